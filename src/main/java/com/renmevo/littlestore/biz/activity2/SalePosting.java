/*
 * Posts a sale by checking the sale's header, order lines, amounts and payment accounts, then
 * turning it into an LSTransaction header plus a list of journal records stored back on the
 * activity. Both validate and buildJournalRecords read the same LSInvoicingTrans from
 * getActivity().getOriginal(). validate fills parallel lists of check results and codes before
 * handing control to the superclass. buildJournalRecords first calls calcSaleCost, which writes a
 * unit cost and line total onto each stock order line. It then books cost, payments, revenue,
 * unpaid balances and discount against slots read from the activity's left and right subject
 * tables.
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

public class SalePosting extends InvoicingTrans {

    /**
     * Returns the sale activity type; buildJournalRecords compares the activity's type against
     * this same constant before emitting any rows.
     */
    @Override
    public LSeActivityType getType2() {
        return LSeActivityType.eActXiaoShou;
    }

    /**
     * 计算销售成本
     *
     * @return 销售商品的总成本
     */
    private double calcSaleCost() {
        // Sums unit cost × quantity over the stock lines and, as a side effect, stores each line's
        // unit cost and line total on the line itself. Entries whose class is not exactly
        // LSInvoicingStock are skipped and add nothing.
        double cost = 0;
        LSInvoicingTrans trans = (LSInvoicingTrans) getActivity().getOriginal();
        // When editing a saved sale, goods already in the old sale keep the unit cost they were
        // posted with. Only goods new to the edit take their cost from the stock map for the
        // transaction date.
        if (isUpdate) {
            //修改曾经保存的交易
            HashMap<Integer, LSInvoicingStock> oldStockMap = new HashMap<>();
            // The old rows are looked up by the pre-edit date and the sale's ID, so they are still
            // found when the edit has moved the transaction date.
            List<Object> objs = InvoicingTransDao.getInstance().listTransByDateAndId(trans.getBeforeTransDate(), trans.getID(), BaseBiz.database);
            //存放修改前交易涉及到的所有商品的库存
            for (Object obj : objs) {
                if (LSInvoicingStock.class.equals(obj.getClass())) {
                    LSInvoicingStock s = (LSInvoicingStock) obj;
                    // Keyed by goods ID; if the old sale had two lines for the same goods, the
                    // later line wins.
                    oldStockMap.put(s.getGoodsID(), s);
                }
            }
            // Unit cost per goods ID as of the current transaction date, used only for goods with
            // no pre-edit row; goods missing from it cost 0.
            HashMap<Integer, Double> latestStock = InvoicingStockDao.getInstance().getStockMapByDate(trans.getTransDate(), BaseBiz.database);
            //累加各个商品的成本
            for (Object order : trans.getOrderList()) {
                if (LSInvoicingStock.class.equals(order.getClass())) {
                    LSInvoicingStock s = (LSInvoicingStock) order;
                    LSInvoicingStock historyStock = oldStockMap.get(s.getGoodsID());
                    if (historyStock!=null)
                    {
                        s.setCost(historyStock.getCost());
                    } else {
                        Double goodsCost = latestStock.get(s.getGoodsID());
                        s.setCost(goodsCost != null ? goodsCost : 0.0);
                    }
                    // Example: a stored unit cost of 12.5 and a quantity of 4 give a line cost of
                    // 50, which is added to the running total.
                    s.setCosts(s.getCost() * s.getQuantity());
                    cost += s.getCosts();
                }
            }
        } else {
            // For a new sale, each line takes its unit cost from the stock map for the transaction
            // date, or 0 when the goods has no entry.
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
     * Adds one boolean per rule and queues a code at the same position: 16 of each, with 337 in
     * both the seventh and eighth slots. Inserting or reordering a check without its code shifts
     * every later pairing.
     */
    @Override
    protected boolean validate() {
        checkResults.clear();
        checkCodes.clear();
        LSInvoicingTrans original = (LSInvoicingTrans) getActivity().getOriginal();
        // With no sale object, only the first check and code 309 are recorded and validation ends
        // here, so none of the getters below run on null.
        if (original == null) {
            checkResults.add(false);
            checkCodes.add(309);
            return super.validate();
        }
        double unpaidAmount = 0;
        if (original != null)
            unpaidAmount = original.getUnpaidAmount();
        checkResults.add(original != null);
        checkResults.add(original.getOrderKey() != null && original.getOrderKey().length() > 0);
        checkResults.add(this.isValidCode(original.getOrderKey(), original.getID()));
        checkResults.add(original.getOrderList() != null && original.getOrderList().size() > 0);
        checkResults.add(this.allQuantitiesPositive(original.getOrderList()));
        checkResults.add(this.noNegativePrice(original.getOrderList()));
        checkResults.add(original.getShouldAmount() >= 0);
        checkResults.add(original.getAfterDiscountAmount() >= 0);
        checkResults.add(original.getAmount() >= 0);
        // The paid amount may not exceed the discounted total. The DoubleUtils.compare branch also
        // accepts values it reports as equal, so rounding noise on an equal total does not fail.
        checkResults.add(
                original.getAmount() <= original.getAfterDiscountAmount()
                        || DoubleUtils.compare(original.getAmount(), original.getAfterDiscountAmount()) == 0
        );
        // A positive amount needs at least one entry in the left account list, while a zero amount
        // needs none. Negative amounts were already rejected by the check above.
        checkResults.add(original.getAmount() == 0
                        || original.getAmount() > 0 && (getActivity().getLAccounts() != null && getActivity().getLAccounts().size() > 0)
        );
        checkResults.add(DoubleUtils.compare(original.getAmount(), original.getAccountsAmount()) == 0);
        checkResults.add(original.isValidDatas());
        // Any nonzero unpaid balance, positive or negative, requires a structure ID above 0 on the
        // activity.
        checkResults.add(unpaidAmount == 0
                        || (unpaidAmount > 0 || unpaidAmount < 0) && getActivity().getStructureID() > 0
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
        // Only after the checks pass: a zero amount empties the left account list, so
        // buildJournalRecords posts no payment rows for it.
        if (result) {
            //如果金额为0，那么，清空付款明细表。
            if (original.getAmount() == 0 && getActivity().getLAccounts() != null) {
                getActivity().getLAccounts().clear();
            }
        }
        return result;
    }

    /**
     * Example: should amount 100, discount 10, 60 paid in cash, 30 unpaid with a structure ID, and
     * cost 50. This yields +50/−50 cost rows, +60 cash, −100 sales, +30 unpaid and +10 discount,
     * and the non-cost rows sum to zero. If a member ID is also set, a second +30 member-debt row
     * is added.
     */
    @Override
    protected void buildJournalRecords() {
        LSInvoicingTrans goodsTrans = (LSInvoicingTrans) getActivity().getOriginal();
        // The header is built and stored even when the type check below fails; in that case the
        // journal list stays empty.
        LSTransaction trans = new LSTransaction();
        trans.setID(getActivity().getTransID());
        trans.setActivityID(getActivity().getType().getIndex());
        trans.setTransDate(getActivity().getTransDate());
        trans.setAmount(getActivity().getAmount());
        trans.setMemo(getActivity().getMemo());
        getActivity().setTransObj(trans);
        List<LSJournalRecord> journalRecords = new ArrayList<>();
        if (getActivity().getType() == LSeActivityType.eActXiaoShou) {
            //先计算成本。
            double cost = calcSaleCost();
            //合计销售成本。
            LSJournalRecord costRecord = new LSJournalRecord();
            // The cost and payment rows carry the sale's own ID, while the unpaid, member and
            // discount rows carry the activity's transaction ID.
            costRecord.setTransID(goodsTrans.getID());
            costRecord.setTransDate(trans.getTransDate());
            // Slot [0][0] of the left table gives the cost debit subject; a null slot leaves the
            // record without a subject ID.
            LSeSubjectType cogst = getActivity().getLShouldSubjects().get(0).get(0);
            if (cogst != null) {
                costRecord.setSubjectID(cogst.getIndex());
            }
            costRecord.setAmount(cost);
            journalRecords.add(costRecord);

            //贷方，商品成本
            costRecord = new LSJournalRecord();
            costRecord.setTransID(goodsTrans.getID());
            costRecord.setTransDate(trans.getTransDate());
            cogst = getActivity().getRShouldSubjects().get(0).get(0);
            if (cogst != null) {
                costRecord.setSubjectID(cogst.getIndex());
            }
            // The same cost is credited on the right table's slot [0][0], so the two cost rows
            // cancel each other.
            costRecord.setAmount(0 - cost);
            journalRecords.add(costRecord);

            //按支付账户记录交易金额
            if (getActivity().getLAccounts() != null) {
                for (Object o : getActivity().getLAccounts()) {
                    if (LSAccount.class.equals(o.getClass())) {
                        LSAccount a = (LSAccount) o;
                        LSJournalRecord accountRecord = new LSJournalRecord();
                        accountRecord.setTransID(goodsTrans.getID());
                        accountRecord.setTransDate(trans.getTransDate());
                        // The account type picks the slot in left group 1: cash takes 0, bank 1,
                        // credit 2.
                        if (a.getType() == LSeAccount.eAcctCash) {
                            cogst = getActivity().getLShouldSubjects().get(1).get(0);
                        } else if (a.getType() == LSeAccount.eAcctBank) {
                            cogst = getActivity().getLShouldSubjects().get(1).get(1);
                        } else if (a.getType() == LSeAccount.eAcctCredit) {
                            cogst = getActivity().getLShouldSubjects().get(1).get(2);
                        }

                        if (cogst != null) {
                            accountRecord.setSubjectID(cogst.getIndex());
                        }
                        accountRecord.setAmount(a.getAmount());
                        accountRecord.setAccountID(a.getID());
                        // Accounts with zero or negative amounts produce no row.
                        if (a.getAmount() > 0)
                            journalRecords.add(accountRecord);
                    }
                }
            }


            //销售金额
            LSJournalRecord sarecord = new LSJournalRecord();
            sarecord.setTransID(goodsTrans.getID());
            sarecord.setTransDate(trans.getTransDate());
            LSeSubjectType sa = getActivity().getRShouldSubjects().get(1).get(0);
            if (sa != null) {
                sarecord.setSubjectID(sa.getIndex());
            }
            // Revenue is credited as the negated should amount and is kept only when that amount
            // is positive, so a zero-value sale books no revenue row.
            sarecord.setAmount(0 - goodsTrans.getShouldAmount());
            if (sarecord.getAmount() < 0)
                journalRecords.add(sarecord);

            //销售欠款
            LSJournalRecord openaml = new LSJournalRecord();
            openaml.setTransID(trans.getID());
            openaml.setTransDate(trans.getTransDate());
            LSeSubjectType aropen = getActivity().getLShouldSubjects().get(2).get(0);
            if (aropen != null) {
                openaml.setSubjectID(aropen.getIndex());
            }
            openaml.setAmount(goodsTrans.getUnpaidAmount());
            openaml.setStructureID(goodsTrans.getStructureID());
            // Sale debt needs a positive unpaid amount and a structure ID. The member-debt row
            // below needs a positive unpaid amount and a member ID, so the same unpaid sum can be
            // booked twice when both IDs are set.
            if (openaml.getAmount() > 0 && openaml.getStructureID() > 0) {
                journalRecords.add(openaml);
            }

            //会员欠款
            LSJournalRecord cusopen = new LSJournalRecord();
            cusopen.setTransID(trans.getID());
            cusopen.setTransDate(trans.getTransDate());
            LSeSubjectType cuopen = getActivity().getLShouldSubjects().get(3).get(0);
            if (cuopen != null) {
                cusopen.setSubjectID(cuopen.getIndex());
            }
            cusopen.setAmount(goodsTrans.getUnpaidAmount());
            cusopen.setMemberID(goodsTrans.getMemberID());
            if (cusopen.getAmount() > 0 && cusopen.getMemberID() > 0) {
                journalRecords.add(cusopen);
            }

            //折扣金额
            if (goodsTrans.getDiscountAmount() != 0) {
                LSJournalRecord omarecord = new LSJournalRecord();
                omarecord.setTransID(trans.getID());
                omarecord.setTransDate(trans.getTransDate());
                LSeSubjectType oma = getActivity().getLShouldSubjects().get(4).get(0);
                if (oma != null) {
                    omarecord.setSubjectID(oma.getIndex());
                }
                omarecord.setAmount(goodsTrans.getDiscountAmount());
                journalRecords.add(omarecord);
            }
        }
        // The list is stored even when empty, replacing whatever journal data the activity held.
        getActivity().setJournalDatas(journalRecords);
    }
}
