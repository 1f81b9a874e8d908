package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class LSBizReportGeneratorClosure35
  extends ArrayList<Double>
{
  final ExcelReportWriter reportWriter;

  LSBizReportGeneratorClosure35(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
  }
}
