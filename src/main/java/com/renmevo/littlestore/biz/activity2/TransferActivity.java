/*
 * Records a transfer between two accounts. validate checks the amount, exactly one account on each
 * side, distinct in and out account IDs, a date and the memo. buildJournalRecords creates the
 * transaction header, a credit line on the left account and a debit line on the right account with
 * opposite amounts, picking each line's subject by account type.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.LSTransferTrans;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;

import java.util.ArrayList;

public class TransferActivity extends ActivityProcessor {

    @Override
    public LSeActivityType getType2() {
        return LSeActivityType.eActZhuanZhang;
    }

    @Override
    protected boolean validate() {
        checkResults.clear();
        checkCodes.clear();

        // The six checks below are added in the same order as codes 304, 320, 321, 336, 302 and
        // 306.
        LSTransferTrans pObj = (LSTransferTrans) getActivity().getOriginal();

        // 判断金额是否大于0
        checkResults.add(getActivity().getAmount() > 0);
        // 判断LAccount
        checkResults.add(getActivity().getLAccounts() != null
                && getActivity().getLAccounts().size() == 1);
        // 判断RAccount
        checkResults.add(getActivity().getRAccounts() != null
                && getActivity().getRAccounts().size() == 1);
        // 判断转入转出账户是否不同
        checkResults.add(pObj.getInAccountID() != pObj.getOutAccountID());
        // 判断日期为非空
        checkResults.add(getActivity().getTransDate() != null);
        // 判断备注
        checkResults.add(super.isMemoValid());

        checkCodes.add(304);
        checkCodes.add(320);
        checkCodes.add(321);
        checkCodes.add(336);
        checkCodes.add(302);
        checkCodes.add(306);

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
        if (getActivity().getType() == LSeActivityType.eActZhuanZhang) {
            // The left account is the one money leaves; its line is the credit.
            LSAccount account = null;
            if (getActivity().getLAccounts() != null) {
                account = getActivity().getLAccounts().get(0);
            }
            // 【贷】此账户
            LSJournalRecord record = new LSJournalRecord();
            record.setTransID(transObj.getID());
            record.setTransDate(transObj.getTransDate());
            // The subject is picked by account type from the first should-subjects list: entry 0
            // for cash, 1 for bank, 2 for credit. Any other type leaves the subject ID unset.
            LSeSubjectType subjectType = null;
            if (account.getType() == LSeAccount.eAcctCash) {
                subjectType = getActivity().getLShouldSubjects().get(0).get(0);
            } else if (account.getType() == LSeAccount.eAcctBank) {
                subjectType = getActivity().getLShouldSubjects().get(0).get(1);
            } else if (account.getType() == LSeAccount.eAcctCredit) {
                subjectType = getActivity().getLShouldSubjects().get(0).get(2);
            }
            if (subjectType != null) {
                record.setSubjectID(subjectType.getIndex());
            }
            // The outgoing account gets the negated amount. For example, 100 gives -100 here and
            // +100 on the incoming line, so the pair sums to zero.
            record.setAmount(0 - transObj.getAmount());
            record.setAccountID(account.getID());
            records.add(record);

            // If RAccounts is null, account still holds the left account.
            if (getActivity().getRAccounts() != null) {
                account = getActivity().getRAccounts().get(0);
            }
            // 【借】此账户
            record = new LSJournalRecord();
            record.setTransID(transObj.getID());
            record.setTransDate(transObj.getTransDate());
            subjectType = null;
            // Same type-to-entry mapping as above, applied to the right should-subjects list.
            if (account.getType() == LSeAccount.eAcctCash) {
                subjectType = getActivity().getRShouldSubjects().get(0).get(0);
            } else if (account.getType() == LSeAccount.eAcctBank) {
                subjectType = getActivity().getRShouldSubjects().get(0).get(1);
            } else if (account.getType() == LSeAccount.eAcctCredit) {
                subjectType = getActivity().getRShouldSubjects().get(0).get(2);
            }
            if (subjectType != null) {
                record.setSubjectID(subjectType.getIndex());
            }
            // The incoming account is debited with the positive amount.
            record.setAmount(transObj.getAmount());
            record.setAccountID(account.getID());
            records.add(record);
        }
        getActivity().setJournalDatas(records);
    }
}
