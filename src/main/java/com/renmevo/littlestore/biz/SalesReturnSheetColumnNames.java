/*
 * Fixed list of thirteen Chinese labels, like SalesSheetColumnNames except paid and payable
 * replace received and receivable at positions five and six.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class SalesReturnSheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  SalesReturnSheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("单号");
    add("金额");
    add("账户");
    add("实付");
    add("应付");
    add("对方单位");
    add("货品名称");
    add("货品型号");
    add("数量");
    add("单位");
    add("单价");
    add("备注");
  }
}
