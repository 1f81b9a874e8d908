/*
 * Checks a purchase return activity and then turns it into one transaction and a list of
 * double-entry journal records, in the mirror image of a purchase. validate fills the shared
 * checkResults and checkCodes lists and then calls super.validate. buildJournalRecords uses the L
 * side for money received, so it reads LAccounts where a purchase reads RAccounts. Debits are
 * stored as positive and credits as negative, and the finished list replaces the activity's
 * journal data.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购退货
 */
public class PurchaseReturnInvoicingTrans extends InvoicingTrans {
	@Override
	public LSeActivityType getType2() {
		// buildJournalRecords builds journal entries only when the activity's getType equals this
		// constant.
		return LSeActivityType.eActCaiGouTuiHuo;
	}

    @Override
    protected boolean validate() {
        // The lists are fields reused between calls; clearing them keeps each result in step with
        // its code.
        checkResults.clear();
        checkCodes.clear();

        // The unchecked cast throws ClassCastException when the original is not an
        // LSInvoicingTrans.
        LSInvoicingTrans invoicingTrans = (LSInvoicingTrans) getActivity().getOriginal();

        checkResults.add(invoicingTrans != null);                               //出库/采购记录存在
        checkResults.add(invoicingTrans.getOrderKey() != null && invoicingTrans.getOrderKey().length() > 0);                    //万重保护的key存在
        checkResults.add(isValidCode(invoicingTrans.getOrderKey(), invoicingTrans.getID()));                //万重保护的key有效

        checkResults.add(invoicingTrans.getOrderList() != null && invoicingTrans.getOrderList().size() > 0);                    //商品参数有效
        // This check uses allQuantitiesPositive, where the purchase path uses noNegativeQuantity.
        checkResults.add(allQuantitiesPositive(invoicingTrans.getOrderList()));
        checkResults.add(noNegativePrice(invoicingTrans.getOrderList()));

        checkResults.add(invoicingTrans.getShouldAmount() >= 0);                       //应付不为负
        checkResults.add(invoicingTrans.getAfterDiscountAmount() >= 0);                //实付不为负
        checkResults.add(invoicingTrans.getAmount() >= 0);                             //收款不为负

        // If the raw <= test fails, the check still passes when DoubleUtils.compare reports the
        // two amounts as equal.
        checkResults.add(invoicingTrans.getAmount() <= invoicingTrans.getAfterDiscountAmount() ||
                DoubleUtils.compare(invoicingTrans.getAmount(), invoicingTrans.getAfterDiscountAmount()) == 0);             //支付不大于实付
        // A positive amount needs at least one receiving item in LAccounts, which is the opposite
        // side from a purchase's RAccounts.
        checkResults.add(invoicingTrans.getAmount() == 0 ||
                (invoicingTrans.getAmount() > 0 && getActivity().getLAccounts() != null && getActivity().getLAccounts().size() > 0));                            //有收款流水项

        // Money received must compare equal to getAccountsAmount within DoubleUtils tolerance.
        checkResults.add(DoubleUtils.compare(invoicingTrans.getAmount(), invoicingTrans.getAccountsAmount()) == 0);      //流水金额等于收款
        checkResults.add(invoicingTrans.isValidDatas());           //流水项有效

        // 如果有欠款，则欠款单位要存在
        checkResults.add(invoicingTrans.getUnpaidAmount() == 0
                || (invoicingTrans.getUnpaidAmount() != 0 && getActivity().getStructureID() > 0));
        checkResults.add(getActivity().getTransDate() != null);          // 交易时间要存在

        checkResults.add(super.isMemoValid());                                              // 备注

        // 与上面各项检查依次对应的错误码
        checkCodes.add(309);
        checkCodes.add(334);
        checkCodes.add(335);

        checkCodes.add(318);
        checkCodes.add(338);
        checkCodes.add(339);

        // The same code, 337, covers both a negative should amount and a negative after-discount
        // amount.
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

        // The base check runs with sixteen results and sixteen codes; keep the two lists the same
        // length and in the same order.
        boolean b = super.validate();

        // 收款金额等于0时，不保存lsaccount
        if (b) {
            // Clearing happens only after validation succeeds and only for a zero amount, so no
            // receiving lines are saved when nothing was received.
            if(invoicingTrans.getAmount() == 0){
                getActivity().getLAccounts().clear();
            }
        }

        return b;
    }

