/*
 * Fixed list of thirteen Chinese labels: date, number, amount, account, received, receivable,
 * counterparty, goods name, model, quantity, unit, unit price, remark.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class SalesSheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  SalesSheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("单号");
    add("金额");
    add("账户");
    add("实收");
    add("应收");
    add("对方单位");
    add("货品名称");
    add("货品型号");
    add("数量");
    add("单位");
    add("单价");
    add("备注");
  }
}
