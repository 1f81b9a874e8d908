/*
 * A transaction list record that adds the ID of its income or expense category to the inherited
 * fields.
 */
package com.renmevo.littlestore.bean.listitem;

/**
 * Database Bean: 列表记录: 相对于transactionRecordForCategory (格式化数据使用)
 */
public class LSListTransactionRecordForCategory extends LSListTransactionRecord {

	private int categoryID;			///< 对应的收支类别
	
	public int getCategoryID() {
		return categoryID;
	}
	
	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}
}
