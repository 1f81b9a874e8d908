/*
 * Builds the five column headers of a transfer sheet in a fixed order and keeps the given
 * ExcelReportWriter.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class TransferSheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  TransferSheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("转出账户");
    add("转入账户");
    add("金额");
    add("备注");
  }
}
