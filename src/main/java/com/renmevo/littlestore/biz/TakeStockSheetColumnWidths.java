/*
 * Fixed list of thirteen widths, each 1.2, the same count as the labels in
 * TakeStockSheetColumnNames.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class TakeStockSheetColumnWidths
  extends ArrayList<Double>
{
  final ExcelReportWriter reportWriter;

  /**
   * Stores the writer without reading it. The two counts stay equal only while both lists are
   * edited together, so each added or dropped label needs a matching width here.
   */
  TakeStockSheetColumnWidths(ExcelReportWriter paramExcelReportWriter)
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
