/*
 * Groups transaction records by month and tags each record with a cell type based on how it sits
 * among records of the same day. groupItems walks the records in their given order and starts a
 * new group whenever the yyyy-MM key of the transaction date changes. It then runs assignCellTypes
 * on each group's records.
 */
package com.renmevo.littlestore.ui.group;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;

import java.util.ArrayList;
import java.util.Date;

public class MonthGroupBuilder extends GroupBuilder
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

    protected String formatGroupKey(Object object)
    {
        // A null date gives an empty key, which groupItems skips.
        String result = "";
        Date transDate = (Date) object;
        if(transDate!=null)
        {
            result = AppHelper.formatDate("yyyy-MM", transDate);
        }
        return result;
    }

    protected ArrayList groupItems(ArrayList members)
    {
        ArrayList result = new ArrayList();

        String newKey = "";
        // A starting key that no yyyy-MM month equals, so the first dated record always opens a
        // group.
        String oldKey = "none";

        LSUITransComplexItem item = null;
        for (Object obj : members)
        {
            LSUITransListRecord r = (LSUITransListRecord) obj;
            newKey = formatGroupKey(r.getTransDate());
            // Records without a date are left out of every group.
            if(newKey.length()==0)
                continue;
            // Only consecutive records merge. Input ordered March, April, March yields three
            // groups, so members must arrive sorted by date to get one group per month.
            if (oldKey.compareTo(newKey)==0)
            {
                if(item!=null)
                {
                    item.getElements().add(r);
                }
            }
            else
            {
                item = new LSUITransComplexItem();
                item.setTitle(newKey);
                item.getElements().add(r);
                result.add(item);
                oldKey = newKey;
            }
        }

        for(int index = 0; index<result.size(); index++)
        {
            LSUITransComplexItem groupItem = (LSUITransComplexItem)result.get(index);
            ArrayList arrRecords = groupItem.getElements();
            assignCellTypes(arrRecords);
        }

        return result;
    }

    // Sets each record's cell type from its position within the runs of records sharing the same day
    protected void assignCellTypes(ArrayList arrRecords)
    {
        // A single record gets type 5, the same type a last record gets when it is alone on its
        // day.
        if(arrRecords.size()==1)
        {
            LSUITransListRecord r = (LSUITransListRecord)arrRecords.get(0);
            r.setCellTypeID(5);
        }
        else if(arrRecords.size()==2)
        {
            LSUITransListRecord r1 = (LSUITransListRecord)arrRecords.get(0);
            LSUITransListRecord r2 = (LSUITransListRecord)arrRecords.get(1);
            // Two records on the same day get 1 and 4; on different days they get 6 and 5.
            if(r1.getDay()==r2.getDay())
            {
                r1.setCellTypeID(1);
                r2.setCellTypeID(4);
            }
            else
            {
                r1.setCellTypeID(6);
                r2.setCellTypeID(5);
            }
        }
        else if(arrRecords.size()>2)
        {
            LSUITransListRecord first = (LSUITransListRecord)arrRecords.get(0);
            LSUITransListRecord last = (LSUITransListRecord)arrRecords.get(arrRecords.size()-1);
            LSUITransListRecord prev;
            LSUITransListRecord r;
            LSUITransListRecord next;

            // First and last get provisional types, and the index 1 and index size-2 passes below
            // overwrite them with a value chosen from their neighbour.
            first.setCellTypeID(1);
            last.setCellTypeID(4);

            for(int index = 1; index<arrRecords.size()-1; index++)
            {
                prev = (LSUITransListRecord)arrRecords.get(index-1);
                r = (LSUITransListRecord)arrRecords.get(index);
                next = (LSUITransListRecord)arrRecords.get(index+1);

                if(index==1)
                {
                    if(prev.getDay()==r.getDay())
                    {
                        prev.setCellTypeID(1);
                    }
                    else
                    {
                        prev.setCellTypeID(6);
                    }
                }

                // Each middle record gets 2 when it continues the previous record's day and 1 when
                // it starts a new day. It then becomes 3 or 6 if the next record falls on another
                // day.
                if(prev.getDay()==r.getDay())
                {
                    r.setCellTypeID(2);
                }
                else
                {
                    r.setCellTypeID(1);
                }

                if(r.getDay()!=next.getDay())
                {
                    if (r.getCellTypeID()==2)
                    {
                        r.setCellTypeID(3);
                    }
                    else if(r.getCellTypeID()==1)
                    {
                        r.setCellTypeID(6);
                    }
                }

                // Example with days 3, 3, 5: first becomes 1, the middle gets 2 and then 3 because
                // the next day differs, and last becomes 5, giving 1, 3, 5.
                if(index==arrRecords.size()-2)
                {
                    if(r.getDay()==next.getDay())
                    {
                        next.setCellTypeID(4);
                    }
                    else
                    {
                        next.setCellTypeID(5);
                    }
                }
            }
        }
    }
}
