package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class LSBizReportGeneratorClosure5
  extends ArrayList<Double>
{
  final ExcelReportWriter reportWriter;

  LSBizReportGeneratorClosure5(ExcelReportWriter paramExcelReportWriter)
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
