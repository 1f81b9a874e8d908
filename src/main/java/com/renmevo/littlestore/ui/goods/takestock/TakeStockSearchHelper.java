/*
 * Turns take-stock transaction records into LSUITakeStockOrder rows for month grouping.
 * queryRecords fetches records for the date range and keyword, and convertItem maps each record
 * into a row.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForTakeStock;
import com.renmevo.littlestore.ui.group.MonthGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

public class TakeStockSearchHelper extends MonthGroupBuilder {
    @Override
    public Object convertItem(Object item) {
        LSUITakeStockOrder order = new LSUITakeStockOrder();

        LSListTransactionRecordForTakeStock customer =
                (LSListTransactionRecordForTakeStock)item;

        order.setID(customer.getID());
        // The order key becomes the group title, which the row shows as its display title.
        order.setGroupTitle(customer.getOrderKey());
        order.setTransDate(customer.getTransDate());
        order.setActivityID(customer.getActType());

        //custom order properties
        order.setItems(customer.getGoodsList());
        // The storage ID goes into orderIndex; LSUITakeStockOrder.getStorageName looks up the
        // storage by it.
        order.setOrderIndex(customer.getStorageID());
        order.setAmount(customer.getTotal());

        return order;
    }

    @Override
    public ArrayList queryRecords(Date beginDate, Date endDate, String keyword) {
        return bizService.getTransactionBiz().listTakeStockRecords(beginDate, endDate, keyword);
    }
}
