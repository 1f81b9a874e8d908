/*
 * Financing record that adds no fields or behavior to LSTransactionExtend.
 */
package com.renmevo.littlestore.bean;

/**
 * 融资记录
 */
public class LSCapitalStockTrans extends LSTransactionExtend{
	public LSCapitalStockTrans(){
		super();
	}
}
