/*
 * Fixed list of thirteen Chinese labels: date, number, count gain or loss, warehouse, goods name,
 * model, book quantity, actual stock, difference, unit, unit price, gain or loss, remark.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class TakeStockSheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  TakeStockSheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("单号");
    add("盘点盈亏");
    add("仓库");
    add("货品名称");
    add("货品型号");
    add("账存数量");
    add("实际库存");
    add("盘差");
    add("单位");
    add("单价");
    add("盈亏");
    add("备注");
  }
}
