/*
 * One row of a year-month statistics table: a group ID, label, title and version, a list of
 * values, and flags for membership, indentation, sum row and original row. Values are added
 * through the list that getDatas returns, since there is no setter that replaces it.
 */
package com.renmevo.littlestore.bean.ui.stat;

import java.io.Serializable;
import java.util.ArrayList;

public class LSStatItemForYM implements Serializable {
	private int groupID; //组ID
	private String version;
	private String label;
	private String title;//标题
	
	private int dataCount; //数据数量
	/**
	 * Created once per item and never replaced, so every caller of getDatas works on this same
	 * list.
	 */
	private ArrayList<Double> datas = new ArrayList<Double>();  //统计数据列表

	private boolean isMember;
	private boolean isIndentation; //是否缩进
	private boolean isSumItem; //是否为合计数据项
	private boolean isOriginal; //是否为原始数据项
	
	public int getDataCount() {
		// Taken from the list size on each call, so the count includes values added through
		// getDatas.
		dataCount = datas.size();
		return dataCount;
	}
	public ArrayList<Double> getDatas() {
		return datas;
	}
	public int getGroupID() {
		return groupID;
	}
	public boolean getIsIndentation() {
		return isIndentation;
	}
	public boolean getIsMember() {
		return isMember;
	}
	public boolean getIsOriginal() {
		return isOriginal;
	}
	public boolean getIsSumItem() {
		return isSumItem;
	}
	public String getLabel() {
		return label;
	}
	public String getTitle() {
		return title;
	}
	public String getVersion() {
		return version;
	}
	
	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public void setIsIndentation(boolean isIndentation) {
		this.isIndentation = isIndentation;
	}

	public void setIsMember(boolean isMember) {
		this.isMember = isMember;
	}

	public void setIsOriginal(boolean isOriginal) {
		this.isOriginal = isOriginal;
	}

	public void setIsSumItem(boolean isSumItem) {
		this.isSumItem = isSumItem;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	
}
