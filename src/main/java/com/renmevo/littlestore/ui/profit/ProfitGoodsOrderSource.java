/*
 * Supplies MonthGroupBuilder with goods transactions. queryRecords fetches them by date range and
 * keyword. convertItem turns each one into a purchase/sell detail row holding the order key as
 * group title and the IDs of its goods.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;
import com.renmevo.littlestore.ui.group.MonthGroupBuilder;
import com.renmevo.littlestore.ui.goods.goods.LSUIGoodsPurchaseSellDetailOrder;

import java.util.ArrayList;
import java.util.Date;

public class ProfitGoodsOrderSource extends MonthGroupBuilder {
    @Override
    public Object convertItem(Object item) {
        LSUIGoodsPurchaseSellDetailOrder brd = new LSUIGoodsPurchaseSellDetailOrder();
        LSListTransactionRecordForGoods originSrc = (LSListTransactionRecordForGoods)item;

        brd.setID(originSrc.getID());
        // The record's order key becomes the row's group title.
        brd.setGroupTitle(originSrc.getOrderKey());
        brd.setTransDate(originSrc.getTransDate());
        brd.setActivityID(originSrc.getActType());

        ArrayList goodsIds = new ArrayList();
        // Only LSGoods entries add an ID; any other objects in the list are skipped.
        for (Object object : originSrc.getGoodsList()) {
            if (object instanceof LSGoods) {
                goodsIds.add(((LSGoods) object).getID());
            }
        }
        brd.setItems(goodsIds);

        // The amount is the discount negated: a discount of 15.5 gives -15.5.
        brd.setAmount(0.0 - originSrc.getDiscountAmount());

        return brd;
    }

    @Override
    public ArrayList queryRecords(Date beginDate, Date endDate, String searchKeyword) {
        return bizService.getTransactionBiz().listGoodsRecordsByKeyword(beginDate, endDate, searchKeyword);
    }
}
