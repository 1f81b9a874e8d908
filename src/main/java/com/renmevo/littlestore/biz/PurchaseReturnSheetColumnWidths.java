/*
 * Fixed list of thirteen widths, each 1.2, the same count as the labels in
 * PurchaseReturnSheetColumnNames.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class PurchaseReturnSheetColumnWidths
  extends ArrayList<Double>
{
  final ExcelReportWriter reportWriter;

  /**
   * Stores the writer without reading it. Adding or dropping a label there leaves the counts
   * unequal unless a width is added or dropped here too.
   */
  PurchaseReturnSheetColumnWidths(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
  }
}
