/*
 * Fixed list of thirteen widths, each 1.2, the same count as the labels in
 * SalesReturnSheetColumnNames.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class SalesReturnSheetColumnWidths
  extends ArrayList<Double>
{
  final ExcelReportWriter reportWriter;

  /**
   * Stores the writer without reading it. The counts stay equal only while this list and the label
   * list change together.
   */
  SalesReturnSheetColumnWidths(ExcelReportWriter paramExcelReportWriter)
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
