/*
 * Supplies the two OrderGroupBuilder hooks for a per-structure list. queryRecords fetches
 * structure records for a date range, and convertItem turns each LSUITransListItemInDC into an
 * LSUIGoodsPurchaseSellByStructureOrder carrying only IDs and an amount.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.ui.group.OrderGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

public class GoodsByStructureOrderLoader extends OrderGroupBuilder {
    public GoodsByStructureOrderLoader(){
    }

    @Override
    public Object convertItem(Object item) {
        LSUITransListItemInDC sItem = (LSUITransListItemInDC)item;

        // build order
        LSUIGoodsPurchaseSellByStructureOrder order = new LSUIGoodsPurchaseSellByStructureOrder();
        order.setID(sItem.getID());
        // The structure ID is the item's own ID; no unit, quantity or price is set on this row
        // type.
        order.setStructureId(sItem.getID());
        order.setAmount(DoubleUtils.normalizeNearZero(sItem.getBalance()));

        return order;
    }

    @Override
    public ArrayList queryRecords(Date startDate, Date endDate, String keyName) {
        // keyName is not passed on; only the two dates select records.
        return bizService.getTransactionBiz().listPreSellStructures(startDate, endDate);
    }
}
