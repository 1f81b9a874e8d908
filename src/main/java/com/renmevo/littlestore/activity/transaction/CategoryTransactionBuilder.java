/*
 * Summarises a transaction group as an LSListTransactionRecordForCategory for the eActShouRu and
 * eActZhiChu types. It depends on groupByTrans having tagged as kJournalTanxiao each record whose
 * formatted date-time contains " 00:00:00.000". An eActZhiChu group that holds such a record is
 * returned as a list with one detail item per subject 10200 record, instead of one summary. Other
 * types give a record with the header only.
 */
package com.renmevo.littlestore.activity.transaction;

import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeJournalType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForCategory;

import java.util.ArrayList;

public class CategoryTransactionBuilder extends JournalGroupBuilder {

    @Override
    protected Object buildItem(ArrayList journalRecords) {
        if (journalRecords == null || journalRecords.size() == 0) {
            return null;
        }

        LSActivity actData = new LSActivity();
        // 收入为加，支出为减
        boolean sign = false;

        // 取第一个分录的DataJournal中的AssetID作为类型来使用，该数值用于判断加减方向以及是否有对应的参考金额。
        LSJournalRecord jour = (LSJournalRecord) journalRecords.get(0);
        actData.setType(LSeActivityType.find(jour.getAssetsID()));
        actData.setJournalDatas(journalRecords);

        LSListTransactionRecordForCategory record = new LSListTransactionRecordForCategory();
        record.setID(jour.getTransID());
        record.setTransDate(jour.getTransDate());
        record.setActType(jour.getAssetsID());

        if (actData.getType().getIndex() == LSeActivityType.eActShouRu.getIndex() ||
                actData.getType().getIndex() == LSeActivityType.eActZhiChu.getIndex()) {

            sign = actData.getType().getIndex() == LSeActivityType.eActShouRu.getIndex() ? true : false;
            boolean hasTanXiao = false;

            for (LSJournalRecord r : (ArrayList<LSJournalRecord>) journalRecords) {
                // Once any record is kJournalTanxiao, the flag stays true for the rest of the
                // group.
                if (!hasTanXiao) {
                    hasTanXiao = (r.getJournalType().getIndex() == LSeJournalType.kJournalTanxiao.getIndex()) ? true : false;
                }

                // The last category record with a positive ID sets the category used by the
                // summary and by every detail item.
                if (r.getObjType().getIndex() == LSeObjectType.kObjCategory.getIndex() && r.getObjID() > 0) {
                    record.setCategoryID(r.getObjID());
                }

                if (r.getObjType().getIndex() == LSeObjectType.kObjAccount.getIndex()) {
                    if (sign) {
                        record.setTotal(record.getTotal() + r.getAmount());
                    } else {
                        record.setTotal(record.getTotal() - r.getAmount());
                    }
                }

                // eActZhiChu with an account of 50 and a member of 30 gives a total of -80;
                // eActShouRu with the same records gives 80.
                if (r.getObjType().getIndex() == LSeObjectType.kObjStructure.getIndex() ||
                        r.getObjType().getIndex() == LSeObjectType.kObjMember.getIndex()) {
                    if (sign) {
                        record.setTotal(record.getTotal() + r.getAmount());
                    } else {
                        record.setTotal(record.getTotal() - r.getAmount());
                    }
                }
            }

            // 支出中含摊销分录时，按科目10200的分录逐条生成明细
            if (hasTanXiao && LSeActivityType.eActZhiChu.getIndex() == actData.getType().getIndex()) {
                // The summary record is dropped here; groupByTrans flattens this list into its
                // results, and with no subject 10200 records the group adds nothing.
                ArrayList docs = new ArrayList();
                for (LSJournalRecord r : (ArrayList<LSJournalRecord>) journalRecords) {
                    if (r.getSubjectID() != 10200) {
                        continue;
                    }

                    LSListTransactionRecordForCategory rr = new LSListTransactionRecordForCategory();
                    rr.setID(r.getTransID());
                    rr.setTransDate(r.getTransDate());
                    rr.setActType(actData.getType().getIndex());
                    // Detail items take the raw amount, without the sign applied to the summary
                    // total.
                    rr.setTotal(r.getAmount());
                    rr.setCategoryID(record.getCategoryID());

                    docs.add(rr);
                }

                return docs;
            }
        }

        return record;
    }
}
