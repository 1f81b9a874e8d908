/*
 * Supplies MonthGroupBuilder with fixed-asset transactions. queryRecords fetches the raw records
 * for the dates and keyword, and convertItem maps each one to a fixed-asset income/expense row.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForFixed;
import com.renmevo.littlestore.ui.group.MonthGroupBuilder;

import java.util.ArrayList;
import java.util.Date;

public class ProfitFixedAssetsOrderSource extends MonthGroupBuilder {
    @Override
    public Object convertItem(Object item) {
        LSUIProfitIncExpFixedAssetsOrder brd = new LSUIProfitIncExpFixedAssetsOrder();
        LSListTransactionRecordForFixed originSrc = (LSListTransactionRecordForFixed)item;

        brd.setID(originSrc.getID());
        // setAssetsId loads the asset name at once, so each converted row triggers one lookup.
        brd.setAssetsId(originSrc.getAssetsID());
        brd.setTransDate(originSrc.getTransDate());
        // The record's act type is stored as the activity ID.
        brd.setActivityID(originSrc.getActType());

        // The record total is kept with its sign unchanged.
        brd.setAmount(originSrc.getTotal());

        return brd;
    }

    @Override
    public ArrayList queryRecords(Date beginDate, Date endDate, String searchKeyword) {
        return bizService.getTransactionBiz().listFixedRecords(beginDate, endDate, searchKeyword);
    }

}
