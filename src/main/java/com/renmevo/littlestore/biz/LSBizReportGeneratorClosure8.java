package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class LSBizReportGeneratorClosure8
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  LSBizReportGeneratorClosure8(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("类型");
    add("金额");
    add("账户");
    add("实收/实付");
    add("对方单位");
    add("备注");
  }
}
