/*
 * Holds the display fields for one list row built on LSFlittingRecord: goods ID and name, out and
 * in names, an out storage number, quantity and unit, and a cell type ID. The setCtime override
 * keeps the inherited ctime and a cached day of month in step, so getDay reflects the date last
 * passed in.
 */
package com.renmevo.littlestore.bean.ui.list;

import com.renmevo.littlestore.bean.LSFlittingRecord;

import java.util.Calendar;
import java.util.Date;

public class LSUIFlittingRecord extends LSFlittingRecord {
	protected int cellTypeID;
	private String goodsName;
	private String outName;
	private String inName;
	private double quantity;
	private String unit;
	private int goodsID;
	
	
	/**
	 * Day of month from the last non-null date given to setCtime, or 0 after a null one; in this
	 * class only setCtime writes it.
	 */
	protected int day;

	
	public int getCellTypeID() {
		return cellTypeID;
	}

	public int getDay() {
		return day;
	}


	public int getGoodsID() {
		return goodsID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getInName() {
		return inName;
	}

	public String getOutName() {
		return outName;
	}

	private int outStorage;

	public int getOutStorage() {
		return outStorage;
	}

	public double getQuantity() {
		return quantity;
	}

	public String getUnit() {
		return unit;
	}


	public void setCellTypeID(int cellTypeID) {
		this.cellTypeID = cellTypeID;
	}

	@Override
	public void setCtime(Date ctime) {
		// Both fields are reset before the null check, so a null argument clears the previous date
		// and day instead of keeping them.
		this.ctime = null;
		this.day = 0;
		if (null != ctime){
			this.ctime = ctime;
			// Calendar.getInstance uses the default time zone, so the day taken from the same Date
			// can differ between zones.
			Calendar cal = Calendar.getInstance();
			cal.setTime(this.ctime);
			this.day = cal.get(Calendar.DAY_OF_MONTH);
		}
		
		
	}


	public void setGoodsID(int goodsID) {
		this.goodsID = goodsID;
	}


	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setInName(String inName) {
		this.inName = inName;
	}

	public void setOutName(String outName) {
		this.outName = outName;
	}


	public void setOutStorage(int outStorage) {
		this.outStorage = outStorage;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
