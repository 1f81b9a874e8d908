/*
 * Records an initial member deposit gift. validate requires a positive structure ID on the
 * activity. buildJournalRecords creates the transaction header and one debit and one credit line
 * of opposite amounts, storing that ID as the member ID on the debit line.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;

import java.util.ArrayList;

public class MemberDepositGiftActivity extends ActivityProcessor {
    @Override
    public LSeActivityType getType2() {
        return LSeActivityType.eActHuiYuanChuZhiChuShiZengJian;
    }

    @Override
    protected boolean validate() {
        checkResults.clear();
        checkCodes.clear();
        // A single check, paired with code 308.
        checkResults.add(getActivity().getStructureID() > 0);

        checkCodes.add(308);

        return super.validate();
    }

    @Override
    protected void buildJournalRecords() {
        LSTransaction transObj = new LSTransaction();
        transObj.setID(getActivity().getTransID());
        transObj.setActivityID(getActivity().getType().getIndex());
        transObj.setTransDate(getActivity().getTransDate());
        transObj.setAmount(getActivity().getAmount());
        transObj.setMemo(getActivity().getMemo());
        getActivity().setTransObj(transObj);

        // 创建分录数据
        ArrayList<LSJournalRecord> records = new ArrayList<LSJournalRecord>();
        // Other activity types leave the journal list empty.
        if (getActivity().getType() == LSeActivityType.eActHuiYuanChuZhiChuShiZengJian) {
            // 【借】
            LSJournalRecord record = new LSJournalRecord();
            record.setTransID(transObj.getID());
            record.setTransDate(transObj.getTransDate());
            LSeSubjectType subjectType = getActivity().getLShouldSubjects()
                    .get(0).get(0);
            if (subjectType != null) {
                record.setSubjectID(subjectType.getIndex());
            }
            record.setAmount(transObj.getAmount());
            // The activity's structure ID is written as the member ID, and only on the debit line.
            record.setMemberID(getActivity().getStructureID());
            records.add(record);

            // 【贷】
            record = new LSJournalRecord();
            record.setTransID(transObj.getID());
            record.setTransDate(transObj.getTransDate());
            subjectType = getActivity().getRShouldSubjects().get(0).get(0);
            if (subjectType != null) {
                record.setSubjectID(subjectType.getIndex());
            }
            // The credit line negates the amount so the two lines sum to zero: 80 gives +80 and
            // -80.
            record.setAmount(0 - transObj.getAmount());
            records.add(record);
        }
        getActivity().setJournalDatas(records);
    }
}
