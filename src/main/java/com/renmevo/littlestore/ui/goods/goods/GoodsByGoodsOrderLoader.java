/*
 * Supplies the two OrderGroupBuilder hooks for a per-goods order list. queryRecords fetches stock
 * records from the transaction service for a date range, and convertItem turns each
 * LSUITransListItemInGoods into an LSUIGoodsPurchaseSellByGoodsOrder row with unit, quantity,
 * price and amount.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.group.OrderGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

public class GoodsByGoodsOrderLoader extends OrderGroupBuilder {
    public GoodsByGoodsOrderLoader(){
    }

    @Override
    public Object convertItem(Object item){
        LSUITransListItemInGoods sItem = (LSUITransListItemInGoods)item;

        // build order
        LSUIGoodsPurchaseSellByGoodsOrder order = new LSUIGoodsPurchaseSellByGoodsOrder();
        order.setID(sItem.getID());
        // The goods ID is the item's own ID, so ID and goods ID are always equal on the result.
        order.setGoodsId(sItem.getID());
        order.setUnit(sItem.getUnit());
        order.setQuantity(DoubleUtils.normalizeNearZero(sItem.getQuantity()));
        // Price comes from DoubleUtils.selectValue given price, quantity and balance, not from the
        // stored price alone.
        order.setPrice(DoubleUtils.selectValue( sItem.getPrice(), sItem.getQuantity(), sItem.getBalance()) );
        order.setAmount(DoubleUtils.normalizeNearZero(sItem.getBalance()));

        return order;
    }

    @Override
    public ArrayList queryRecords(Date startDt, Date endDt, String filter) {
        // The filter argument is not passed on; results depend only on the two dates.
        return bizService.getTransactionBiz().listPreSellStock(startDt, endDt);
    }
}
