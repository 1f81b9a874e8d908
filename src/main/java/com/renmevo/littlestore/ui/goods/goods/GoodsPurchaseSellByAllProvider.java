/*
 * Builds month-grouped rows for the goods purchase and sell list across all records.
 * `queryRecords` fetches transaction records for a date range and search text, using the `showAll`
 * flag. `convertItem` turns one `LSListTransactionRecordForGoods` into an
 * `LSUIGoodsPurchaseSellDetailByAllOrder`. It copies the id, the order key as the group title, the
 * date, the activity type and the structure id. It keeps only the IDs of `LSGoods` entries and
 * flips the sign of the total for the two return activity types.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods;
import com.renmevo.littlestore.ui.group.MonthGroupBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class GoodsPurchaseSellByAllProvider extends MonthGroupBuilder {

    /**
     * Passed straight to `listPreSellOrders`, so it decides which orders the list contains.
     */
    protected boolean showAll;
    protected int structureId;

    public GoodsPurchaseSellByAllProvider(boolean showAll, int structureId){
        this.showAll = showAll;
        this.structureId = structureId;
    }
    @Override
    public Object convertItem(Object record) {
        LSUIGoodsPurchaseSellDetailByAllOrder order = new LSUIGoodsPurchaseSellDetailByAllOrder();
        LSListTransactionRecordForGoods transRecord = (LSListTransactionRecordForGoods)record;
        order.setID(transRecord.getID());
        order.setGroupTitle(transRecord.getOrderKey());
        order.setTransDate(transRecord.getTransDate());
        order.setActivityID(transRecord.getActType());
        order.setStructureId(transRecord.getStructureID());

        // Entries that are not `LSGoods` are skipped, so the item list can be shorter than the
        // record's goods list, or empty.
        ArrayList goodsIds = new ArrayList();
        Iterator iter = transRecord.getGoodsList().iterator();
        while (iter.hasNext()){
            Object item = iter.next();
            if(item instanceof LSGoods){
                goodsIds.add(((LSGoods) item).getID());
            }
        }
        order.setItems(goodsIds);
        order.setAmount(transRecord.getTotal());
        // returns are shown as negative amounts
        if(order.getActivityID() == LSeActivityType.eActXiaoShouTuiHuo.getIndex()){
            // A total of 120 on a return becomes -120, so returns subtract from any sum of the
            // amounts.
            order.setAmount(0 - order.getAmount());
        } else if(order.getActivityID() == LSeActivityType.eActCaiGouTuiHuo.getIndex()){
            order.setAmount(0 - order.getAmount());
        }

        return order;
    }

    @Override
    public ArrayList queryRecords(Date beginDate, Date endDate, String searchString) {
        // `bizService` comes from `MonthGroupBuilder`.
        return bizService.getTransactionBiz().listPreSellOrders(beginDate, endDate, showAll, searchString);
    }
}
