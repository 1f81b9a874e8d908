/*
 * Fixed list of six Chinese labels: date, activity type, amount, account, received or paid,
 * remark.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class EquitySheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  EquitySheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("活动类型");
    add("金额");
    add("账户");
    add("实收/实付");
    add("备注");
  }
}
