/*
 * Deletes a saved transaction and the data that depends on it. validate only requires an original
 * with a positive ID. execute uses the original itself as the transaction object with an empty
 * journal, waits for isReady, removes the type-specific rows, runs saveDetail, then removes the
 * transaction. A fixed-transaction template also has its batch and journal records removed. Each
 * step runs only while success stays true; any failure calls rollback and sets error 13, otherwise
 * isFinished is called.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.query.InOutTransDao;
import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.query.InvoicingTransDao;
import com.renmevo.littlestore.query.JournalRecordDao;
import com.renmevo.littlestore.query.TransactionDao;
import com.renmevo.littlestore.bean.LSAdjustGoods;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.LSAdjustGoodsQuantity;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.FixedTransManager;

import java.util.ArrayList;

public class TransactionDeleteActivity extends ActivityProcessor {
    @Override
    protected boolean validate() {
        boolean result;

        result = false;
        // break leaves the loop with result still false, after setting the message for code 301.
        do {
            // 检测原始交易记录
            if (getActivity().getOriginal() == null
                    || getActivity().getOriginal().getID() <= 0) {
                errorMessage = BaseBiz.dbHelper.putIntValue("Activity", 301);
                break;
            }

            result = true;
        } while (false);

        return result;
    }

    @Override
    protected void buildJournalRecords() {
        // No new lines are built; the empty list always passes the zero-sum check in execute.
        getActivity().setTransObj(getActivity().getOriginal());

        // 创建分录数据
        ArrayList<LSJournalRecord> records = new ArrayList<LSJournalRecord>();
        getActivity().setJournalDatas(records);
    }

    @Override
    protected void execute() {
        buildJournalRecords();

        // 判断相关分录是否正确
        double recordSum = 0;
        // Sums the amounts of LSJournalRecord items only. A nonzero total sets error 300 and skips
        // the whole deletion; with the empty list above the sum is 0.
        for (Object item : getActivity().getJournalDatas()) {
            if (LSJournalRecord.class.equals(item.getClass())) {
                recordSum += ((LSJournalRecord) item).getAmount();
            }
        }
        if (recordSum != 0) {
            errorCode = 300;
        }

        if (errorCode <= 0) {
            // Deletion needs an existing transaction ID. A transID of 0 or less leaves success
            // false, so every step is skipped and the rollback branch runs.
            isUpdate = (getActivity().getTransID() > 0);
            success = isUpdate;
            // Polls isReady once a second; an interrupt is ignored and the wait goes on.
            while (!isReady()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }

            if (success) {
                // 删除保存数据
                if (getActivity().getOriginal() instanceof LSInOutTrans) {
                    success = InOutTransDao.getInstance().remove(
                            getActivity().getOriginal(), BaseBiz.database);
                } else if (getActivity().getOriginal() instanceof LSFixedTrans) {
                    success = FixedTransManager.getInstance().remove(
                            getActivity().getOriginal(), BaseBiz.database);
                } else if (getActivity().getOriginal() instanceof LSInvoicingTrans
                        || getActivity().getOriginal() instanceof LSAdjustGoods) {
                    success = InvoicingTransDao.getInstance().remove(
                            getActivity().getOriginal(), BaseBiz.database);
                    // 删除进出库存
                    if (success) {
                        success = InvoicingStockDao.getInstance().remove(
                                getActivity().getOriginal(), BaseBiz.database);
                    }
                } else if (getActivity().getOriginal() instanceof LSAdjustGoodsQuantity) {
                    // Quantity and cost adjustments are removed through a new LSInvoicingTrans
                    // that carries only the original's ID.
                    LSInvoicingTrans pObj = new LSInvoicingTrans();
                    pObj.setID(getActivity().getOriginal().getID());

                    success = InvoicingTransDao.getInstance().remove(pObj,
                            BaseBiz.database);
                    // 删除进出库存
                    if (success) {
                        success = InvoicingStockDao.getInstance().remove(pObj,
                                BaseBiz.database);
                    }
                } else if (getActivity().getOriginal() instanceof LSAdjustGoodsCost) {
                    LSInvoicingTrans pObj = new LSInvoicingTrans();
                    pObj.setID(getActivity().getOriginal().getID());

                    success = InvoicingTransDao.getInstance().remove(pObj,
                            BaseBiz.database);
                    // 删除进出库存
                    if (success) {
                        success = InvoicingStockDao.getInstance().remove(pObj,
                                BaseBiz.database);
                    }
                }
            }

            if (success) {
                // 保存具体交易的数据
                saveDetail();
            }

            if (success) {
                // 删除交易
                success = TransactionDao.getInstance().remove(
                        getActivity().getOriginal(), BaseBiz.database);
            }

            // An exact class match, so only a plain LSFixedTrans reaches the template cleanup.
            if (success
                    && LSFixedTrans.class.equals(getActivity().getOriginal()
                    .getClass())) {
                LSFixedTrans pObj = (LSFixedTrans) getActivity().getOriginal();
                // A fixed transaction whose ID equals its batch ID is the template. Its batch
                // transactions and the journal records under that ID are removed too.
                if (pObj.getID() == pObj.getBatchID()) {
                    // 删除模板交易
                    if (success) {
                        success = TransactionDao.getInstance().removeByBatch(
                                pObj.getID(), BaseBiz.database);
                    }
                    if (success) {
                        success = JournalRecordDao.getInstance().deleteById(
                                pObj.getID(), BaseBiz.database);
                    }
                    // After cleanup, the final success becomes the result of hasTransactions for
                    // the template ID.
                    if (success) {
                        success = FixedTransManager.getInstance()
                                .hasTransactions(pObj.getID(), BaseBiz.database);
                    }
                }
            }

            // Any failed step rolls back and reports common error 13.
            if (!success) {
                rollback();
                errorCode = 13;
                errorMessage = BaseBiz.dbHelper.putIntValue("Common", errorCode);
            } else {
                isFinished();
            }
        }
    }
}
