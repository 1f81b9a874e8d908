/*
 * Fixed list of nine widths, each 1.2, the same count as the labels in
 * CustomerGoodsSalesSheetColumnNames.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class CustomerGoodsSalesSheetColumnWidths
  extends ArrayList<Double>
{
  final ExcelReportWriter reportWriter;

  /**
   * Stores the writer unread, then appends one width per add call.
   */
  CustomerGoodsSalesSheetColumnWidths(ExcelReportWriter paramExcelReportWriter)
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
  }
}
