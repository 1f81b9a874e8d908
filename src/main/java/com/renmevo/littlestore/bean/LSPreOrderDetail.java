/*
 * One pre-order line item holding goods, storage, source, quantity, price, discount, cost and
 * stock date. fromDict and toDict convert it from and to a HashMap that uses the field names as
 * keys. Numbers are read through Number, so any boxed numeric type is accepted.
 */
package com.renmevo.littlestore.bean;

import com.renmevo.common.date.DateFormatter;

import java.util.HashMap;

public class LSPreOrderDetail {
	private double changeValue;
	private double costs;
	private double discount;
	private int goodsID;
	private int ID;
	private double price;
	private double quantity;
	private int sourceID;
	private int sourceType;
	private java.util.Date stockDate;
	private int storageID;
	private int transID;
	
	/**
	 * Every numeric field starts at zero and stockDate at null, so a dict missing a key leaves
	 * that default in place.
	 */
	public LSPreOrderDetail() {
		super();
		ID = 0;
		goodsID = 0;
		stockDate = null;
		transID = 0;
		quantity = 0.0;
		price = 0.0;
		discount = 0.0;
		changeValue = 0.0;
		costs = 0.0;
		storageID = 0;
		sourceType = 0;
		sourceID = 0;
	}
	
	public double getChangeValue(){
		return changeValue;
	}
	
	public double getCosts(){
		return costs;
	}
	
	public double getDiscount(){
		return discount;
	}
	
	public int getGoodsID(){
		return goodsID;
	}
	
	public int getID(){
		return ID;
	}
	
	public double getPrice(){
		return price;
	}
	
	public double getQuantity(){
		return quantity;
	}
	
	public int getSourceID(){
		return sourceID;
	}
	
	public int getSourceType(){
		return sourceType;
	}
	
	public java.util.Date getStockDate(){
		return stockDate;
	}
	
	public int getStorageID(){
		return storageID;
	}
	
	public int getTransID(){
		return transID;
	}
	
	public void setChangeValue(double changeValue){
		this.changeValue = changeValue;
	}
	
	public void setCosts(double costs){
		this.costs = costs;
	}
	
	public void setDiscount(double discount){
		this.discount = discount;
	}
	
	public void setGoodsID(int goodsID){
		this.goodsID = goodsID;
	}
	
	public void setID(int ID){
		this.ID = ID;
	}
	
	public void setPrice(double price){
		this.price = price;
	}
	
	public void setQuantity(double quantity){
		this.quantity = quantity;
	}
	
	public void setSourceID(int sourceID){
		this.sourceID = sourceID;
	}
	
	public void setSourceType(int sourceType){
		this.sourceType = sourceType;
	}
	
	public void setStockDate(java.util.Date stockDate){
		this.stockDate = stockDate;
	}
	
	public void setStorageID(int storageID){
		this.storageID = storageID;
	}
	
	public void setTransID(int transID){
		this.transID = transID;
	}
	
	/**
	 * A null dict does nothing, and an absent key leaves its field untouched. A value that is not
	 * a Number (or is null) throws inside its own try, which prints the trace and keeps the
	 * previous value, so later keys are still read.
	 */
	public void fromDict(HashMap dict){
		if(dict != null){
			if(dict.containsKey("ID")){
				try{
					// intValue truncates, so a Double 3.7 stored under "ID" becomes 3.
					ID = ((Number) dict.get("ID")).intValue();
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
			if(dict.containsKey("goodsID")){
				try{
					goodsID = ((Number) dict.get("goodsID")).intValue();
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
			// The date is parsed from the value's toString() text, and a null value is skipped.
			// This parse sits outside any try, so whatever parseDateTime throws reaches the
			// caller.
			if(dict.containsKey("stockDate") && dict.get("stockDate") != null){
				stockDate = DateFormatter.getInstance().parseDateTime(dict.get("stockDate").toString());
			}
			if(dict.containsKey("transID")){
				try{
					transID = ((Number) dict.get("transID")).intValue();
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
			if(dict.containsKey("quantity")){
				try{
					// Quantity and the money fields use doubleValue and keep fractions, so 2.5
					// stays 2.5.
					quantity = ((Number) dict.get("quantity")).doubleValue();
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
			if(dict.containsKey("price")){
				try{
					price = ((Number) dict.get("price")).doubleValue();
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
			if(dict.containsKey("discount")){
				try{
					discount = ((Number) dict.get("discount")).doubleValue();
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
			if(dict.containsKey("changeValue")){
				try{
					changeValue = ((Number) dict.get("changeValue")).doubleValue();
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
			if(dict.containsKey("costs")){
				try{
					costs = ((Number) dict.get("costs")).doubleValue();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			if(dict.containsKey("storageID")){
				try{
					storageID = ((Number) dict.get("storageID")).intValue();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			if(dict.containsKey("sourceType")){
				try{
					sourceType = ((Number) dict.get("sourceType")).intValue();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			if(dict.containsKey("sourceID")){
				try{
					sourceID = ((Number) dict.get("sourceID")).intValue();
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Values are boxed as Integer or Double. stockDate is stored as a Date object (or null), not
	 * as text, while fromDict reads it back through toString().
	 */
	public HashMap toDict(){
        HashMap dict = new HashMap();
        
        dict.put("ID", ID);
        dict.put("goodsID", goodsID);
        dict.put("stockDate", stockDate);
        dict.put("transID", transID);
        
        dict.put("quantity", quantity);
        dict.put("price", price);
        dict.put("discount", discount);
        dict.put("changeValue", changeValue);
        dict.put("costs", costs);
        dict.put("storageID", storageID);
        dict.put("sourceType", sourceType);
        dict.put("sourceID", sourceID);
        
        return dict;
	}
}
