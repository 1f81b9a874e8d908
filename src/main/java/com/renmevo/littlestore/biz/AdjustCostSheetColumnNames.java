/*
 * Fixed list of ten Chinese labels, kept in insertion order: date, number, adjustment gain or
 * loss, goods name, model, quantity, unit, old price, new price, remark.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class AdjustCostSheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  AdjustCostSheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("单号");
    add("调价盈亏");
    add("货品名称");
    add("货品型号");
    add("数量");
    add("单位");
    add("原价");
    add("现价");
    add("备注");
  }
}
