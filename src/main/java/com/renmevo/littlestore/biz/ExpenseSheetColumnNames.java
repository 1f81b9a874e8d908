/*
 * A list of nine headings in order: date, category, amount, account, paid, payable, counterparty,
 * expense details and remarks, plus the given report writer.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class ExpenseSheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  ExpenseSheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("分类");
    add("金额");
    add("账户");
    add("实付");
    add("应付");
    add("对方单位");
    add("支出明细");
    add("备注");
  }
}
