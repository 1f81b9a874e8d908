/*
 * Builds month-grouped transaction detail rows for one activity type. queryRecords fetches records
 * for a date range filtered by the type fixed at construction and by keyName, and convertItem
 * turns each LSListTransactionRecordForGoods into an LSUIGoodsPurchaseSellDetailByGoodsOrder.
 * Quantity and price come from the first goods entry only, the unit from GoodsCache, and the two
 * return types get negated quantity and amount.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.ui.group.MonthGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

// 交易明细
public class GoodsTransactionDetailLoader extends MonthGroupBuilder {

    /**
     * Activity type index passed to listPreSellGoods; set once in the constructor.
     */
    protected int activityType;

    public GoodsTransactionDetailLoader(int actType){
        activityType = actType;
    }

    @Override
    public Object convertItem(Object item){
        // build order
        LSUIGoodsPurchaseSellDetailByGoodsOrder order = new LSUIGoodsPurchaseSellDetailByGoodsOrder();

        LSListTransactionRecordForGoods orderL = (LSListTransactionRecordForGoods)item;
        order.setID(orderL.getID());
        // The record's order key becomes the group title.
        order.setGroupTitle(orderL.getOrderKey());
        order.setTransDate(orderL.getTransDate());
        order.setActivityID(orderL.getActType());

        double amount = 0;
        // Only the first goods entry is used; any later entries are ignored.
        if( orderL.getGoodsList().size() > 0 ){
            LSGoods goods = (LSGoods)orderL.getGoodsList().get(0);

            order.setQuantity(goods.getChangeValue());
            order.setPrice(goods.getPrice());
            // Amount is quantity times price, except that a change value of exactly 0 makes the
            // price itself the amount. Example: 3 × 2.5 gives 7.5; 0 and 4 give 4.
            amount = (goods.getChangeValue() == 0? goods.getPrice(): (goods.getChangeValue()*goods.getPrice()));

            // The unit comes from the cache by goods ID; an uncached goods gets an empty unit.
            LSGoods goodsT = GoodsCache.getInstance().findGoods(goods.getID());
            if (goodsT != null) {
                order.setUnit(goodsT.getUnit());
            } else {
                order.setUnit("");
            }
        }else{
            // An empty goods list yields zero quantity, price and amount with an empty unit.
            order.setQuantity(0.0);
            order.setPrice(0.0);
            order.setUnit("");
        }

        order.setAmount(amount);

        // Return types are matched through getIndex(). Both negate amount and quantity, so amount
        // 7.5 and quantity 3 become -7.5 and -3; other types keep their signs.
        if( order.getActivityID() == LSeActivityType.eActXiaoShouTuiHuo.getIndex() ){
            order.setAmount( 0 - order.getAmount());
            order.setQuantity( 0 - order.getQuantity());
        }else if( order.getActivityID() == LSeActivityType.eActCaiGouTuiHuo.getIndex() ){
            order.setAmount( 0 - order.getAmount());
            order.setQuantity( 0 - order.getQuantity());
        }

        return order;
    }

    @Override
    public ArrayList queryRecords(Date startDate, Date endDate, String keyName){
        // Unlike the other loaders here, the text argument is passed on with the dates and
        // activity type.
        return bizService.getTransactionBiz().listPreSellGoods(startDate, endDate, activityType, keyName);
    }
}
