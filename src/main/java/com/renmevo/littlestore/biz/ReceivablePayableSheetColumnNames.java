/*
 * Builds the seven column headers of a receivables and payables sheet in a fixed order when
 * constructed, and keeps the given ExcelReportWriter in a field.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class ReceivablePayableSheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  ReceivablePayableSheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("类型");
    add("金额");
    add("账户");
    add("实收/实付");
    add("对方单位");
    add("备注");
  }
}
