/*
 * Loads one goods' purchase or sales lines for a month-grouped list. queryRecords fetches records
 * for one activity type and its return type, limited by filterID and a date range, then sorts them
 * newest first. convertItem builds an LSUIGoodsPurchaseSellDetailByGoodsOrder from the first goods
 * entry, with quantity, price, unit and a signed amount. groupCount holds the activity index given
 * to the constructor and picks purchases or sales.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.ui.group.MonthGroupBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class GoodsDetailLoader extends MonthGroupBuilder {
	
	/**
	 * Passed unchanged to every listGoodsRecords call; the constructor overwrites the default 0.
	 */
	protected int filterID = 0;
	
	public GoodsDetailLoader(int groupType, int filterID) {
		super();
		this.groupCount = groupType;
		this.filterID = filterID;
	}
	
	@Override
	public Object convertItem(Object objItem) {
		LSUIGoodsPurchaseSellDetailByGoodsOrder theOrder = new LSUIGoodsPurchaseSellDetailByGoodsOrder();

		LSListTransactionRecordForGoods item = (LSListTransactionRecordForGoods)objItem;
		
		theOrder.setID(item.getID());
		theOrder.setGroupTitle(item.getOrderKey());
		theOrder.setTransDate(item.getTransDate());
		theOrder.setActivityID(item.getActType());

		// Stays 0 when the record has no goods entries.
		double amount = 0.0f;
		if (item.getGoodsList().size() > 0) {
			// Only the first goods entry is read and later ones are ignored. The entry must be an
			// LSGoods, or the cast throws ClassCastException.
			LSGoods goodsRecord = (LSGoods)item.getGoodsList().get(0);
			theOrder.setQuantity(goodsRecord.getChangeValue());
			theOrder.setPrice(goodsRecord.getPrice());
			// A zero change value falls back to the price alone: change 0 with price 12 gives 12,
			// while change 3 with price 12 gives 36.
			amount = goodsRecord.getChangeValue() == 0.0f ? goodsRecord.getPrice() : (goodsRecord.getChangeValue() * goodsRecord.getPrice());
			
			// The unit is looked up in the shared GoodsCache by goods ID; a goods not found there
			// gets an empty unit.
			GoodsCache goodsCache = GoodsCache.getInstance();
			LSGoods foundGoods = goodsCache.findGoods(goodsRecord.getID());
			if (null != foundGoods) {
				theOrder.setUnit(foundGoods.getUnit());
			} else {
				theOrder.setUnit("");
			}
		} else {
			theOrder.setQuantity(0.0f);
			theOrder.setPrice(0.0f);
			theOrder.setUnit("");
		}
		theOrder.setAmount(amount);
		// For returns, both amount and quantity are negated: quantity 3 and amount 36 become -3
		// and -36. Other activity types keep positive values.
		if (theOrder.getActivityID() == LSeActivityType.eActXiaoShouTuiHuo.getIndex()) {
			theOrder.setAmount(0 - theOrder.getAmount());
			theOrder.setQuantity(0 - theOrder.getQuantity());
		} else if (theOrder.getActivityID() == LSeActivityType.eActCaiGouTuiHuo.getIndex()) {
			theOrder.setAmount(0 - theOrder.getAmount());
			theOrder.setQuantity(0 - theOrder.getQuantity());
		}
		return theOrder;
	}
	
	@Override
	public ArrayList queryRecords(Date dtfrom, Date dtto, String compare) {
		ArrayList allOrders = new ArrayList();
		
		// groupType equal to the eActCaiGou index loads purchases and purchase returns; any other
		// value loads sales and sales returns.
		if (this.groupCount == LSeActivityType.eActCaiGou.getIndex()) {
			allOrders.addAll(bizService.getTransactionBiz().listGoodsRecords(dtfrom, dtto, LSeActivityType.eActCaiGou.getIndex(), this.filterID, compare));
			allOrders.addAll(bizService.getTransactionBiz().listGoodsRecords(dtfrom, dtto, LSeActivityType.eActCaiGouTuiHuo.getIndex(), this.filterID, compare));
		} else {
			allOrders.addAll(bizService.getTransactionBiz().listGoodsRecords(dtfrom, dtto, LSeActivityType.eActXiaoShou.getIndex(), this.filterID, compare));
			allOrders.addAll(bizService.getTransactionBiz().listGoodsRecords(dtfrom, dtto, LSeActivityType.eActXiaoShouTuiHuo.getIndex(), this.filterID, compare));
		}
		Collections.sort(allOrders, new GoodsDetailComparator(this));
		return allOrders;
	}

}
