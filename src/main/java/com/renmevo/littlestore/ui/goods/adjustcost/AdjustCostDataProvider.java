/*
 * Supplies the month-grouped stock cost adjustment list. queryRecords fetches records for a date
 * range and keyword from the transaction service, and convertItem turns each record into an
 * LSUIAdjustCostOrder row.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForAdjustingCost;
import com.renmevo.littlestore.ui.group.MonthGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

// stock cost adjustments, grouped by month: one row per adjusted goods
public class AdjustCostDataProvider extends MonthGroupBuilder {

    @Override
    public Object convertItem(Object item) {
        LSUIAdjustCostOrder order = new LSUIAdjustCostOrder();
        // Items must be LSListTransactionRecordForAdjustingCost; any other type throws
        // ClassCastException here.
        LSListTransactionRecordForAdjustingCost record = (LSListTransactionRecordForAdjustingCost) item;

        order.setID(record.getID());
        // The order key becomes the group title, which the list adapter shows as the row title;
        // preCost maps to old cost and total maps to amount.
        order.setGroupTitle(record.getOrderKey());
        order.setTransDate(record.getTransDate());
        order.setActivityID(record.getActType());
        order.setGoodsId(record.getGoodsID());
        order.setOldCost(record.getPreCost());
        order.setNewCost(record.getCost());
        order.setAmount(record.getTotal());
        return order;
    }

    @Override
    public ArrayList queryRecords(Date beginDate, Date endDate, String searchKeyword) {
        return bizService.getTransactionBiz().listAdjustCostRecords(beginDate, endDate, searchKeyword);
    }
}
