/*
 * Builds an LSTransRecord for a debit/credit adjustment group, taking header fields from the first
 * record, which must be an LSJournalRecordInExcel. For eActAdjustDebitCreditUp and
 * eActAdjustDebitCreditDown it names the record from the sign of the subject 11200 amount, sets
 * the total to that amount negated, and picks up the structure ID. Other types give the header
 * only.
 */
package com.renmevo.littlestore.activity.transaction;

import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.excelitem.LSJournalRecordInExcel;
import com.renmevo.littlestore.bean.excelitem.LSTransRecord;

import java.util.ArrayList;

public class DebitCreditAdjustBuilder extends JournalGroupBuilder {
    @Override
    protected Object buildItem(ArrayList journalRecords) {
        LSTransRecord record = null;
        if (journalRecords == null || journalRecords.size() == 0) {
            return null;
        }

        LSActivity actData = new LSActivity();

        // 取第一个分录的DataJournal中的AssetID作为类型来使用，该数值用于判断加减方向以及是否有对应的参考金额。
        LSJournalRecordInExcel jour = (LSJournalRecordInExcel) journalRecords.get(0);
        actData.setType(LSeActivityType.find(jour.getAssetsID()));
        actData.setJournalDatas(journalRecords);

        // 构造返回对象
        record = new LSTransRecord();
        record.setFlowId(jour.getTransID());
        record.setTransDate(jour.getTransDate());
        record.setActType(jour.getAssetsID());
        record.setMemo(jour.getMemo());

        if (actData.getType().getIndex() == LSeActivityType.eActAdjustDebitCreditUp.getIndex() ||
                actData.getType().getIndex() == LSeActivityType.eActAdjustDebitCreditDown.getIndex()) {

            for (LSJournalRecord r : (ArrayList<LSJournalRecord>) journalRecords) {
                // Only the last subject 11200 record counts, because each one overwrites the name
                // and the total.
                if (r.getSubjectID() == 11200) {
                    // An amount of 200 gives "减少应收" and a total of -200; an amount of zero or
                    // below gives "减少应付", so -50 gives a total of 50.
                    if (r.getAmount() > 0) {
                        record.setActName("减少应收");
                    } else {
                        record.setActName("减少应付");
                    }

                    record.setTotal(0 - r.getAmount());
                }

                // Member records are not read here, unlike in the goods and asset builders.
                if (r.getObjType().getIndex() == LSeObjectType.kObjStructure.getIndex()) {
                    record.setStructureId(r.getObjID());
                }
            }
        }

        return record;
    }
}
