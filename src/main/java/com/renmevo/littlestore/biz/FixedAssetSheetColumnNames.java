/*
 * Fixed list of eleven Chinese labels: date, activity type, fixed asset, quantity, unit price,
 * amount, account, received or paid, receivable or payable, counterparty, remark.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class FixedAssetSheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  FixedAssetSheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("活动类型");
    add("固定资产");
    add("数量");
    add("单价");
    add("金额");
    add("账户");
    add("实收/实付");
    add("应收/应付");
    add("对方单位");
    add("备注");
  }
}
