/*
 * Splits a flat list of journal records into runs of equal transaction ID, passes each run to the
 * buildItem hook that subclasses override, and collects the results. setRecords must be called
 * before groupByTrans. The base buildItem returns null, so the base class yields an empty list.
 * groupByTrans also tags each record whose formatted date-time contains " 00:00:00.000" as
 * kJournalTanxiao before it reaches buildItem.
 */
package com.renmevo.littlestore.activity.transaction;

import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeJournalType;

import java.util.ArrayList;

public class JournalGroupBuilder {

    private int transId;
    private ArrayList records = new ArrayList();

    public ArrayList getRecords() {
        return records;
    }

    public void setTransId(int value) {
        transId = value;
    }

    /**
     * The list is cleared first; null leaves it empty, and items that are not LSJournalRecord are
     * dropped.
     */
    public void setRecords(ArrayList list) {
        records.clear();
        if (list == null) {
            return;
        }

        for (Object item : list) {
            if (item instanceof LSJournalRecord) {
                records.add((LSJournalRecord)item);
            }
        }
    }

    protected Object buildItem(ArrayList records) {
        return null;
    }

    /**
     * Each transaction's records must be adjacent: trans IDs 5, 7, 5 produce three groups, not
     * two.
     */
    public ArrayList groupByTrans() {
        ArrayList bizItems = new ArrayList();
        if (getRecords().size() <= 0) {
            return bizItems;
        }

        // Every buildItem call gets this same list, which is cleared afterwards, so a builder must
        // not rely on its contents later.
        ArrayList singlePackage = new ArrayList();
        int lastTransId = 0;

        for (LSJournalRecord r : (ArrayList<LSJournalRecord>)getRecords()) {
            if (lastTransId != r.getTransID()) {
                // Trans ID 0 is the no-group marker, so a run of ID 0 followed by another ID is
                // cleared without being built: IDs 0, 0, 5 give one group.
                if (lastTransId != 0) {
                    // 交易切换，即为另一笔交易的开始
                    Object obj = buildItem(singlePackage);
                    if (obj != null) {
                        // 如果返回的是一个ArrayList，则一个独立交易生成多个bizItem
                        if (obj instanceof ArrayList) {
                            bizItems.addAll((ArrayList)obj);
                        } else {
                            // 单返回一个bizItem/listItem
                            bizItems.add(obj);
                        }
                    }
                }

                lastTransId = r.getTransID();
                singlePackage.clear();
            }

            String dateStr = DateFormatter.getInstance().formatDateTime(r.getTransDate());
            if (dateStr.contains(" 00:00:00.000")) {
                r.setJournalType(LSeJournalType.kJournalTanxiao);
            }

            singlePackage.add(r);
        }

        // 清理残余的数据包
        if (singlePackage.size() > 0) {
            // 这是最后一笔交易数据，清理残余数据包
            Object obj = buildItem(singlePackage);
            if (obj != null) {
                // 如果返回的是一个ArrayList，则一个独立交易生成多个bizItem
                if (obj instanceof ArrayList) {
                    bizItems.addAll((ArrayList)obj);
                } else {
                    // 单返回一个bizItem/listItem
                    bizItems.add(obj);
                }
            }
        }

        return bizItems;
    }

}
