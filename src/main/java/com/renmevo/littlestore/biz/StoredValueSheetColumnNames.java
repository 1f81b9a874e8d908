/*
 * Fixed list of seven Chinese labels in insertion order: date, amount, bonus, account, received,
 * counterparty, remark.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class StoredValueSheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  StoredValueSheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("金额");
    add("赠送");
    add("账户");
    add("实收");
    add("对方单位");
    add("备注");
  }
}
