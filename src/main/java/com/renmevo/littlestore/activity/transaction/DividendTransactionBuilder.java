/*
 * Builds an LSTransRecord from one transaction group, taking header fields from the first record,
 * which must be an LSJournalRecordInExcel. For eActFenHong, eActGuBenZengJia and eActGuBenJianShao
 * it lists each account with a positive ID under its cached name and sums the account amounts into
 * the total. No sign is applied and no structure or shouldAmount is set; other types give the
 * header only.
 */
package com.renmevo.littlestore.activity.transaction;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.excelitem.LSJournalRecordInExcel;
import com.renmevo.littlestore.bean.excelitem.LSTransRecord;
import com.renmevo.littlestore.cache.AccountCache;

import java.util.ArrayList;

public class DividendTransactionBuilder extends JournalGroupBuilder {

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


        if (actData.getType().getIndex() == LSeActivityType.eActFenHong.getIndex() ||
                actData.getType().getIndex() == LSeActivityType.eActGuBenZengJia.getIndex() ||
                actData.getType().getIndex() == LSeActivityType.eActGuBenJianShao.getIndex()) {

            for (LSJournalRecord r : (ArrayList<LSJournalRecord>) journalRecords) {
                // An account record with an ID of zero or less is left off the list but is still
                // added to the total below.
                if (r.getObjType().getIndex() == LSeObjectType.kObjAccount.getIndex() && r.getObjID() > 0) {
                    LSTransAccount acc = new LSTransAccount();
                    acc.setAccountID(r.getObjID());
                    acc.setAmount(r.getAmount());
                    acc.setAccountName("");

                    // 查找账户，取其名称
                    LSAccount account = AccountCache.getInstance().findAccount(acc.getAccountID());
                    // A missing account keeps the empty name set above.
                    if (account != null) {
                        acc.setAccountName(account.getName());
                    }

                    record.getAccounts().add(acc);
                }

                if (r.getObjType().getIndex() == LSeObjectType.kObjAccount.getIndex()) {
                    // This is a plain sum: accounts of 500 and -200 give a total of 300, whichever
                    // of the three types applies.
                    record.setTotal(record.getTotal() + r.getAmount());
                }
            }
        }

        // This is returned for every non-empty group, even when no type matched.
        return record;
    }
}
