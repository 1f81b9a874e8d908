package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class LSBizReportGeneratorClosure6
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  LSBizReportGeneratorClosure6(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("转出账户");
    add("转入账户");
    add("金额");
    add("备注");
  }
}
