/*
 * Records the initial registration of goods. validate requires an LSAdjustGoods original with a
 * positive goods ID. buildJournalRecords creates a transaction header with one debit line and one
 * credit line of opposite amounts. After a successful save, afterSave gives the original the new
 * transaction ID on a first save. It then stores each LSInvoicingStock row from the original's
 * order list under that transaction, first removing the old rows when updating. A failed insert
 * sets error code 13 and stops adding rows.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.bean.LSAdjustGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;

import java.util.ArrayList;

public class InitialGoodsActivity extends ActivityProcessor {
    @Override
    public LSeActivityType getType2() {
        return LSeActivityType.eActChuShiDengJiShangPin;
    }

    @Override
    protected boolean validate() {
        checkResults.clear();
        checkCodes.clear();
        LSAdjustGoods pObj = (LSAdjustGoods) getActivity().getOriginal();
        // Two checks, added in the same order as codes 309 (object present) and 325 (goods ID
        // positive).
        checkResults.add(pObj != null);
        checkResults.add(pObj != null && pObj.getGoodsID() > 0);

        checkCodes.add(309);
        checkCodes.add(325);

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
        // Only this activity type produces lines; otherwise the journal list stays empty.
        if (getActivity().getType() == LSeActivityType.eActChuShiDengJiShangPin) {
            // 【借】
            LSJournalRecord record = new LSJournalRecord();
            record.setTransID(transObj.getID());
            record.setTransDate(transObj.getTransDate());
            LSeSubjectType subjectType = getActivity().getLShouldSubjects()
                    .get(0).get(0);
            if (subjectType != null) {
                record.setSubjectID(subjectType.getIndex());
            }
            // The debit carries the amount and the credit its negation, so the pair sums to zero:
            // 200 gives +200 and -200.
            record.setAmount(transObj.getAmount());
            records.add(record);

            // 【贷】
            record = new LSJournalRecord();
            record.setTransID(transObj.getID());
            record.setTransDate(transObj.getTransDate());
            subjectType = getActivity().getRShouldSubjects().get(0).get(0);
            if (subjectType != null) {
                record.setSubjectID(subjectType.getIndex());
            }
            record.setAmount(0 - transObj.getAmount());
            records.add(record);
        }
        getActivity().setJournalDatas(records);
    }

    @Override
    protected void afterSave() {
        // The stock step runs only when no error code is set and the inherited save flag reports
        // success.
        if (errorCode <= 0) {
            if (success && !isUpdate) {
                // 保存交易成功
                // 新设置ActivityProcessor的交易ID，以便下一步的保存数据
                getActivity().getOriginal().setID(getActivity().getTransID());
            }

            // 保存进出库存
            if (success) {
                // On an update, the transaction's existing stock rows are removed first so the
                // edit replaces them instead of adding a second set; a failed removal skips the
                // inserts.
                if (isUpdate) {
                    // 删除进出库存
                    success = InvoicingStockDao.getInstance().remove(
                            getActivity().getTransObj(), BaseBiz.database);
                }

                if (success) {
                    // An exact class match picks the branch. The two branches do the same work and
                    // differ only in the type the order list and date are read from.
                    if (LSInvoicingTrans.class.equals(getActivity()
                            .getOriginal().getClass())) {

                        LSInvoicingTrans pObj = (LSInvoicingTrans) getActivity()
                                .getOriginal();
                        for (Object item : pObj.getOrderList()) {
                            // Items of any other class in the order list are skipped.
                            if (LSInvoicingStock.class.equals(item.getClass())) {
                                LSInvoicingStock detail = (LSInvoicingStock) item;
                                // Each stock row is tied to the saved transaction and dated with
                                // the order's transaction date.
                                detail.setTransID(getActivity().getTransID());
                                detail.setStockDate(pObj.getTransDate());
                                // A storage ID of 0 or less falls back to the default storage's
                                // ID.
                                if (detail.getStorageID() <= 0) {
                                    detail.setStorageID(BizManager
                                            .getInstance().getStorageBiz()
                                            .getDefaultStorage().getID());
                                }
                                success = InvoicingStockDao.getInstance()
                                        .add(detail, BaseBiz.database);
                                if (!success) {
                                    // The first failed insert sets error 13 and ends the loop with
                                    // success false, so later rows are not added.
                                    errorCode = 13;
                                    break;
                                }
                            }
                        }
                    } else if (LSAdjustGoods.class.equals(getActivity()
                            .getOriginal().getClass())) {

                        LSAdjustGoods pObj = (LSAdjustGoods) getActivity()
                                .getOriginal();
                        // Same steps as the LSInvoicingTrans branch above, reading the order list
                        // from the adjustment object.
                        for (Object item : pObj.getOrderList()) {
                            if (LSInvoicingStock.class.equals(item.getClass())) {
                                LSInvoicingStock detail = (LSInvoicingStock) item;
                                detail.setTransID(getActivity().getTransID());
                                detail.setStockDate(pObj.getTransDate());
                                if (detail.getStorageID() <= 0) {
                                    detail.setStorageID(BizManager
                                            .getInstance().getStorageBiz()
                                            .getDefaultStorage().getID());
                                }
                                success = InvoicingStockDao.getInstance()
                                        .add(detail, BaseBiz.database);
                                if (!success) {
                                    errorCode = 13;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
