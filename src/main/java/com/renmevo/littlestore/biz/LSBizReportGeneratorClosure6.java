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
    add("类型");
    add("金额");
    add("账户");
    add("转账金额");
    add("备注");
  }
}
