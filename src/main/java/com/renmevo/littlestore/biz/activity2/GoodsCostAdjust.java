/*
 * Posts a cost adjustment for a single goods item. validate requires an LSAdjustGoodsCost source
 * with an order key, a passing subject-compatibility check, a goods ID and a positive stock count.
 * buildJournalRecords writes a transaction header and one debit/credit pair, valued at the
 * document amount and tied to the goods. afterSave then saves an invoicing document record and one
 * stock row that carries the cost change. On update, afterSave uses the header stored by
 * setTransObj to clear the old stock rows.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.query.InvoicingTransDao;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;

import java.util.ArrayList;

public class GoodsCostAdjust extends AdjustBase {
	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActAdjustGoodsCostUp;
	}

	@Override
	public LSeActivityType formatMessage() {
		return LSeActivityType.eActAdjustGoodsCostDown;
	}
	
	@Override
	protected boolean validate() {
		checkResults.clear();
		checkCodes.clear();
		
		LSAdjustGoodsCost cost = null;
		// Only an exact LSAdjustGoodsCost leaves cost set. Any other source class leaves it null.
		if (LSAdjustGoodsCost.class.equals(getActivity().getOriginal().getClass())) {
	    	cost = (LSAdjustGoodsCost)getActivity().getOriginal();
	    }
		// Results are appended in the same order as the codes below: source 309, order key 334,
		// subject compatibility 335, goods 325, stock count 340.
		checkResults.add(cost != null); // 有余额调整商品
		checkResults.add(cost != null && cost.getOrderKey() != null && cost.getOrderKey().length() > 0); // 有单据编号
		checkResults.add(checkSubjectCompatible(cost.getOrderKey(), cost.getID()));
		checkResults.add(cost != null && cost.getGoodsID() > 0); // 有商品
		checkResults.add(cost != null && cost.getStockCount() > 0); // 库存要大于0才行
		checkCodes.add(309);
		checkCodes.add(334);
		checkCodes.add(335);
		checkCodes.add(325);
		checkCodes.add(340);
		return super.validate();
	}
	
	@Override
	protected void buildJournalRecords() {
		LSTransaction trans = new LSTransaction();
		trans.setID(getActivity().getTransID());
		trans.setActivityID(getActivity().getType().getIndex());
		trans.setTransDate(getActivity().getTransDate());
		trans.setAmount(getActivity().getAmount());
		trans.setMemo(getActivity().getMemo());
		
		if (getActivity().getOriginal() != null 
				&& getActivity().getOriginal().getActivityID() != trans.getActivityID()){
			trans.setActivityID(getActivity().getOriginal().getActivityID());
		}
		
		getActivity().setTransObj(trans);
		
		ArrayList<LSJournalRecord> list = new ArrayList<LSJournalRecord>();
		// Any other activity type produces an empty journal list.
		if (getActivity().getType() == LSeActivityType.eActAdjustGoodsCostUp
				|| getActivity().getType() == LSeActivityType.eActAdjustGoodsCostDown) {
			//先构建分录
			ArrayList<LSJournalRecord> jlist = new ArrayList<LSJournalRecord>();
			// These zero-amount templates hold the shared fields: transaction, date, subject, and
			// object type goods. The records that are actually stored are copies completed below.
			LSJournalRecord debitJournal = new LSJournalRecord();
			debitJournal.setTransID(trans.getID());
			debitJournal.setTransDate(trans.getTransDate());

			// Subjects are the first entries of the first left and right lists. A null entry
			// leaves the subject ID unset.
			LSeSubjectType subjectType = getActivity().getLShouldSubjects().get(0).get(0);
			if (subjectType != null)
				debitJournal.setSubjectID(subjectType.getIndex());
			debitJournal.setAmount(0);
			debitJournal.setObjType(LSeObjectType.kObjGoods);
			debitJournal.setObjID(0);
			jlist.add(debitJournal);

			LSJournalRecord creditJournal = new LSJournalRecord();
			creditJournal.setTransID(trans.getID());
			creditJournal.setTransDate(trans.getTransDate());

			subjectType = getActivity().getRShouldSubjects().get(0).get(0);
			if (subjectType != null)
				creditJournal.setSubjectID(subjectType.getIndex());
			creditJournal.setAmount(0);
			creditJournal.setObjType(LSeObjectType.kObjGoods);
			creditJournal.setObjID(0);
			jlist.add(creditJournal);
			
			// 一个商品成本调整就相当于一笔分录
			LSAdjustGoodsCost trans1 = (LSAdjustGoodsCost)getActivity().getOriginal();
			
			LSGoods goods = new LSGoods();
			goods.setID(trans1.getGoodsID());
			// The LSGoods object only carries the goods ID and the document amount into the copied
			// records.
			goods.setRealProfitLoss(trans1.getAmount());

			// 由一条分录根据一条商品库存产生一条借分录
			debitJournal = jlist.get(0);
			LSJournalRecord journalRec = new LSJournalRecord();
			journalRec.setTransID(debitJournal.getTransID());
			journalRec.setID(debitJournal.getID());
			journalRec.setSubjectID(debitJournal.getSubjectID());
			journalRec.setAmount(debitJournal.getAmount());
			journalRec.setObjType(debitJournal.getObjType());
			journalRec.setObjID(debitJournal.getObjID());
			journalRec.setTransDate(debitJournal.getTransDate());
			
			// The template's zero amount and object ID are overwritten. For example, an amount of
			// 50 for goods 7 gives a debit of +50 with object ID 7.
			journalRec.setAmount(goods.getRealProfitLoss());
			journalRec.setObjID(goods.getID());
			
			list.add(journalRec);

			// 由一条分录根据一条商品库存产生一条贷分录
			creditJournal = jlist.get(1);
			LSJournalRecord journalRec1 = new LSJournalRecord();
			journalRec1.setTransID(creditJournal.getTransID());
			journalRec1.setID(creditJournal.getID());
			journalRec1.setSubjectID(creditJournal.getSubjectID());
			journalRec1.setAmount(0-creditJournal.getAmount());
			journalRec1.setObjType(creditJournal.getObjType());
			journalRec1.setObjID(creditJournal.getObjID());
			journalRec1.setTransDate(creditJournal.getTransDate());
			
			// This replaces the negated template amount set just above, giving the balancing -50
			// on goods 7 in the same example.
			journalRec1.setAmount(0-goods.getRealProfitLoss());
			journalRec1.setObjID(goods.getID());
			
			list.add(journalRec1);
		}
		getActivity().setJournalDatas(list);
	}

	@Override
	protected void afterSave() {
		if (errorCode > 0)
			return;		
		
		if (success) {
			// A new document takes the transaction ID, and the invoicing record below reuses it as
			// its own ID.
			if (!isUpdate)
				getActivity().getOriginal().setID(getActivity().getTransID());
		}
		
		// 保存单据
		if (success) {
			LSInvoicingTrans invoicingTrans = new LSInvoicingTrans();
			LSAdjustGoodsCost trans = (LSAdjustGoodsCost)getActivity().getOriginal();
			
			invoicingTrans.setID(trans.getID());
			invoicingTrans.setOrderKey(trans.getOrderKey());
			invoicingTrans.setTransDate(trans.getTransDate());
			invoicingTrans.setAmount(trans.getAmount());
			invoicingTrans.setShouldAmount(trans.getAmount());
			// For this document kind, the structure ID field holds the goods ID.
			invoicingTrans.setStructureID(trans.getGoodsID());			
			
			// An update modifies the existing invoicing record, otherwise a new one is added. On
			// failure, error code 13 is set and the stock step is skipped.
			if (isUpdate)
				success = InvoicingTransDao.getInstance().modify(invoicingTrans, BaseBiz.database);
			else
				success = InvoicingTransDao.getInstance().add(invoicingTrans, BaseBiz.database);
			if (!success)
				errorCode = 13;
		}
		
		// 库存处理 (单据修改则先删除LSInvoicingStock， 再添加)
		if (success) {
			if (isUpdate) {
				// On update, the old stock rows for this transaction are removed before the single
				// new row is added.
				success = InvoicingStockDao.getInstance().remove(getActivity().getTransObj(), BaseBiz.database);
			}
			
			if (success) {
				if (LSAdjustGoodsCost.class.equals(getActivity().getOriginal().getClass())) {
					LSAdjustGoodsCost trans = (LSAdjustGoodsCost)getActivity().getOriginal();
					LSGoods goods = new LSGoods();
					goods.setID(trans.getGoodsID());
					goods.setRealProfitLoss(trans.getAmount());
					
					LSInvoicingStock stock = new LSInvoicingStock();
					stock.setTransID(getActivity().getTransID());
					stock.setStockDate(trans.getTransDate());
					
					stock.setGoodsID(goods.getID());
					// Quantity and stock count stay zero. The row only records the unit price from
					// getCost and the cost amount.
					stock.setQuantity(0);
					stock.setStockCount(0);
					stock.setPrice(trans.getCost());
					stock.setCosts(goods.getRealProfitLoss());
					// Storage is set to zero, so the test below always selects the default
					// storage.
					stock.setStorageID(0);
					if (stock.getStorageID() <= 0)
						stock.setStorageID(BizManager.getInstance().getStorageBiz().getDefaultStorage().getID());
					
					success = InvoicingStockDao.getInstance().add(stock, BaseBiz.database);
					if (!success)
						errorCode = 13;
				}
			}
		}
	}
}
