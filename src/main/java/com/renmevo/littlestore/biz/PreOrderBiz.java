/*
 * Saves, deletes and loads presale order documents, each made of a transaction record, an
 * invoicing header and stock rows. Saving sends the order through a PreSellOrderPosting job built
 * around the matching activity. Loading accepts only transactions whose activity is the presale
 * order type and works out the expected amount from the stock rows. Each method that reports
 * errors returns null on success or an error message, also kept in lastError.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.activity2.PreSellOrderPosting;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.query.InvoicingTransDao;
import com.renmevo.littlestore.query.StockDao;
import com.renmevo.littlestore.query.TransactionDao;

public class PreOrderBiz extends BaseBiz{
    private final String moduleName = "PreOrder";


    /**
     * The order's amount is cleared before posting. The activity is loaded from dataCache for the
     * posting's type, takes the order's base info and its related-units ID as the structure, and
     * carries the order as its original.
     */
    public String savePreOrder(LSInvoicingTrans preorder){
        //生成预订单，也就是在预销售单中
        preorder.setAmount(0.0);

        lastError = null;

        PreSellOrderPosting posting = new PreSellOrderPosting();
        LSActivity activity = this.dataCache.loadActivity(posting.getType2().getIndex());
        //活动信息
        preorder.setActivityID(activity.getType().getIndex());
        activity.copyFromTransactionBaseInfo(preorder);
        activity.setStructureID(preorder.getRelatedUnitsID());
        normalizeStructure(preorder);
        activity.setOriginal(preorder);
        posting.setActivity(activity);
        // On success the "jinxiaocun" counter is bumped and the bill sequence for the activity
        // type is advanced. On failure the posting's message is returned and neither happens.
        posting.run();
        if (posting.isSuccess()) {
            CacheManager.getInstance().increase("jinxiaocun");

            BizManager.getInstance().getTransactionBiz().updateBillSequence(activity.getType().getIndex());
        } else {
            lastError  = posting.getErrorMessage();
        }

        return lastError;
    }

    @Override
    public String checkDelete(Integer id) {
        // Deletes the stock rows, then the invoicing header, then the transaction record, each
        // step only after the one before it succeeded. A failure stops at that step with message
        // 13.
        lastError = null;

        if(id > 0)
        {
            LSInvoicingTrans tran = new LSInvoicingTrans();
            tran.setID(id);
            if(StockDao.getInstance().remove(tran, database))
            {
                //头信息
                if(InvoicingTransDao.getInstance().remove(tran, database)){
                    if(!TransactionDao.getInstance().remove(tran, database))
                        lastError = BaseBiz.dbHelper.putIntValue("Common", 13);
                }else{
                    lastError = BaseBiz.dbHelper.putIntValue("Common", 13);
                }
            }else{
                lastError = BaseBiz.dbHelper.putIntValue("Common", 13);
            }
        }

        // The transaction counter is bumped only when no step failed.
        if (lastError == null) {
            CacheManager.getInstance().increase("transaction");
        }
        return lastError;
    }

    @Override
    public Object loadById(Integer id) {
        //加载单据
        LSInvoicingTrans obj = null;
        // Returns null unless the id is positive, the transaction exists with the presale order
        // activity, and its invoicing header is found.
        if(id > 0){
            LSTransaction tran = TransactionDao.getInstance().getById(id,database);
            if(tran != null && tran.getActivityID() == LSeActivityType.eActPreSellOrder.getIndex()){
                obj = InvoicingTransDao.getInstance().getTrans(id,database);
                if(obj !=null)
                {
                    // Activity, date, amount and memo are taken from the transaction record.
                    obj.setActivityID(tran.getActivityID());
                    obj.setTransDate(tran.getTransDate());
                    obj.setAmount(tran.getAmount());
                    obj.setMemo(tran.getMemo());

                    obj.setOrderList(StockDao.getInstance().getStocksByTransId(id, database));
                    double shouldAmount = 0.0;
                    if(obj.getOrderList() != null && obj.getOrderList().size() > 0){
                        for(Object tmp : obj.getOrderList()){
                            if( !(tmp instanceof LSInvoicingStock) )
                                continue;
                            LSInvoicingStock stock = (LSInvoicingStock)tmp;
                            // The expected amount is the sum of quantity × price over the stock
                            // rows, skipping non-stock entries. For example, 2 × 3.5 plus 1 × 4
                            // gives 11.0.
                            shouldAmount += stock.getQuantity() * stock.getPrice();
                        }
                    }
                    obj.setShouldAmount(shouldAmount);
                }
            }
        }

        return obj;
    }
}
