/*
 * Template for building grouped list data. buildGroups queries raw records for a date range and
 * search text, converts each one with convertItem, and hands the converted list to groupItems,
 * whose result it returns. Subclasses supply all four steps.
 */
package com.renmevo.littlestore.ui.group;

import com.renmevo.littlestore.biz.BizManager;

import java.util.ArrayList;
import java.util.Date;

public abstract class GroupBuilder
{
    protected BizManager bizService = BizManager.getInstance();

    protected int groupCount;

    public ArrayList buildGroups(Date beginDate, Date endDate, String searchText)
    {
        ArrayList arrGroup = new ArrayList();
        ArrayList arrInput = queryRecords(beginDate, endDate, searchText);

        for (Object obj:arrInput)
        {
            Object newObj = convertItem(obj);
            // A null conversion ends the loop, so every record after it is left out of the groups.
            if(newObj==null)
                break;
            arrGroup.add(newObj);
        }

        return groupItems(arrGroup);
    }

    public abstract ArrayList queryRecords(Date beginDate, Date endDate, String searchText);

    public abstract Object convertItem(Object obj);

    protected abstract String formatGroupKey(Object obj);

    protected abstract ArrayList groupItems(ArrayList members);
}
