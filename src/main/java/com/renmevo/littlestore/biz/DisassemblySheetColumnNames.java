/*
 * Fixed list of sixteen Chinese labels, identical in text and order to AssemblySheetColumnNames:
 * header fields, then six whole-item columns, six part columns, then remark.
 */
package com.renmevo.littlestore.biz;

import java.util.ArrayList;

class DisassemblySheetColumnNames
  extends ArrayList<String>
{
  final ExcelReportWriter reportWriter;

  DisassemblySheetColumnNames(ExcelReportWriter paramExcelReportWriter)
  {
    this.reportWriter = paramExcelReportWriter;
    add("日期");
    add("单号");
    add("仓库");
    add("整件名称");
    add("整件型号");
    add("整件数量");
    add("整件单位");
    add("整件单价");
    add("整件总额");
    add("零件名称");
    add("零件型号");
    add("零件数量");
    add("零件单位");
    add("零件单价");
    add("零件总额");
    add("备注");
  }
}
