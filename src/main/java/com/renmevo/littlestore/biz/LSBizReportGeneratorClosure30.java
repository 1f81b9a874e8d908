package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class LSBizReportGeneratorClosure30
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  LSBizReportGeneratorClosure30(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("金额");
    add("方向");
    add("对方单位");
    add("备注");
  }
}
