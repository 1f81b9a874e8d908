/*
 * Fixed list of nine Chinese labels: date, category, amount, account, received, receivable,
 * counterparty, income detail, remark.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class IncomeSheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  IncomeSheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("分类");
    add("金额");
    add("账户");
    add("实收");
    add("应收");
    add("对方单位");
    add("收入明细");
    add("备注");
  }
}
