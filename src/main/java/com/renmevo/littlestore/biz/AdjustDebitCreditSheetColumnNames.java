/*
 * Fixed list of five Chinese labels in insertion order: date, amount, direction, counterparty,
 * remark. The writer passed in is only stored.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class AdjustDebitCreditSheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  AdjustDebitCreditSheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("金额");
    add("方向");
    add("对方单位");
    add("备注");
  }
}
