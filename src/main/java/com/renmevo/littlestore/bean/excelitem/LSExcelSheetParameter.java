package com.renmevo.littlestore.bean.excelitem;

import java.util.ArrayList;

/**
 * 创建一页Excel表格所需要的参数
 * @ingroup LSFileBeans
 */
public class LSExcelSheetParameter {
	private ArrayList<String> columnNames;				///< 字段名称列表
	private ArrayList<Double> columnWidths;				///< 字段宽度列表
	private ArrayList datas;					///< 各条目的基本信息字段
	private int funcIndex;						///< 报表类型
	private String title;						///< 报表的sheet title
	
	/**
	 * @brief  获取字段名称列表
	 *
	 * @return 字段名称列表
	 */
	public ArrayList<String> getColumnNames() {
		// Returns the stored list itself, not a copy, so changes the caller makes show up in this
		// parameter.
		return columnNames;
	}
	
	/**
	 * @brief  获取字段宽度列表
	 *
	 * @return 字段宽度列表
	 */
	public ArrayList<Double> getColumnWidths() {
		return columnWidths;
	}
	
	/**
	 * @brief  获取各条目的基本信息字段
	 *
	 * @return 各条目的基本信息字段
	 */
	public ArrayList getDatas() {
		return datas;
	}
	
	/**
	 * @brief  获取报表类型
	 *
	 * @return 报表类型
	 */
	public int getFuncIndex() {
		return funcIndex;
	}
	
	/**
	 * @brief  获取报表的sheet title
	 *
	 * @return 报表的sheet title
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * @brief  设置字段名称列表
	 *
	 * @param names - 字段名称列表
	 */
	public void setColumnNames(ArrayList names) {
		// Keeps the caller's list as passed. Element types are not checked here, so callers must
		// pass String names.
		columnNames = names;
	}
	
	/**
	 * @brief  设置字段宽度列表
	 *
	 * @param widths - 字段宽度列表
	 */
	public void setColumnWidths(ArrayList widths) {
		// Kept as passed; it should hold Double values, since getColumnWidths hands it out as
		// ArrayList<Double>.
		columnWidths = widths;
	}
	
	/**
	 * @brief  设置各条目的基本信息字段
	 *
	 * @param list - 各条目的基本信息字段
	 */
	public void setDatas(ArrayList list) {
		datas = list;
	}
	
	/**
	 * @brief  设置报表类型
	 *
	 * @param index - 报表类型
	 */
	public void setFuncIndex(int index) {
		funcIndex = index;
	}
	
	/**
	 * @brief  设置报表的sheet title
	 *
	 * @param str - 报表的sheet title
	 */
	public void setTitle(String str) {
		title = str;
	}
}
