/*
 * Loads purchase or sales orders limited by filterID for a month-grouped list. queryRecords
 * fetches status-based records for one activity type and its return type, then sorts them newest
 * first. convertItem maps each record to an LSUIGoodsPurchaseSellDetailByStructureOrder with its
 * goods IDs and a signed total. groupCount holds the activity index from the constructor and picks
 * purchases or sales.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;
import com.renmevo.littlestore.ui.group.MonthGroupBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class StructureDetailLoader extends MonthGroupBuilder {

	/**
	 * Passed to each listGoodsRecordsByStatus call; the constructor replaces the default 0.
	 */
	protected int filterID = 0;
	
	public StructureDetailLoader(int groupType, int filterID) {
		super();
		this.groupCount = groupType;
		this.filterID = filterID;
	}
	
	@Override
	public Object convertItem(Object objItem) {
		LSUIGoodsPurchaseSellDetailByStructureOrder theOrder = new LSUIGoodsPurchaseSellDetailByStructureOrder();
		
		LSListTransactionRecordForGoods item = (LSListTransactionRecordForGoods)objItem;
		
		theOrder.setID(item.getID());
		theOrder.setGroupTitle(item.getOrderKey());
		theOrder.setTransDate(item.getTransDate());
		theOrder.setActivityID(item.getActType());
		
		ArrayList<Integer> goodsIdArray = new ArrayList<Integer>();
		// Only LSGoods entries add their IDs; any other entry type is ignored.
		for (Object goodsRecordItem: item.getGoodsList()) {
			if (goodsRecordItem instanceof LSGoods) {
				LSGoods goodsRecord = (LSGoods)goodsRecordItem;
				goodsIdArray.add(Integer.valueOf(goodsRecord.getID()));
			}
		}
		theOrder.setItems(goodsIdArray);
		
		theOrder.setAmount(item.getTotal());
		// Purchase and sales returns are stored as negative totals: a return of 80 becomes -80.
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
		
		// Only the eActCaiGou index selects purchases and purchase returns; every other groupType
		// loads sales and sales returns.
		if (this.groupCount == LSeActivityType.eActCaiGou.getIndex()) {
			allOrders.addAll(bizService.getTransactionBiz().listGoodsRecordsByStatus(dtfrom, dtto, LSeActivityType.eActCaiGou.getIndex(), this.filterID, compare));
			allOrders.addAll(bizService.getTransactionBiz().listGoodsRecordsByStatus(dtfrom, dtto, LSeActivityType.eActCaiGouTuiHuo.getIndex(), this.filterID, compare));
		} else {
			allOrders.addAll(bizService.getTransactionBiz().listGoodsRecordsByStatus(dtfrom, dtto, LSeActivityType.eActXiaoShou.getIndex(), this.filterID, compare));
			allOrders.addAll(bizService.getTransactionBiz().listGoodsRecordsByStatus(dtfrom, dtto, LSeActivityType.eActXiaoShouTuiHuo.getIndex(), this.filterID, compare));
		}
		// The two lists are simply concatenated; this sort orders the combined result newest
		// first.
		Collections.sort(allOrders, new StructureDetailComparator(this));
		return allOrders;
	}

}
