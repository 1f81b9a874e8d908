/*
 * Fixed list of eight Chinese labels in insertion order: date, category, amount, item name,
 * quantity, unit, unit price, remark.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class CustomerServiceIncomeSheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  CustomerServiceIncomeSheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("分类");
    add("金额");
    add("明细名称");
    add("数量");
    add("单位");
    add("单价");
    add("备注");
  }
}
