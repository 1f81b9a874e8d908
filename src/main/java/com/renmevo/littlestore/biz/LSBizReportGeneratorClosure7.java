package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class LSBizReportGeneratorClosure7
  extends ArrayList<Double>
{
  final ExcelReportWriter reportWriter;

  LSBizReportGeneratorClosure7(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
    add(Double.valueOf(1.2D));
  }
}
