/*
 * Produces a fixed two-group layout for orders. The first group holds one synthetic heading
 * record, and the second holds every member unchanged and in the given order.
 */
package com.renmevo.littlestore.ui.group;

import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;
import java.util.Date;

public class OrderGroupBuilder extends GroupBuilder
{
    @Override
    public ArrayList queryRecords(Date beginDate, Date endDate, String searchText)
    {
        return null;
    }

    @Override
    public Object convertItem(Object obj)
    {
        return null;
    }

    protected String formatGroupKey(Object params)
    {
        return "";
    }

    protected ArrayList groupItems(ArrayList members)
    {
        ArrayList result = new ArrayList();

        LSUITransComplexItem item1 = new LSUITransComplexItem();
        LSUITransComplexItem item2 = new LSUITransComplexItem();

        LSUITransListOrderRecordExt title1 = new LSUITransListOrderRecordExt();

        // The heading record has ID -1000, a zero amount and a fixed title, and it is the only
        // element of the first group.
        title1.setID(-1000);
        title1.setAmount(0.0);
        title1.setTitle("所有记录");
        item1.getElements().add(title1);
        result.add(item1);

        // Members are neither regrouped nor given cell types here.
        item2.getElements().addAll(members);
        result.add(item2);

        return result;
    }
}
