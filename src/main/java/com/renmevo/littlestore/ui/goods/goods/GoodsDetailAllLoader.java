/*
 * Loads order-level purchase or sales records for a month-grouped list. queryRecords fetches
 * records for one activity type and its return type within a date range, then sorts them newest
 * first. convertItem turns each record into an LSUIGoodsPurchaseSellDetailByAllOrder holding the
 * order's goods IDs and a signed total. The groupType passed to the constructor is stored in
 * groupCount and chooses between purchases and sales.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;
import com.renmevo.littlestore.ui.group.MonthGroupBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class GoodsDetailAllLoader extends MonthGroupBuilder {

	public GoodsDetailAllLoader(int groupType) {
		super();
		// groupCount holds an activity type index here, not a count; queryRecords compares it with
		// the eActCaiGou index.
		this.groupCount = groupType;
	}
	
	@Override
	public Object convertItem(Object objItem) {
		LSUIGoodsPurchaseSellDetailByAllOrder theOrder = new LSUIGoodsPurchaseSellDetailByAllOrder();

		LSListTransactionRecordForGoods item = (LSListTransactionRecordForGoods)objItem;
		
		theOrder.setID(item.getID());
		theOrder.setGroupTitle(item.getOrderKey());
		theOrder.setTransDate(item.getTransDate());
		theOrder.setActivityID(item.getActType());
		theOrder.setStructureId(item.getStructureID());
		
		ArrayList<Integer> goodsIdArray = new ArrayList<Integer>();
		// Only LSGoods entries contribute IDs; any other kind of entry in the goods list is
		// skipped.
		for (Object goodsRecordItem: item.getGoodsList()) {
			if (goodsRecordItem instanceof LSGoods) {
				LSGoods goodsRecord = (LSGoods)goodsRecordItem;
				goodsIdArray.add(Integer.valueOf(goodsRecord.getID()));
			}
		}
		theOrder.setItems(goodsIdArray);
		
		theOrder.setAmount(item.getTotal());
		// Returns get the opposite sign: a sales return with total 50 is stored as -50, while a
		// sale of 50 stays 50.
		if (theOrder.getActivityID() == LSeActivityType.eActXiaoShouTuiHuo.getIndex()) {
			theOrder.setAmount(0 - theOrder.getAmount());
		} else if (theOrder.getActivityID() == LSeActivityType.eActCaiGouTuiHuo.getIndex()) {
			theOrder.setAmount(0 - theOrder.getAmount());
		}
		return theOrder;
	}
	
	@Override
	public ArrayList queryRecords(Date dtfrom, Date dtto, String compare) {
		ArrayList allOrders = new ArrayList();
		
		// Any groupType other than the eActCaiGou index, including unexpected values, takes the
		// sales branch.
		if (this.groupCount == LSeActivityType.eActCaiGou.getIndex()) {
			allOrders.addAll(bizService.getTransactionBiz().listGoodsRecordsByOrder(dtfrom, dtto, LSeActivityType.eActCaiGou.getIndex(), compare));
			allOrders.addAll(bizService.getTransactionBiz().listGoodsRecordsByOrder(dtfrom, dtto, LSeActivityType.eActCaiGouTuiHuo.getIndex(), compare));
		} else {
			allOrders.addAll(bizService.getTransactionBiz().listGoodsRecordsByOrder(dtfrom, dtto, LSeActivityType.eActXiaoShou.getIndex(), compare));
			allOrders.addAll(bizService.getTransactionBiz().listGoodsRecordsByOrder(dtfrom, dtto, LSeActivityType.eActXiaoShouTuiHuo.getIndex(), compare));
		}
		// The two result lists are appended one after the other; this sort is what interleaves
		// orders and returns by date.
		Collections.sort(allOrders, new GoodsDetailAllComparator(this));
		return allOrders;
	}

}
