/*
 * A journal record extended with the document memo, for rows written to Excel.
 */
package com.renmevo.littlestore.bean.excelitem;

import com.renmevo.littlestore.bean.LSJournalRecord;

/**
 * 导出Excel用的金额记录（带单据备注）
 */
public class LSJournalRecordInExcel extends LSJournalRecord {
	private String memo;			///< 单据备注

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
