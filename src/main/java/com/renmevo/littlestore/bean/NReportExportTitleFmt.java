/*
 * Int constants for the report export title format: month, year or user-defined.
 */
package com.renmevo.littlestore.bean;

/**
 * 报表导出的标题格式（与 LSeDateBarTitleFmt 的索引一致）
 */
public class NReportExportTitleFmt {
	public static final int kReportTitleMonth = 0;
	public static final int kReportTitleYear = 1;
	public static final int kReportTitleDefined = 2;
}
