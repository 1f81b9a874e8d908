/*
 * Holds seven column widths, each 1.2, added as boxed Doubles when constructed; nothing is
 * computed, and the ExcelReportWriter passed in is stored.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class StoredValueSheetColumnWidths
  extends ArrayList<Double>
{
  final ExcelReportWriter reportWriter;

  StoredValueSheetColumnWidths(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
  }
}
