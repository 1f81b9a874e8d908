/*
 * A simple holder for a record's content text, date string, a numeric dt value and a record type
 * code.
 */
package com.renmevo.littlestore.bean;

public class LSRecordItem {
	private String content;
	private String dateString;
	private int dtNum;
	private int recordType;
	
	public LSRecordItem() {
		super();
		// Content and date string start as empty strings instead of null; dtNum and recordType
		// default to 0.
		setContent("");
		setDateString("");
	}
	
	public String getContent(){
		return content;
	}
	
	public String getDateString(){
		return dateString;
	}
	
	public int getDtNum() {
		return dtNum;
	}

	public int getRecordType() {
		return recordType;
	}

	public void setContent(String content){
		this.content = content;
	}
	
	public void setDateString(String dateString){
		this.dateString = dateString;
	}

	public void setDtNum(int dtNum) {
		this.dtNum = dtNum;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}
}