    @Override
	protected void buildJournalRecords() {
		LSInvoicingTrans invoicingTrans = (LSInvoicingTrans) getActivity().getOriginal();

		// build transaction
        LSTransaction trans = new LSTransaction();
        // The transaction is attached to the activity before the type check, so it is set even if
        // no journal entries follow.
        trans.setID(getActivity().getTransID());
        trans.setActivityID(getActivity().getType().getIndex());
        trans.setTransDate(getActivity().getTransDate());
        trans.setAmount(getActivity().getAmount());
        trans.setMemo(getActivity().getMemo());
        getActivity().setTransObj(trans);

        List<LSJournalRecord> jnls = new ArrayList<LSJournalRecord>();

        // caigoutuihuo
		if (getActivity().getType() == LSeActivityType.eActCaiGouTuiHuo) {
            LSeSubjectType subjectType = null;

            // 现金收益
            if (getActivity().getLAccounts() != null) {
                // Example: shouldAmount 100, a bank item of 60, unpaid 30 and discount 10 give
                // +60, -100, +30 and +10, which net to zero.
                for (Object obj : getActivity().getLAccounts()) {
                    // Only items whose class is exactly LSAccount are used; subclasses and other
                    // objects are skipped.
                    if (LSAccount.class.equals(obj.getClass())) {
                        LSAccount account = (LSAccount) obj;
                        LSJournalRecord myCash2Income = new LSJournalRecord();
                        myCash2Income.setTransID(invoicingTrans.getID());  //采购退货活动ID
                        myCash2Income.setTransDate(trans.getTransDate());  //交易时间
                        // The account type picks the position in L group 0: cash uses 0, bank uses
                        // 1 and credit uses 2.
                        if (account.getType() == LSeAccount.eAcctCash) {
                            subjectType = getActivity().getLShouldSubjects().get(0).get(0);    //现金资产
                        }else if (account.getType() == LSeAccount.eAcctBank) {
                            subjectType = getActivity().getLShouldSubjects().get(0).get(1);    //银行资产
                        }else if (account.getType() == LSeAccount.eAcctCredit) {
                            subjectType = getActivity().getLShouldSubjects().get(0).get(2);    //信贷资产
                        }
                        if (subjectType != null) myCash2Income.setSubjectID(subjectType.getIndex());
                        myCash2Income.setAmount(account.getAmount());
                        myCash2Income.setAccountID(account.getID());            //资产ID
                        // The test is on the raw account amount, so items of zero or less are
                        // dropped; the debit keeps the positive sign.
                        if(account.getAmount() > 0)
                            jnls.add(myCash2Income);
                    }
                }
            }

            // 应收贷
            LSJournalRecord myShouldCredit = new LSJournalRecord();
            myShouldCredit.setTransID(invoicingTrans.getID());  //采购退货活动ID
            myShouldCredit.setTransDate(trans.getTransDate());  //交易时间
            // The goods subject comes from R group 0 position 0, the same position that a purchase
            // debits from L.
            subjectType = getActivity().getRShouldSubjects().get(0).get(0);           //库存商品
            if (subjectType != null) myShouldCredit.setSubjectID(subjectType.getIndex());
            // Negating the should amount credits the goods going back out; this line is added even
            // when the amount is zero.
            myShouldCredit.setAmount(0 - invoicingTrans.getShouldAmount());
            jnls.add(myShouldCredit);

            // 应收借
            LSJournalRecord myUnpaidDebit = new LSJournalRecord();
            myUnpaidDebit.setTransID(trans.getID());
            myUnpaidDebit.setTransDate(trans.getTransDate());
            // L group 1 position 0 holds the payable subject; the positive unpaid amount is a
            // debit that lowers what is owed.
            subjectType = getActivity().getLShouldSubjects().get(1).get(0);         //应付账款
            if (subjectType != null) myUnpaidDebit.setSubjectID(subjectType.getIndex());
            myUnpaidDebit.setAmount(invoicingTrans.getUnpaidAmount());          //未付应付账款
            // The structure ID comes from the invoicing record, so the debit names the party
            // concerned.
            myUnpaidDebit.setStructureID(invoicingTrans.getStructureID());      // 需收/付款的单位
            // A zero or negative unpaid amount adds no line.
            if(myUnpaidDebit.getAmount() > 0)
                jnls.add(myUnpaidDebit);

            // 折扣收益
            if (invoicingTrans.getDiscountAmount() != 0) {
                LSJournalRecord myDiscountCredit = new LSJournalRecord();
                myDiscountCredit.setTransID(trans.getID());
                myDiscountCredit.setTransDate(trans.getTransDate());
                subjectType = getActivity().getLShouldSubjects().get(2).get(0);         //折扣收益
                if (subjectType != null) myDiscountCredit.setSubjectID(subjectType.getIndex());
                myDiscountCredit.setAmount(invoicingTrans.getDiscountAmount());
                jnls.add(myDiscountCredit);
            }
		}

		// This always replaces the activity's journal data, even with an empty list.
		getActivity().setJournalDatas(jnls);
	}
}
