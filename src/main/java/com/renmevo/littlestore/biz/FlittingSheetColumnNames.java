/*
 * A list of nine headings in order: date, number, goods name, goods model, quantity, unit,
 * outgoing storage, incoming storage and remarks, plus the given report writer.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class FlittingSheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  FlittingSheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("单号");
    add("货品名称");
    add("货品型号");
    add("数量");
    add("单位");
    add("出库仓库");
    add("入库仓库");
    add("备注");
  }
}
