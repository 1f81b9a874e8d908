/*
 * Posts a sales return using the same steps as the sale posting, but with the right-hand account
 * list and the mirrored subject slots. validate records paired checks and codes for the
 * superclass. calcReturnCost assigns unit costs and line totals to the returned lines.
 * buildJournalRecords uses that total and books the receivable, refunds, unpaid balances and
 * discount with signs opposite to a sale.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.query.InvoicingTransDao;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SalesReturnPosting extends InvoicingTrans {

    /**
     * Returns the sales-return type; buildJournalRecords tests the activity's type against this
     * same constant.
     */
    @Override
    public LSeActivityType getType2() {
        return LSeActivityType.eActXiaoShouTuiHuo;
    }

    /**
     * 计算销售退货成本
     *
     * @return 退货商品的总成本
     */
    private double calcReturnCost() {
        // Costs returned lines like a sale, except that an edit re-derives any old line whose
        // stored cost is 0. The unit cost and line total are written onto each stock line as a
        // side effect.
        LSInvoicingTrans trans = (LSInvoicingTrans) getActivity().getOriginal();
        double cost = 0;
        if (isUpdate) {
            //修改曾经保存的交易
            HashMap<Integer, LSInvoicingStock> oldStockMap = new HashMap<Integer, LSInvoicingStock>();
            List<Object> objs = InvoicingTransDao.getInstance().listTransByDateAndId(trans.getBeforeTransDate(), trans.getID(), BaseBiz.database);
            //存放修改前退货交易涉及到的所有商品的库存
            for (Object obj : objs) {
                if (LSInvoicingStock.class.equals(obj.getClass())) {
                    LSInvoicingStock s = (LSInvoicingStock) obj;
                    // Example: a stock price of 20 with a discount of 0.9 on the transaction date
                    // gives a cost of 18. If no stock row exists, the cost stays 0.
                    if (s.getCost() == 0)//如果成本为0，则按交易日期的库存价格和折扣推算成本。
                    {
                        LSInvoicingStock stock = InvoicingStockDao.getInstance().getStockOnDate(s.getGoodsID(), trans.getTransDate(), BaseBiz.database);
                        if (stock != null)
                            s.setCost(stock.getPrice() * stock.getDiscount());
                    }
                    // Keyed by goods ID; a later duplicate row for the same goods replaces the
                    // earlier one.
                    oldStockMap.put(s.getGoodsID(), s);
                }
            }
            // Unit cost per goods ID on the transaction date, used only for goods absent from the
            // pre-edit return.
            HashMap<Integer, Double> latestStock = InvoicingStockDao.getInstance().getStockMapByDate(trans.getTransDate(), BaseBiz.database);
            //累加各个商品的成本
            for (Object order : trans.getOrderList()) {
                if (LSInvoicingStock.class.equals(order.getClass())) {
                    LSInvoicingStock s = (LSInvoicingStock) order;
                    LSInvoicingStock historyStock = oldStockMap.get(s.getGoodsID());
                    //有修改前的记录时：成本为0则按售价和折扣计算，否则沿用原成本

                    if (historyStock != null)
                    {
                        // A cost still at 0 (no stock row, or a zero price × discount) means the
                        // line total comes from the line's own price × discount × quantity,
                        // leaving its unit cost unchanged. Example: quantity 2, price 15 and
                        // discount 0.8 give 24.
                        if (historyStock.getCost() == 0) {
                            s.setCosts(s.getQuantity() * s.getPrice() * s.getDiscount());
                            cost += s.getCosts();
                        } else {
                            // Otherwise the stored cost is reused as the unit cost and multiplied
                            // by the returned quantity.
                            s.setCost(historyStock.getCost());
                            s.setCosts(s.getCost() * s.getQuantity());
                            cost += s.getCosts();
                        }

                    } else {
                        // Goods new to the edit take the date's stock cost, or 0 when the map has
                        // no entry.
                        Double goodsCost = latestStock.get(s.getGoodsID());
                        s.setCost(goodsCost != null ? goodsCost : 0.0);
                        s.setCosts(s.getCost() * s.getQuantity());
                        cost += s.getCosts();
                    }
                }
            }
        } else {
            //按交易日期的成本更新各商品的成本和总成本。
            HashMap<Integer, Double> latestStock = InvoicingStockDao.getInstance().getStockMapByDate(trans.getTransDate(), BaseBiz.database);
            //累加各个商品的成本
            for (Object order : trans.getOrderList()) {
                if (LSInvoicingStock.class.equals(order.getClass())) {
                    LSInvoicingStock s = (LSInvoicingStock) order;
                    Double goodsCost = latestStock.get(s.getGoodsID());
                    if (goodsCost != null) {
                        s.setCost(goodsCost);
                    } else {
                        s.setCost(0.0);
                    }
                    s.setCosts(s.getCost() * s.getQuantity());
                    cost += s.getCosts();
                }
            }
        }
        return cost;
    }

    /**
     * Records the same 16 checks and codes, in the same order, as the sale posting, but tests the
     * right account list. Code 337 again covers both the seventh and eighth checks.
     */
    @Override
    protected boolean validate() {
        checkResults.clear();
        checkCodes.clear();
        LSInvoicingTrans originalData = (LSInvoicingTrans) getActivity().getOriginal();
        checkResults.add(originalData != null);
        checkResults.add(originalData.getOrderKey() != null && originalData.getOrderKey().length() > 0);
        checkResults.add(this.isValidCode(originalData.getOrderKey(), originalData.getID()));
        checkResults.add(originalData.getOrderList() != null && originalData.getOrderList().size() > 0);
        checkResults.add(this.allQuantitiesPositive(originalData.getOrderList()));
        checkResults.add(this.noNegativePrice(originalData.getOrderList()));
        checkResults.add(originalData.getShouldAmount() >= 0);
        checkResults.add(originalData.getAfterDiscountAmount() >= 0);
        checkResults.add(originalData.getAmount() >= 0);
        checkResults.add(
                originalData.getAmount() <= originalData.getAfterDiscountAmount()
                        || DoubleUtils.compare(originalData.getAmount(), originalData.getAfterDiscountAmount()) == 0
        );
        // A positive return amount needs at least one entry in the right account list.
        checkResults.add(originalData.getAmount() == 0
                        || originalData.getAmount() > 0 && (getActivity().getRAccounts() != null && getActivity().getRAccounts().size() > 0)
        );
        checkResults.add(DoubleUtils.compare(originalData.getAmount(), originalData.getAccountsAmount()) == 0);
        checkResults.add(originalData.isValidDatas());
        // Any nonzero unpaid amount requires a structure ID above 0.
        checkResults.add(originalData.getUnpaidAmount() == 0
                        || originalData.getUnpaidAmount() != 0 && getActivity().getStructureID() > 0
        );
        checkResults.add(getActivity().getTransDate() != null);
        checkResults.add(super.isMemoValid());
        checkCodes.add(309);
        checkCodes.add(334);
        checkCodes.add(335);
        checkCodes.add(318);
        checkCodes.add(338);
        checkCodes.add(339);
        checkCodes.add(337);
        checkCodes.add(337);
        checkCodes.add(330);
        checkCodes.add(331);
        checkCodes.add(307);
        checkCodes.add(332);
        checkCodes.add(333);
        checkCodes.add(308);
        checkCodes.add(302);
        checkCodes.add(306);
        boolean result = super.validate();
        // After a passing result, a zero amount empties the right account list, so no refund rows
        // are built.
        if (result) {
            //如果金额为0，那么，清空付款明细表。
            if (originalData.getAmount() == 0 && getActivity().getRAccounts() != null) {
                getActivity().getRAccounts().clear();
            }
        }

        return result;
    }

    /**
     * Example: should amount 100, discount 10, a 60 cash refund and 30 unpaid with a structure ID
     * give +100 receivable, −60 cash, −30 unpaid and −10 discount. These sum to zero, alongside
     * the +cost/−cost pair.
     */
    @Override
    protected void buildJournalRecords() {
        LSInvoicingTrans goodsTrans = (LSInvoicingTrans) getActivity().getOriginal();
        LSTransaction trans = new LSTransaction();
        trans.setID(getActivity().getTransID());
        trans.setActivityID(getActivity().getType().getIndex());
        trans.setTransDate(getActivity().getTransDate());
        trans.setAmount(getActivity().getAmount());
        trans.setMemo(getActivity().getMemo());
        getActivity().setTransObj(trans);
        List<LSJournalRecord> journalRecords = new ArrayList<>();
        // Rows are built only for the sales-return type; for any other type the stored list is
        // empty.
        if (getActivity().getType() == LSeActivityType.eActXiaoShouTuiHuo) {
            //先计算成本。
            double cost = calcReturnCost();
            //合计销售成本。作为销售的成本记录在借方，同时记录在贷方的商品总成本中
            LSJournalRecord costRecord = new LSJournalRecord();
            // The cost rows have the same signs and table slots as a sale: a debit on left [0][0]
            // and a credit on right [0][0].
            costRecord.setTransID(goodsTrans.getID());
            costRecord.setTransDate(trans.getTransDate());
            LSeSubjectType cogst = getActivity().getLShouldSubjects().get(0).get(0);
            if (cogst != null) {
                costRecord.setSubjectID(cogst.getIndex());
            }
            costRecord.setAmount(cost);
            journalRecords.add(costRecord);

            //贷方，商品总成本
            costRecord = new LSJournalRecord();
            costRecord.setTransID(goodsTrans.getID());
            costRecord.setTransDate(trans.getTransDate());
            cogst = getActivity().getRShouldSubjects().get(0).get(0);
            if (cogst != null) {
                costRecord.setSubjectID(cogst.getIndex());
            }
            costRecord.setAmount(0 - cost);
            journalRecords.add(costRecord);

            //借方，应收金额
            LSJournalRecord cropmptr = new LSJournalRecord();
            // The should amount is debited on left group 1 with no sign test, so a zero amount
            // still yields a zero-valued row.
            cropmptr.setTransID(trans.getID());
            cropmptr.setTransDate(trans.getTransDate());
            LSeSubjectType crocrit = getActivity().getLShouldSubjects().get(1).get(0);
            if (crocrit != null) {
                cropmptr.setSubjectID(crocrit.getIndex());
            }
            cropmptr.setAmount(goodsTrans.getShouldAmount());
            journalRecords.add(cropmptr);

            //贷方，按支付账户记录交易金额
            if (getActivity().getRAccounts() != null) {
                for (Object o : getActivity().getRAccounts()) {
                    if (LSAccount.class.equals(o.getClass())) {
                        LSAccount a = (LSAccount) o;
                        LSJournalRecord accountRecord = new LSJournalRecord();
                        accountRecord.setTransID(goodsTrans.getID());
                        accountRecord.setTransDate(trans.getTransDate());
                        // The account type picks the slot in right group 1: cash takes 0, bank 1,
                        // credit 2.
                        if (a.getType() == LSeAccount.eAcctCash) {
                            crocrit = getActivity().getRShouldSubjects().get(1).get(0);
                        } else if (a.getType() == LSeAccount.eAcctBank) {
                            crocrit = getActivity().getRShouldSubjects().get(1).get(1);
                        } else if (a.getType() == LSeAccount.eAcctCredit) {
                            crocrit = getActivity().getRShouldSubjects().get(1).get(2);
                        }

                        if (crocrit != null) {
                            accountRecord.setSubjectID(crocrit.getIndex());
                        }
                        // Refunds are negated, and only accounts with a positive amount produce a
                        // row.
                        accountRecord.setAmount(0 - a.getAmount());
                        accountRecord.setAccountID(a.getID());
                        if (accountRecord.getAmount() < 0)
                            journalRecords.add(accountRecord);
                    }
                }
            }
            //销售欠款
            LSJournalRecord openaml = new LSJournalRecord();
            openaml.setTransID(trans.getID());
            openaml.setTransDate(trans.getTransDate());
            LSeSubjectType aropen = getActivity().getRShouldSubjects().get(2).get(0);
            if (aropen != null) {
                openaml.setSubjectID(aropen.getIndex());
            }
            // The unpaid amount is negated and kept only when the unpaid amount is positive and a
            // structure ID is set. The member row below follows the same rule using the member ID.
            openaml.setAmount(0 - goodsTrans.getUnpaidAmount());
            openaml.setStructureID(goodsTrans.getStructureID());
            if (openaml.getAmount() < 0 && openaml.getStructureID() > 0) {
                journalRecords.add(openaml);
            }

            //会员欠款
            LSJournalRecord cusopen = new LSJournalRecord();
            cusopen.setTransID(trans.getID());
            cusopen.setTransDate(trans.getTransDate());
            LSeSubjectType cuopen = getActivity().getRShouldSubjects().get(3).get(0);
            if (cuopen != null) {
                cusopen.setSubjectID(cuopen.getIndex());
            }
            cusopen.setAmount(0 - goodsTrans.getUnpaidAmount());
            cusopen.setMemberID(goodsTrans.getMemberID());
            if (cusopen.getAmount() < 0 && cusopen.getMemberID() > 0) {
                journalRecords.add(cusopen);
            }

            //折扣金额
            if (goodsTrans.getDiscountAmount() != 0) {
                LSJournalRecord omarecord = new LSJournalRecord();
                omarecord.setTransID(trans.getID());
                omarecord.setTransDate(trans.getTransDate());
                LSeSubjectType oma = getActivity().getRShouldSubjects().get(4).get(0);
                if (oma != null) {
                    omarecord.setSubjectID(oma.getIndex());
                }
                // Any nonzero discount is negated and booked on right group 4.
                omarecord.setAmount(0 - goodsTrans.getDiscountAmount());
                journalRecords.add(omarecord);
            }
        }
        // Stored even when empty, replacing the activity's previous journal data.
        getActivity().setJournalDatas(journalRecords);
    }
}
