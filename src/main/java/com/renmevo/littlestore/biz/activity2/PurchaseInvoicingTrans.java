/*
 * Checks a purchase activity and then turns it into one transaction and a list of double-entry
 * journal records. validate fills the checkResults and checkCodes lists held by the base class and
 * then calls super.validate. buildJournalRecords reads the same original LSInvoicingTrans, the
 * activity's account items and its nested subject tables. Debits are stored as positive amounts
 * and credits as negative ones, and the finished list replaces the activity's journal data.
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
 * 采购
 */
public class PurchaseInvoicingTrans extends InvoicingTrans {
	/**
	 * buildJournalRecords builds journal entries only when the activity's getType equals this same
	 * constant.
	 */
	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActCaiGou;
	}

    @Override
    protected boolean validate() {
        // Both lists are fields reused across calls, so they are emptied first; leftover entries
        // would put every new result out of step with its code.
        checkResults.clear();
        checkCodes.clear();

        // The cast has no type check, so an original that is not an LSInvoicingTrans throws
        // ClassCastException here.
        LSInvoicingTrans invoicingTrans = (LSInvoicingTrans) getActivity().getOriginal();

        checkResults.add(invoicingTrans != null);                               //出库/采购记录存在
        checkResults.add(invoicingTrans.getOrderKey() != null && invoicingTrans.getOrderKey().length() > 0);                    //万重保护的key存在
        checkResults.add(isValidCode(invoicingTrans.getOrderKey(), invoicingTrans.getID()));                //万重保护的key有效

        checkResults.add(invoicingTrans.getOrderList() != null && invoicingTrans.getOrderList().size() > 0);                    //商品参数有效
        // Zero quantities pass this check; the return path uses allQuantitiesPositive instead.
        checkResults.add(noNegativeQuantity(invoicingTrans.getOrderList()));
        checkResults.add(noNegativePrice(invoicingTrans.getOrderList()));

        checkResults.add(invoicingTrans.getShouldAmount() >= 0);                       //应付不为负
        checkResults.add(invoicingTrans.getAfterDiscountAmount() >= 0);                //实付不为负
        checkResults.add(invoicingTrans.getAmount() >= 0);                             //收款不为负

        // The DoubleUtils.compare fallback lets an amount pass when it compares equal to the
        // after-discount amount, even if the raw <= test fails.
        checkResults.add(invoicingTrans.getAmount() <= invoicingTrans.getAfterDiscountAmount() ||
                DoubleUtils.compare(invoicingTrans.getAmount(), invoicingTrans.getAfterDiscountAmount()) == 0);             //支付不大于实付
        // A zero amount passes with no account items, but any positive amount needs at least one
        // payment item in RAccounts.
        checkResults.add(invoicingTrans.getAmount() == 0 ||
                (invoicingTrans.getAmount() > 0 && getActivity().getRAccounts() != null && getActivity().getRAccounts().size() > 0));                            //有支出流水项

        checkResults.add(DoubleUtils.compare(invoicingTrans.getAmount(), invoicingTrans.getAccountsAmount()) == 0);      //支出流水支持实付
        checkResults.add(invoicingTrans.isValidDatas());           //支出流水项有效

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

        // 337 appears twice, so a negative should amount and a negative after-discount amount
        // report the same code.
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

        // Sixteen results and sixteen codes are in place at this point; adding or removing a check
        // above means changing the code list in the same position.
        boolean b = super.validate();


        // 收款金额等于0时，不保存recaccount
        if (b) {
            // This runs only after validation succeeds and only when nothing was paid, so the
            // saved activity has no payment lines for a zero payment.
            if(invoicingTrans.getAmount() == 0){
                getActivity().getRAccounts().clear();
            }
        }
        return b;
    }

    @Override
	protected void buildJournalRecords() {
		LSInvoicingTrans invoicingTrans = (LSInvoicingTrans) getActivity().getOriginal();

		// build transaction
        LSTransaction trans = new LSTransaction();
        // The transaction is built from the activity and attached before any journal entry, so it
        // is set even when the type check below fails.
        trans.setID(getActivity().getTransID());
        trans.setActivityID(getActivity().getType().getIndex());
        trans.setTransDate(getActivity().getTransDate());
        trans.setAmount(getActivity().getAmount());
        trans.setMemo(getActivity().getMemo());
        getActivity().setTransObj(trans);

        List<LSJournalRecord> jnls = new ArrayList<LSJournalRecord>();

        // 采购
		if (getActivity().getType() == LSeActivityType.eActCaiGou) {
            LSeSubjectType subjectType = null;

            // 应收借
            LSJournalRecord myShouldDebit = new LSJournalRecord();
            myShouldDebit.setTransID(trans.getID());
            myShouldDebit.setTransDate(trans.getTransDate());
            // Subject tables are indexed as [group][position]; a null entry means setSubjectID is
            // never called for that record.
            subjectType = getActivity().getLShouldSubjects().get(0).get(0);                 // 库存商品
            if (subjectType != null) myShouldDebit.setSubjectID(subjectType.getIndex());
            // Example: shouldAmount 100, one cash item of 60, unpaid 30 and discount 10 give the
            // entries +100, -60, -30 and -10, which net to zero.
            myShouldDebit.setAmount(invoicingTrans.getShouldAmount());
            jnls.add(myShouldDebit);

            // 资产贷
            if (getActivity().getRAccounts() != null) {
                for (Object obj : getActivity().getRAccounts()) {
                    // Only items whose class is exactly LSAccount are used; subclasses and other
                    // objects in the list are skipped.
                    if (LSAccount.class.equals(obj.getClass())) {
                        LSAccount account = (LSAccount) obj;
                        LSJournalRecord myAssertCredit = new LSJournalRecord();
                        myAssertCredit.setTransID(invoicingTrans.getID());  //采购活动ID
                        myAssertCredit.setTransDate(trans.getTransDate());  //交易时间
                        // The account type picks the position in R group 0: cash uses 0, bank uses
                        // 1 and credit uses 2.
                        if (account.getType() == LSeAccount.eAcctCash) {
                            subjectType = getActivity().getRShouldSubjects().get(0).get(0);         //现金资产
                        }else if (account.getType() == LSeAccount.eAcctBank) {
                            subjectType = getActivity().getRShouldSubjects().get(0).get(1);         //银行资产
                        }else if (account.getType() == LSeAccount.eAcctCredit) {
                            subjectType = getActivity().getRShouldSubjects().get(0).get(2);         //信用资产
                        }

                        if (subjectType != null) myAssertCredit.setSubjectID(subjectType.getIndex());

                        // The credit takes the account's own ID, so each payment item becomes a
                        // separate journal line.
                        myAssertCredit.setAmount(0 - account.getAmount());      //贷方为负
                        myAssertCredit.setAccountID(account.getID());
                        // Only items with a positive amount are kept: an amount of 0 gives 0,
                        // which fails the test, and a negative amount becomes positive and is
                        // dropped.
                        if(myAssertCredit.getAmount() < 0)
                            jnls.add(myAssertCredit);
                    }
                }
            }

            // 负债贷
            LSJournalRecord myDebtCredit = new LSJournalRecord();
            myDebtCredit.setTransID(trans.getID());
            myDebtCredit.setTransDate(trans.getTransDate());
            // R group 1 position 0 holds the payable subject.
            subjectType = getActivity().getRShouldSubjects().get(1).get(0);                 // 应付账款
            if (subjectType != null) myDebtCredit.setSubjectID(subjectType.getIndex());
            myDebtCredit.setAmount(0 - invoicingTrans.getUnpaidAmount());
            // The structure ID comes from the invoicing record, so the payable line names the
            // party that is owed.
            myDebtCredit.setStructureID(invoicingTrans.getStructureID());       // 需要自带欠款的单位ID
            // A zero or negative unpaid amount adds no payable line.
            if(myDebtCredit.getAmount() < 0)
                jnls.add(myDebtCredit);

            // 折扣贷
            if (invoicingTrans.getDiscountAmount() != 0) {
                LSJournalRecord myDiscountCredit = new LSJournalRecord();
                myDiscountCredit.setTransID(trans.getID());
                myDiscountCredit.setTransDate(trans.getTransDate());
                subjectType = getActivity().getRShouldSubjects().get(2).get(0);             // 折扣收益
                if (subjectType != null) myDiscountCredit.setSubjectID(subjectType.getIndex());
                myDiscountCredit.setAmount(0 - invoicingTrans.getDiscountAmount());
                jnls.add(myDiscountCredit);
            }
		}

		// This replaces the activity's journal data with the new list, even when the list is
		// empty.
		getActivity().setJournalDatas(jnls);
	}
}
