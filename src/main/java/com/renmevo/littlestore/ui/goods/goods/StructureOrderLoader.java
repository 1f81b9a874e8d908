/*
 * Loads purchase or sales debt entries for a date range into an order-grouped list, and converts
 * each into an LSUIGoodsPurchaseSellByStructureOrder holding its ID and normalized balance.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.group.OrderGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

public class StructureOrderLoader extends OrderGroupBuilder {

	public StructureOrderLoader(int groupType) {
		super();
		this.groupCount = groupType;
	}
	
	@Override
	public Object convertItem(Object objItem) {
		LSUITransListItemInDC item = (LSUITransListItemInDC)objItem;
		
		LSUIGoodsPurchaseSellByStructureOrder theOrder = new LSUIGoodsPurchaseSellByStructureOrder();
		theOrder.setID(item.getID());
		// The item's ID serves both as row ID and as structure ID.
		theOrder.setStructureId(item.getID());
		// The balance passes through DoubleUtils.normalizeNearZero before being stored as the
		// amount.
		theOrder.setAmount(DoubleUtils.normalizeNearZero(item.getBalance()));
		
		return theOrder;
	}
	
	@Override
	public ArrayList queryRecords(Date dtfrom, Date dtto, String compare) {
		ArrayList allOrders = new ArrayList();
		
		// The compare argument is unused. The eActCaiGou index loads purchase debt, and any other
		// groupType loads sales debt, replacing the empty list above.
		if (this.groupCount == LSeActivityType.eActCaiGou.getIndex()) {
			allOrders = bizService.getTransactionBiz().listPurchaseDebt(dtfrom, dtto);
		} else {
			allOrders = bizService.getTransactionBiz().listSalesDebt(dtfrom, dtto);
		}
		return allOrders;
	}

}
