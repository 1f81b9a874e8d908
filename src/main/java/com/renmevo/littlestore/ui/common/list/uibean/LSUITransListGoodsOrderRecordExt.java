/*
 * Order row bound to one goods item. Its date column shows a summary of the row's item list, built
 * on first request and cached, and its amount column shows the money-formatted amount. setGoodsId
 * looks up the goods and keeps its name, and setItems supplies the list that summary is built
 * from.
 */
package com.renmevo.littlestore.ui.common.list.uibean;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.LSBeanLoader;

import java.util.ArrayList;

public abstract class LSUITransListGoodsOrderRecordExt extends LSUITransListOrderRecordExt {

	protected int goodsId;
	protected boolean goodsLoaded = false;
	protected LSGoods goods;
	protected int orderIndex;
	protected String groupTitle;
	protected ArrayList items;
	protected String goodsName = "";
	protected boolean checked = false;
	protected String placeholder = "";
	
	protected boolean summaryReady;
	
	protected String summaryText;
	
	/**
	 * The summary is built once and then reused. Calling setItems after the first call does not
	 * clear summaryReady, so later calls still return the old text.
	 */
	public String getSummary() {
		if(!summaryReady) {
			summaryText = LSBeanLoader.describeGoods(items);
			summaryReady = true;
		}
		return summaryText;
	}
	
	@Override
	public String getDateText() {
		return this.getSummary();
	}
	
	@Override
	public String getAmountText() {
    	return AppHelper.formatMoney(this.amount);
	}
	
	/**
	 * The goods is looked up only until one is found. Once goodsLoaded is true, a new id updates
	 * goodsId but leaves goods and goodsName as they were. A failed lookup leaves goodsName empty
	 * and retries on the next call.
	 */
	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
		if(!goodsLoaded) {
			goods = LSBeanLoader.getGoodsById(this.goodsId);
			if(goods != null) {
				goodsName = goods.getName();
				goodsLoaded = true;
			}
		}
	}
	
	public void setGroupTitle(String title) {
		groupTitle = title;
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	public String getGoodsName() {
		return goodsName;
	}
	
	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}
	
	public String getGoodsVersion() {
		return (goods != null) ? goods.getVersion() : "";
	}	
}
