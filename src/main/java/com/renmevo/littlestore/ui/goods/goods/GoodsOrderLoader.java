/*
 * Loads per-goods purchase or sales stock totals for a date range into an order-grouped list, and
 * converts each into an LSUIGoodsPurchaseSellByGoodsOrder with unit, quantity, price and amount.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.group.OrderGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

public class GoodsOrderLoader extends OrderGroupBuilder {

	public GoodsOrderLoader(int groupType) {
		super();
		this.groupCount = groupType;
	}
	
	@Override
	public Object convertItem(Object objItem) {
		LSUITransListItemInGoods item = (LSUITransListItemInGoods)objItem;
		
		LSUIGoodsPurchaseSellByGoodsOrder theOrder = new LSUIGoodsPurchaseSellByGoodsOrder();
		theOrder.setID(item.getID());
		// The item's ID serves both as row ID and as goods ID.
		theOrder.setGoodsId(item.getID());
		theOrder.setUnit(item.getUnit());
		// Quantity and amount pass through DoubleUtils.normalizeNearZero. The price is picked by
		// DoubleUtils.selectValue from the item's price, quantity and balance.
		theOrder.setQuantity(DoubleUtils.normalizeNearZero(Double.valueOf(item.getQuantity())));
		double price = DoubleUtils.selectValue(item.getPrice(), item.getQuantity(), item.getBalance());
		theOrder.setPrice(price);
		theOrder.setAmount(DoubleUtils.normalizeNearZero(item.getBalance()));
		return theOrder;
	}
	
	@Override
	public ArrayList queryRecords(Date dtfrom, Date dtto, String compare) {
		ArrayList allOrders = new ArrayList();

		// The compare argument is unused. The biz call's list replaces the empty list created
		// above: purchase stock for the eActCaiGou index, sales stock for anything else.
		if (this.groupCount == LSeActivityType.eActCaiGou.getIndex()) {
			allOrders = bizService.getTransactionBiz().listPurchaseStock(dtfrom, dtto);
		} else {
			allOrders = bizService.getTransactionBiz().listSalesStock(dtfrom, dtto);
		}

		return allOrders;
	}
	
}
