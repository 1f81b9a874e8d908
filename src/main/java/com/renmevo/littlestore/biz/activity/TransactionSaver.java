package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSAccountTrans;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.LSAdjustGoodsQuantity;
import com.renmevo.littlestore.bean.LSAdjustStructure;
import com.renmevo.littlestore.bean.LSCapitalStockTrans;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.LSTransactionExtend;
import com.renmevo.littlestore.bean.LSTransferTrans;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.biz.ActivityKinds;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.biz.activity2.CapitalIncreaseProcessor;
import com.renmevo.littlestore.biz.activity2.CapitalReductionProcessor;
import com.renmevo.littlestore.biz.activity2.DividendProcessor;
import com.renmevo.littlestore.biz.activity2.ExpenseAmortization;
import com.renmevo.littlestore.biz.activity2.ExpensePayment;
import com.renmevo.littlestore.biz.activity2.FixedAssetDepreciation;
import com.renmevo.littlestore.biz.activity2.FixedAssetLedger;
import com.renmevo.littlestore.biz.activity2.FixedAssetPurchase;
import com.renmevo.littlestore.biz.activity2.FixedAssetSale;
import com.renmevo.littlestore.biz.activity2.GoodsCostAdjust;
import com.renmevo.littlestore.biz.activity2.GoodsQuantityAdjust;
import com.renmevo.littlestore.biz.activity2.IncomeTrans;
import com.renmevo.littlestore.biz.activity2.PaymentProcessor;
import com.renmevo.littlestore.biz.activity2.PurchaseInvoicingTrans;
import com.renmevo.littlestore.biz.activity2.PurchaseReturnInvoicingTrans;
import com.renmevo.littlestore.biz.activity2.ReceiptPosting;
import com.renmevo.littlestore.biz.activity2.SalePosting;
import com.renmevo.littlestore.biz.activity2.SalesReturnPosting;
import com.renmevo.littlestore.biz.activity2.TransactionDeleteActivity;
import com.renmevo.littlestore.biz.activity2.TransferActivity;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.cache.FixedTransCache;
import com.renmevo.littlestore.cache.InOutTransCache;
import com.renmevo.littlestore.query.BaseDao;
import com.renmevo.littlestore.query.FixedTransManager;
import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.query.InvoicingTransDao;
import com.renmevo.littlestore.query.JournalRecordDao;
import com.renmevo.littlestore.query.OrderKeySeqDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * 单据的保存与删除。
 * 
 * 先收集受影响的日期、账户与对象，再运行对应的业务活动，成功后刷新缓存并通知受影响的部分。
 */
public class TransactionSaver extends AdjustmentManager{
	
	/**
	 * 检查业务活动对应的进销存库存记录是否存在，不存在时返回错误码13。
	 * @param trans
	 * @return
	 */
	private int toTransaction(LSActivity trans) {
		// The lookup uses the activity's type index and the transaction ID the processor left on
		// the activity, so callers invoke this only after a successful run().
		if (!InvoicingStockDao.getInstance().existsStock(trans.getType().getIndex(), trans.getTransID(), BaseBiz.database))
			return 13;
		return 0;
	}
	
	/**
	 * 把单据的账户明细转换为带金额的账户列表
	 * @param oAccounts
	 * @return
	 */
	private ArrayList toAccountList(Object oAccounts[]) {
		// A null array gives an empty list. Example: lines (account 5, amount 100) and (account 9,
		// amount 20) with account 9 absent from AccountCache give a single LSAccount with ID 5 and
		// amount 100.
		ArrayList result = new ArrayList();
		if (oAccounts != null) {
			for (Object o : oAccounts) {
				// The class test is an exact match, so subclasses of LSTransAccount are skipped
				// along with any other object type.
				if (LSTransAccount.class.equals(o.getClass())) {
					LSTransAccount ta = (LSTransAccount)o;
					// Lines whose account ID is not found in AccountCache are dropped, so the
					// result can be shorter than the input array.
					LSAccount account = AccountCache.getInstance().findAccount(ta.getAccountID());
					if (account != null) {
						// A fresh LSAccount carries the cached ID and type plus this line's
						// amount, so the amount is never set on the object AccountCache returned.
						LSAccount tTA = new LSAccount();
						tTA.setID(account.getID());
						tTA.setType(account.getType());
						tTA.setAmount(ta.getAmount());
						result.add(tTA);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 保存固定资产购置活动，成功后重新加载固定资产缓存。
	 * 
	 * @param trans
	 * @return
	 */
	private String saveFixedTrans2(LSFixedTrans trans) {
		
		// Returns null on success or the processor's message. It opens, commits and rolls back
		// nothing, so saveFixedTrans calls it inside a database transaction it has already opened
		// and then settles that transaction itself.
		String error = null;
		
		FixedAssetPurchase fap = new FixedAssetPurchase();
		LSActivity activity = dataCache.loadActivity(fap.getType2().getIndex());
		fap.setAsync(true);
		// The bill is stamped with the purchase activity's type index before its base info is
		// copied into the activity.
		trans.setActivityID(activity.getType().getIndex());
		activity.copyFromTransactionBaseInfo(trans);
		activity.setAssetsID(trans.getAssetsID());
		activity.setBatchID(trans.getBatchID());
		// Purchase accounts go into the right-hand list, while the sale path in runFixedTransBatch
		// puts its accounts into the left-hand list.
		activity.setRAccounts(toAccountList(trans.accounts()));
		activity.setStructureID(trans.getStructureID());
		activity.setOriginal(trans);
		fap.setActivity(activity);
		fap.run();
		if (fap.isSuccess()) {
			// Only success reloads the cache here; saveFixedTrans reloads it again after it has
			// committed or rolled back.
			FixedTransCache.getInstance().reload();
		}else 
			error = fap.getErrorMessage();
			
		return error;
	}
	
	/**
	 * Deletes the given stored bill by running TransactionDeleteActivity on an LSActivity whose
	 * only content is that bill; a null argument returns null and does nothing. On success it
	 * bumps the "transaction" counter, refreshes goods stock for the bill's ID and either
	 * recomputes dependents or sends the change notice. On failure it returns the processor's
	 * message and leaves caches alone. checkDelete is its only caller in this class.
	 */
	private String saveTransaction(LSTransaction trans) {
		
		String error = null;
		
		if (trans != null) {
			TransactionDeleteActivity ta = new TransactionDeleteActivity();
			LSActivity activity = new LSActivity();
			activity.setOriginal(trans);
			ta.setActivity(activity);
			ta.run();
			if (ta.isSuccess()) {
				CacheManager.getInstance().increase("transaction");
				// activity.getOriginal() is trans itself, so stock is refreshed for the deleted
				// bill's ID.
				refreshGoodsStock(activity.getOriginal().getID());
				// With average costing on, costs of dependent bills are recomputed; otherwise only
				// onTransactionChanged is called. Each goods path in this class makes the same
				// choice after its processor succeeds.
				if (isAverageCostEnabled()) {
					this.recomputeDependents(trans);
				} else {
					this.onTransactionChanged(trans);
				}
			} else
				error = ta.getErrorMessage();
		}
		
		return error;
	}
	
	private ArrayList findFixedJournals(LSFixedTrans fixedTrans) {
		// Loads journal rows for one asset and batch; runFixedTransBatch reads them once and
		// matches them to each bill of the batch by transaction ID.
		return JournalRecordDao.getInstance().listByKeys(fixedTrans.getAssetsID(), fixedTrans.getBatchID(), BaseBiz.database);
	}
	
	private void normalizeTransDate(LSTransaction trans) {
		
		// A null bill is left untouched. Otherwise the unmodified date is kept in beforeTransDate
		// and transDate is rebuilt from its own fields, so the only change is that an exact
		// midnight becomes one second past it. Example: a time of 00:00:00 becomes 00:00:01, while
		// 00:00:05 or 13:20:00 stay as they are.
		if (trans != null) {
			// 设置单据时间
			trans.setBeforeTransDate(trans.getTransDate());

			Calendar c = Calendar.getInstance();
			c.setTime(trans.getTransDate());
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			int second = c.get(Calendar.SECOND);
			// 时分秒全为0时把秒设为1
			if (hour == 0 && minute == 0 && second == 0){
				second = 1;
			}

			// Calendar.set with these six fields leaves the millisecond field as read from the
			// date, so the seconds field is the only part that can change.
			c.set(year, month, day, hour, minute, second);
			trans.setTransDate(c.getTime());
		}
	}

	public String saveAdjustGoodsCost(LSAdjustGoodsCost activity) {
		
		// saveGoodsAdjust runs before lastError is cleared and before beginBatch, so any message
		// it leaves in lastError is wiped by the next statement.
		this.saveGoodsAdjust(activity);
		
		lastError = null;
		this.beginBatch();

		// On an edit, goods changes are collected against the stored bill only when it has exactly
		// the same class; a missing or different stored object means no goods are collected at
		// all.
		if (activity.getID() > 0) {
			Object oOrigi = this.loadById(activity.getID());
			if (oOrigi != null && LSAdjustGoodsCost.class.equals(oOrigi.getClass())) {
				this.collectChangedGoods(activity, (LSAdjustGoodsCost)oOrigi);
			}
		} else {
			this.collectChangedGoods(activity, null);
		}
		
		// normalizeTransDate overwrites beforeTransDate, so its incoming value is parked in
		// originalTransDate and copied back afterwards; the net effect is that only transDate
		// changes.
		activity.setOriginalTransDate(activity.getBeforeTransDate());
		normalizeTransDate(activity);
		//处理完把单据时间设回去
		activity.setBeforeTransDate(activity.getOriginalTransDate());	
		
		ArrayList keys = new ArrayList();
		// keys is filled from the normalised date and later handed to updateReports, which
		// receives only the report kinds listed below.
		collectTransDates(keys,activity);

		GoodsCostAdjust gca = new GoodsCostAdjust();
		
		//金额为负时使用反向的活动类型
		LSActivity pActivity = null;
		// A zero amount takes the getType2 branch; only a strictly negative amount switches to the
		// activity returned by formatMessage().
		if (activity.getAmount() >= 0)
			pActivity = dataCache.loadActivity(gca.getType2().getIndex());
		else
			pActivity = dataCache.loadActivity(gca.formatMessage().getIndex());
		
		// The activity is filled through activityFromTransaction here, whereas the other save
		// paths use copyFromTransactionBaseInfo and set their account lists explicitly.
		activity.setActivityID(pActivity.getType().getIndex());
		pActivity.activityFromTransaction(activity);
		pActivity.setOriginal(activity);
		
		gca.setActivity(pActivity);
		gca.run();
		
		if (gca.isSuccess()) {
			CacheManager.getInstance().increase("adjustcost");
			// The day's sequence for this activity type advances only inside the success branch,
			// so a failed save does not consume a bill number.
			updateBillSequence(pActivity.getType().getIndex());
			refreshGoodsStock(pActivity.getOriginal().getID());
			if (this.isAverageCostEnabled()) {
				this.recomputeDependents(activity);
			} else {
				this.onTransactionChanged(activity);
			}
			
			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.PROFIT);
			kinds.add(ActivityKinds.GOODS_COST);
			kinds.add(ActivityKinds.GOODS_STOCK);
			kinds.add(ActivityKinds.SALES);
			kinds.add(ActivityKinds.ASSETS);
			// The same five report kinds are refreshed by saveAdjustGoodsQuantity,
			// submitInvoicing, saveInvoicingReturn and updateInvoicing.
			updateReports(keys,kinds);		
			finishSave();
			
		} else {
			lastError = gca.getErrorMessage();
		}
		// endBatch runs on both outcomes and pairs with the beginBatch above.
		endBatch();
		return lastError;
	}

	public String saveAdjustGoodsQuantity(LSAdjustGoodsQuantity activity) {

		// An ID of -1 is rewritten to 0 before saveGoodsAdjust and the edit test read it; the
		// getID() > 0 test below treats either value as a new bill.
		if (activity.getID() == -1) {
			activity.setID(0);
		}
		
		this.saveGoodsAdjust(activity);
		// The amount is recomputed after saveGoodsAdjust and before the sign test below, so the
		// choice of activity follows the recomputed amount.
		activity.computeAmount();
		
		lastError = null;
		this.beginBatch();
		
		if (activity.getID() > 0) {
			Object oOrigi = this.loadById(activity.getID());
			if (oOrigi != null && LSAdjustGoodsQuantity.class.equals(oOrigi.getClass())) {
				this.collectChangedGoods(activity, (LSAdjustGoodsQuantity)oOrigi);
			}
		} else {
			this.collectChangedGoods(activity, null);
		}

		activity.setOriginalTransDate(activity.getBeforeTransDate());
		normalizeTransDate(activity);
		//处理完把单据时间设回去
		activity.setBeforeTransDate(activity.getOriginalTransDate());
		
		ArrayList keys = new ArrayList();
		collectTransDates(keys,activity);

		GoodsQuantityAdjust gqa = new GoodsQuantityAdjust();

		//金额为负时使用反向的活动类型
		LSActivity pActivity = null;
		if (activity.getAmount() >= 0)
			pActivity = dataCache.loadActivity(gqa.getType2().getIndex());
		else
			pActivity = dataCache.loadActivity(gqa.formatMessage().getIndex());

		activity.setActivityID(pActivity.getType().getIndex());
		pActivity.activityFromTransaction(activity);
		pActivity.setOriginal(activity);
		
		gqa.setActivity(pActivity);
		gqa.run();
		
		if (gqa.isSuccess()) {
			// Apart from this counter name and the processor, the success path matches
			// saveAdjustGoodsCost step for step.
			CacheManager.getInstance().increase("takestock");
			updateBillSequence(pActivity.getType().getIndex());
			
			refreshGoodsStock(pActivity.getOriginal().getID());
			if (this.isAverageCostEnabled()) {
				this.recomputeDependents(activity);
			} else {
				this.onTransactionChanged(activity);
			}
			
			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.PROFIT);
			kinds.add(ActivityKinds.GOODS_COST);
			kinds.add(ActivityKinds.GOODS_STOCK);
			kinds.add(ActivityKinds.SALES);
			kinds.add(ActivityKinds.ASSETS);
			updateReports(keys,kinds);
			finishSave();
			
		} else {
			lastError = gqa.getErrorMessage();
		}
		endBatch();
		return lastError;
	}

	public String saveCapitalStockTrans(LSCapitalStockTrans trans) {

		// Account amounts are computed first so that both the account list in list1 and the
		// activity's account list below see the final amounts.
		trans.computeAccountAmount();
		
		lastError = null;
		this.normalizeTransDate(trans);

		ArrayList keys = new ArrayList();
		collectTransDates(keys,trans);
		
		// list1 collects accounts (and, in other paths, structures) passed to recomputeBalances;
		// list collects affected objects passed to groupSmallPieItems. On an edit both also
		// receive the stored version's entries, so old and new sides are refreshed together.
		ArrayList list1 = new ArrayList();
		addAccountsFromTrans(list1,trans.accounts());
		
		ArrayList list = new ArrayList();
		
		// When the stored object is missing or of another class, nothing is collected from either
		// version, although the bill's ID is still passed on to the processor.
		if (trans.getID() > 0) {
			Object oOrigi = this.loadById(trans.getID());
			if (oOrigi != null && LSCapitalStockTrans.class.equals(oOrigi.getClass())) {
				LSCapitalStockTrans orig = (LSCapitalStockTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig,trans));
				// The stored version's date is added to keys, so updateReports also covers the
				// date the bill carried before this edit.
				keys.add(orig.getTransDate());
				addAccountsFromTrans(list1,orig.accounts());
			}
		} else {
			list.addAll(collectAffectedObjects(trans, null));
		}

		CapitalIncreaseProcessor cip = new CapitalIncreaseProcessor();
		
		LSActivity pActivity = null;
		
		// The activity type comes from the processor's getType2 index and is then stamped on the
		// bill, so the bill records which activity saved it.
		pActivity = dataCache.loadActivity(cip.getType2().getIndex());
		trans.setActivityID(pActivity.getType().getIndex());
		pActivity.copyFromTransactionBaseInfo(trans);
		// Accounts go into the left-hand list here; the purchase, fixed-asset purchase and
		// sales-return paths use the right-hand list instead.
		pActivity.setLAccounts(toAccountList(trans.accounts()));
		pActivity.setOriginal(trans);
		cip.setActivity(pActivity);
		cip.run();
		
		if (cip.isSuccess()) {
			// The counter name must match exactly; submitCapitalStockTrans and
			// updateCapitalStockTrans bump the same "captial" counter.
			CacheManager.getInstance().increase("captial");
			
			this.groupSmallPieItems(list);
			// Balances are recomputed after the processor has written its records, for every
			// account gathered from both versions.
			this.recomputeBalances(list1,true);

			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.ACCOUNTS);
			
			updateReports(keys,kinds);
			finishSave();
			
		} else {
			lastError = cip.getErrorMessage();
		}
		
		return lastError;
	}

	public String saveDebitCreditTrans(LSDebitCreditTrans trans) {
		
		trans.computeAccountAmount();

		lastError = null;
		this.normalizeTransDate(trans);

		ArrayList keys = new ArrayList();
		collectTransDates(keys,trans);
		
		ArrayList list1 = new ArrayList();
		addAccountsFromTrans(list1,trans.accounts());
		// The bill's structure is added to list1 so its balance is recomputed together with the
		// accounts; the stored version's structure is added on an edit.
		addAdjustObject(list1, LSeObjectType.kObjStructure, trans.getStructureID());
		
		ArrayList list = new ArrayList();
		
		if (trans.getID() > 0) {
			Object oOrigi = this.loadById(trans.getID());
			if (oOrigi != null && LSDebitCreditTrans.class.equals(oOrigi.getClass())) {
				LSDebitCreditTrans orig = (LSDebitCreditTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig,trans));
				keys.add(orig.getTransDate());
				addAccountsFromTrans(list1,orig.accounts());
				addAdjustObject(list1, LSeObjectType.kObjStructure, orig.getStructureID());
			}
		} else {
			list.addAll(collectAffectedObjects(trans, null));
		}
		
		ReceiptPosting rp = new ReceiptPosting();
		
		LSActivity pActivity = null;
		
		pActivity = dataCache.loadActivity(rp.getType2().getIndex());
		trans.setActivityID(pActivity.getType().getIndex());
		pActivity.copyFromTransactionBaseInfo(trans);
		pActivity.setLAccounts(toAccountList(trans.accounts()));
		// The activity's structure is the related-units ID, while list1 was filled from
		// getStructureID; normalizeStructure runs on the bill only after that value has been
		// copied into the activity.
		pActivity.setStructureID(trans.getRelatedUnitsID());
		this.normalizeStructure(trans);
		pActivity.setOriginal(trans);
		rp.setActivity(pActivity);
		rp.run();
		
		if (rp.isSuccess()) {
			// updateDebitCreditTrans bumps the same "debitcredit" counter.
			CacheManager.getInstance().increase("debitcredit");
			
			this.groupSmallPieItems(list);
			this.recomputeBalances(list1,true);

			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.ACCOUNTS);
			
			updateReports(keys,kinds);
			finishSave();
			
		} else {
			lastError = rp.getErrorMessage();
		}
		
		return lastError;
	}

	public String saveIncomeExpense(LSInOutTrans trans) {
		
		trans.computeAccountAmount();
		
		lastError = null;
		this.normalizeTransDate(trans);
		
		ArrayList keys = new ArrayList();
		collectTransDates(keys,trans);
		
		ArrayList list1 = new ArrayList();
		addAccountsFromTrans(list1,trans.accounts());
		addAdjustObject(list1, LSeObjectType.kObjStructure, trans.getStructureID());
		
		ArrayList list = new ArrayList();
		
		if (trans.getID() > 0) {
			Object oOrigi = this.loadById(trans.getID());
			if (oOrigi != null && LSInOutTrans.class.equals(oOrigi.getClass())) {
				LSInOutTrans orig = (LSInOutTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig,trans));
				keys.add(orig.getTransDate());
				addAccountsFromTrans(list1,orig.accounts());
				addAdjustObject(list1, LSeObjectType.kObjStructure, orig.getStructureID());
			}
		} else {
			list.addAll(collectAffectedObjects(trans, null));
		}
		
		IncomeTrans it = new IncomeTrans();
		
		LSActivity pActivity = null;
		
		pActivity = dataCache.loadActivity(it.getType2().getIndex());
		trans.setActivityID(pActivity.getType().getIndex());
		pActivity.copyFromTransactionBaseInfo(trans);
		pActivity.setLAccounts(toAccountList(trans.accounts()));
		// The category ID is carried onto the activity in addition to the fields the other posting
		// paths copy.
		pActivity.setCategoryID(trans.getCategoryID());
		pActivity.setStructureID(trans.getRelatedUnitsID());
		this.normalizeStructure(trans);
		pActivity.setOriginal(trans);
		it.setActivity(pActivity);
		it.run();
		
		if (it.isSuccess()) {
			CacheManager.getInstance().increase("incomeexpense");
			
			this.groupSmallPieItems(list);
			this.recomputeBalances(list1,true);

			ArrayList kinds = new ArrayList();
			// PROFIT and ACCOUNTS are both refreshed here, whereas the capital, debit-credit and
			// transfer paths refresh ACCOUNTS alone.
			kinds.add(ActivityKinds.PROFIT);
			kinds.add(ActivityKinds.ACCOUNTS);
			
			updateReports(keys,kinds);
			finishSave();
			
		} else {
			lastError = it.getErrorMessage();
		}
		
		return lastError;
	}

	public String saveInvoicing(LSInvoicingTrans trans) {

		trans.computeAccountAmount();

		lastError = null;
		// Invoicing saves run inside beginBatch and endBatch, unlike the capital, debit-credit,
		// income and transfer saves.
		this.beginBatch();
		this.normalizeTransDate(trans);

		ArrayList keys = new ArrayList();
		collectTransDates(keys,trans);

		ArrayList list1 = new ArrayList();
		addAccountsFromTrans(list1,trans.accounts());
		addAdjustObject(list1, LSeObjectType.kObjStructure, trans.getStructureID());

		ArrayList list = new ArrayList();

		if (trans.getID() > 0) {
			Object oOrigi = this.loadById(trans.getID());
			if (oOrigi != null && LSInvoicingTrans.class.equals(oOrigi.getClass())) {
				LSInvoicingTrans orig = (LSInvoicingTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig,trans));
				keys.add(orig.getTransDate());
				// Only an edit sets originalTransDate, taking it from the stored bill, which comes
				// before the goods changes are collected.
				trans.setOriginalTransDate(orig.getTransDate());
				addAccountsFromTrans(list1,orig.accounts());
				addAdjustObject(list1, LSeObjectType.kObjStructure, orig.getStructureID());
				// Goods changes are collected against the stored bill on an edit, and against null
				// for a new bill.
				collectChangedGoods(trans,orig);
			}
		} else {
			list.addAll(collectAffectedObjects(trans, null));
			collectChangedGoods(trans,null);
		}

		PurchaseInvoicingTrans pit = new PurchaseInvoicingTrans();

		LSActivity pActivity = null;

		pActivity = dataCache.loadActivity(pit.getType2().getIndex());

		trans.setActivityID(pActivity.getType().getIndex());
		pActivity.copyFromTransactionBaseInfo(trans);
		// Purchase accounts are passed in the right-hand list.
		pActivity.setRAccounts(toAccountList(trans.accounts()));
		pActivity.setStructureID(trans.getStructureID());
		pActivity.setOriginal(trans);
		pit.setActivity(pActivity);
		pit.run();

		if (pit.isSuccess()) {
			CacheManager.getInstance().increase("jinxiaocun");
			updateBillSequence(pActivity.getType().getIndex());
			// The stock-record check runs only for activity types whose index is at least
			// eActCaiGou's index.
			if (pActivity.getType().getIndex() >= LSeActivityType.eActCaiGou.getIndex()) {
				toTransaction(pActivity);
			}
			// Steps run in this order: regroup pie items, refresh goods stock, recompute dependent
			// costs or notify, then recompute balances, then update reports.
			this.groupSmallPieItems(list);
			refreshGoodsStock(pActivity.getOriginal().getID());
			if (this.isAverageCostEnabled()) {
				this.recomputeDependents(trans);
			} else {
				this.onTransactionChanged(trans);
			}
			this.recomputeBalances(list1, true);

			// This path refreshes PROFIT, GOODS_COST, GOODS_STOCK and SALES but not ASSETS, which
			// the other invoicing paths include.
			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.PROFIT);
			kinds.add(ActivityKinds.GOODS_COST);
			kinds.add(ActivityKinds.GOODS_STOCK);
			kinds.add(ActivityKinds.SALES);
			updateReports(keys,kinds);
			finishSave();

		} else {
			lastError = pit.getErrorMessage();
		}
		endBatch();
		return lastError;
	}

	public String saveTransfer(LSTransferTrans trans) {

		// No computeAccountAmount and no beginBatch happen in this path; the two transfer accounts
		// are taken directly from the bill.
		lastError = null;
		this.normalizeTransDate(trans);

		ArrayList keys = new ArrayList();
		collectTransDates(keys,trans);

		ArrayList list1 = new ArrayList();
		// The in and out accounts of both the new and the stored version go into list1, so a
		// transfer moved to other accounts refreshes all of them.
		addAdjustObject(list1, LSeObjectType.kObjAccount, trans.getInAccountID());
		addAdjustObject(list1, LSeObjectType.kObjAccount, trans.getOutAccountID());

		ArrayList list = new ArrayList();

		if (trans.getID() > 0) {
			Object oOrigi = this.loadById(trans.getID());
			if (oOrigi != null && LSTransferTrans.class.equals(oOrigi.getClass())) {
				LSTransferTrans orig = (LSTransferTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig,trans));
				keys.add(orig.getTransDate());
				addAdjustObject(list1, LSeObjectType.kObjAccount, orig.getInAccountID());
				addAdjustObject(list1, LSeObjectType.kObjAccount, orig.getOutAccountID());
			}
		} else {
			list.addAll(collectAffectedObjects(trans, null));
		}

		TransferActivity ta = new TransferActivity();

		LSActivity pActivity = null;

		pActivity = dataCache.loadActivity(ta.getType2().getIndex());

		//转出账户记在借方列表，转入账户记在贷方列表
		LSAccount oActAccount;
		// Each account is looked up in AccountCache and skipped when not found, which leaves that
		// side of the transfer empty; no amount is set on these entries, unlike toAccountList.
		oActAccount = AccountCache.getInstance().findAccount(trans.getOutAccountID());
		if (oActAccount != null) {
			pActivity.getLAccounts().add(oActAccount);
		}

		oActAccount = AccountCache.getInstance().findAccount(trans.getInAccountID());
		if (oActAccount != null) {
			pActivity.getRAccounts().add(oActAccount);
		}
		// Base info is copied only after both account lists have been filled.
		pActivity.copyFromTransactionBaseInfo(trans);

		pActivity.setOriginal(trans);

		ta.setActivity(pActivity);
		ta.run();
		if (ta.isSuccess()) {
			// The other transfer steps mirror the capital path, with ACCOUNTS as the only report
			// kind.
			CacheManager.getInstance().increase("transfer");

			this.groupSmallPieItems(list);
			this.recomputeBalances(list1,true);

			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.ACCOUNTS);
			updateReports(keys,kinds);
			finishSave();

		} else {
			lastError = ta.getErrorMessage();
		}
		return lastError;
	}

	/**
	 * Deletes the stored bill with the given ID: it collects affected goods, dates, accounts and
	 * structures from the stored bill, refuses some fixed-asset bills, runs saveTransaction, and
	 * on success regroups, recomputes balances and refreshes a broad set of reports. Returns null
	 * on success or when there is nothing to delete, otherwise the error text.
	 */
	@Override
	public String checkDelete(final Integer transId) {

		lastError = null;
		this.beginBatch();

		// A non-positive ID or a missing stored bill returns null without deleting anything;
		// endBatch still runs.
		if (transId > 0) {
			Object oOrigi = this.loadById(transId);
			if (oOrigi != null) {
				// Any stored object reaching this point is treated as an LSTransaction.
				LSTransaction origi = (LSTransaction)oOrigi;// 原始单据
				// Goods of the stored bill are collected against null, as for a new bill, before
				// it is removed.
				this.collectChangedGoods(origi, null);
				ArrayList keys = new ArrayList();
				collectTransDates(keys,origi);

				ArrayList list1 = new ArrayList();

				// The tests run in order, so a transfer is handled before the LSTransactionExtend
				// test, which also matches subclasses; account and structure bills each contribute
				// one object, and other classes add nothing to list1.
				if (LSTransferTrans.class.equals(oOrigi.getClass())) {
					LSTransferTrans orig = (LSTransferTrans)oOrigi;
					addAdjustObject(list1, LSeObjectType.kObjAccount, orig.getInAccountID());
					addAdjustObject(list1, LSeObjectType.kObjAccount, orig.getOutAccountID());
				} else if (oOrigi instanceof LSTransactionExtend) {
					LSTransactionExtend orig = (LSTransactionExtend)oOrigi;
					addAccountsFromTrans(list1, orig.accounts());

					addAdjustObject(list1, LSeObjectType.kObjStructure, orig.getStructureID());
				} else if (LSAccountTrans.class.equals(oOrigi.getClass())) {
					LSAccountTrans orig = (LSAccountTrans)oOrigi;
					addAdjustObject(list1, LSeObjectType.kObjAccount, orig.getAccountID());
				} else if (LSAdjustStructure.class.equals(oOrigi.getClass())) {
					LSAdjustStructure orig = (LSAdjustStructure)oOrigi;
					addAdjustObject(list1, LSeObjectType.kObjStructure, orig.getStructureID());
				}

				if (LSFixedTrans.class.equals(oOrigi.getClass())) {
					LSFixedTrans fixedTrans = (LSFixedTrans)oOrigi;

					// Fixed-asset bills whose activity index is below eActGuDingZiChanChuShou's
					// are refused with message 324 when FixedTransManager finds no bill for their
					// asset and batch.
					if (fixedTrans.getActivityID() < LSeActivityType.eActGuDingZiChanChuShou.getIndex()) {
						if (!FixedTransManager.getInstance().existsTrans(fixedTrans.getAssetsID(), fixedTrans.getBatchID(), BaseBiz.database)) {
							lastError = BaseBiz.dbHelper.putIntValue("Activity", 324);
						}
					}
				}

				// A refusal returns here, before affected objects are collected and before
				// anything is deleted.
				if (lastError != null) {
					return lastError;
				}
				ArrayList list = new ArrayList();
				// Affected objects are collected from the stored bill alone, with no new version.
				list.addAll(collectAffectedObjects(origi,null));

				lastError = this.saveTransaction(origi);
				if (lastError==null) {
					this.groupSmallPieItems(list);
					this.recomputeBalances(list1,true);

					// These eleven kinds form a superset of the kinds any save method in this
					// class refreshes, since the deleted bill can belong to any of them.
					ArrayList kinds = new ArrayList();
					kinds.add(ActivityKinds.PROFIT);
					kinds.add(ActivityKinds.GOODS_COST);
					kinds.add(ActivityKinds.GOODS_STOCK);
					kinds.add(ActivityKinds.ACCOUNTS);
					kinds.add(ActivityKinds.RECEIVABLES);
					kinds.add(ActivityKinds.PAYABLES);
					kinds.add(ActivityKinds.EXPENSES);
					kinds.add(ActivityKinds.CAPITAL);
					kinds.add(ActivityKinds.ASSETS);
					kinds.add(ActivityKinds.STRUCTURES);
					kinds.add(ActivityKinds.SALES);
					updateReports(keys,kinds);

					finishSave();
				}
			}
		}
		endBatch();
		return lastError;
	}
	
	/**
	 * 保存固定资产单据，成功后再运行一次折旧活动。
	 */
	public String saveFixedTrans(LSFixedTrans trans) {
		
		// saved becomes true only when saveFixedTrans2 returns null; attempted marks that a
		// database transaction was opened and must therefore be committed or rolled back below.
		boolean saved = false;
		
		trans.computeAccountAmount();
		
		lastError = null;
		
		this.beginBatch();
		
		this.normalizeTransDate(trans);
		
		boolean flag;
		
		if (trans.getID() > 0) {
			//判断修改时,固定资产是否存在
			flag = FixedTransManager.getInstance().existsTrans(trans.getAssetsID(),trans.getBatchID(),BaseBiz.database);
			
			if (!flag) {
				lastError = BaseBiz.dbHelper.putIntValue("Activity", 311);
			}
			
		} else {
			flag = true;
		}
		// No database transaction has been opened yet, so returning here needs no rollback.
		if (lastError != null) {
			return lastError;
		}
		
		ArrayList keys = new ArrayList();
		collectTransDates(keys,trans);
		
		ArrayList list1 = new ArrayList();
		addAccountsFromTrans(list1,trans.accounts());
		addAdjustObject(list1, LSeObjectType.kObjStructure, trans.getStructureID());
		
		ArrayList list = new ArrayList();
		
		if (trans.getID() > 0) {
			Object oOrigi = this.loadById(trans.getID());
			if (oOrigi != null && LSFixedTrans.class.equals(oOrigi.getClass())) {
				LSFixedTrans orig = (LSFixedTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig,trans));
				keys.add(orig.getTransDate());
				addAccountsFromTrans(list1,orig.accounts());
				addAdjustObject(list1, LSeObjectType.kObjStructure, orig.getStructureID());
			}
		} else {
			list.addAll(collectAffectedObjects(trans, null));
		}

		boolean attempted;
		if (trans.getID() > 0) {
			if (!flag) {
				lastError = BaseBiz.dbHelper.putIntValue("Activity", 311);
				attempted = false;
			} else {
				//等待开启事务
				while (!BaseDao.beginTransaction(BaseBiz.database)) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						
					}
				}
				// The purchase is saved inside the open transaction and nothing is committed yet.
				lastError = saveFixedTrans2(trans);
				attempted = true;
				if (lastError == null) {
					saved = true;
				}
			}
		} else {
			//等待开启事务
			while (!BaseDao.beginTransaction(BaseBiz.database)) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
			
			lastError = saveFixedTrans2(trans);
			attempted = true;
			if (lastError == null) {
				saved = true;
			}
		}
		
		if (attempted) {
			if (saved) {
				// After a successful save a depreciation activity is built from the bill's base
				// info with no original, and it runs inside the same database transaction.
				LSActivity activity = dataCache.loadActivity(LSeActivityType.eActGuDingZiChanZheJiu.getIndex());
				activity.copyFromTransactionBaseInfo(trans);
				activity.setOriginal(null);
				
				// This second bill carries only a stock date of the current moment and is passed
				// to the depreciation after the saved bill.
				LSFixedTrans stockTrans = new LSFixedTrans();
				stockTrans.setStockDate(new Date());
				
				FixedAssetDepreciation fad = new FixedAssetDepreciation();
				fad.setActivity(activity);
				ArrayList list2 = new ArrayList();
				list2.add(trans);
				list2.add(stockTrans);
				fad.loadFixedTrans(list2);
				fad.setAsync(true);
				// previewOnly and async are both set before run().
				fad.setPreviewOnly(true);
				fad.run();
				
				if (fad.isSuccess()) {
					// Commit happens only when both the save and the depreciation succeed; a
					// failed depreciation rolls the purchase back too.
					BaseDao.commitTransaction(BaseBiz.database);
					CacheManager.getInstance().increase("fixedstock");
					this.groupSmallPieItems(list);
					this.recomputeBalances(list1,true);
					// No updateReports call is made in this path.
					finishSave();
					
				} else {
					lastError = fad.getErrorMessage();
					BaseDao.rollbackTransaction(BaseBiz.database);
				}
				// The cache is reloaded after either commit or rollback of a saved bill.
				FixedTransCache.getInstance().reload();
				
			} else {
				// A failed save rolls back the transaction opened above, and no depreciation is
				// attempted.
				BaseDao.rollbackTransaction(BaseBiz.database);
			}
		}
		
		endBatch();

		return lastError;
	}

	/**
	 * Saves a fixed-asset sale and rebuilds the ledger of its whole asset batch inside a single
	 * database transaction: it runs FixedAssetSale, reloads every bill of the batch with its
	 * journal rows, checks that the running quantity never ends negative, then runs
	 * FixedAssetLedger. Commits and refreshes on success; on any failure it rolls back and
	 * restores the bill's previous ID.
	 */
	public String runFixedTransBatch(LSFixedTrans fixedTrans) {
		
		fixedTrans.computeAccountAmount();
		
		lastError = null;

		this.beginBatch();
		this.normalizeTransDate(fixedTrans);
		
		// The incoming ID is kept so a failure can put it back after a new bill has been given the
		// saved ID.
		int previousID = fixedTrans.getID();
		
		ArrayList keys = new ArrayList();
		collectTransDates(keys,fixedTrans);
		
		ArrayList list1 = new ArrayList();
		addAccountsFromTrans(list1,fixedTrans.accounts());
		addAdjustObject(list1, LSeObjectType.kObjStructure, fixedTrans.getStructureID());
		
		ArrayList list = new ArrayList();
		
		if (fixedTrans.getID() > 0) {
			Object oOrigi = this.loadById(fixedTrans.getID());
			if (oOrigi != null && LSFixedTrans.class.equals(oOrigi.getClass())) {
				LSFixedTrans orig = (LSFixedTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig, fixedTrans));
				keys.add(orig.getTransDate());
				addAccountsFromTrans(list1,orig.accounts());
				addAdjustObject(list1, LSeObjectType.kObjStructure, orig.getStructureID());
			}
		} else {
			list.addAll(collectAffectedObjects(fixedTrans, null));
		}
		
		//等待开启事务
		while (!BaseDao.beginTransaction(BaseBiz.database)) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		
		
		FixedAssetSale fas = new FixedAssetSale();
		LSActivity activity = dataCache.loadActivity(fas.getType2().getIndex());
		fixedTrans.setActivityID(activity.getType().getIndex());
		
		activity.copyFromTransactionBaseInfo(fixedTrans);
		fas.setAsync(true);
		// Sale accounts go into the left-hand list, unlike the purchase path in saveFixedTrans2.
		activity.setLAccounts(toAccountList(fixedTrans.accounts()));
		activity.setAssetsID(fixedTrans.getAssetsID());
		activity.setBatchID(fixedTrans.getBatchID());
		activity.setStructureID(fixedTrans.getStructureID());
		
		activity.setOriginal(fixedTrans);
		fas.setActivity(activity);
		fas.run();
		if (fas.isSuccess()) {
			//新单据取保存后的ID
			if (fixedTrans.getID() == 0) {
				fixedTrans.setID(activity.getTransID());
				fixedTrans.setBatchID(activity.getTransID());
			}
		} else
			lastError = fas.getErrorMessage();
		
		if (lastError == null) {
			// Every bill of the asset batch is reloaded, so the ledger is rebuilt from all of
			// them, not just the one being saved.
			ArrayList list2 = FixedTransManager.getInstance().listByAssetBatch(fixedTrans.getAssetsID(),fixedTrans.getBatchID(), BaseBiz.database);
			int stock = 0;
			ArrayList journals = this.findFixedJournals(fixedTrans);
			// Sales subtract quantity and every other activity adds it, truncating to int after
			// each step. Example: a purchase of 5, then sales of 2 and 4, give 5, 3 and -1; a
			// quantity of 1.5 added to 0 gives 1.
			for (Iterator iter = list2.iterator(); iter.hasNext();) {
				LSFixedTrans trans2 = (LSFixedTrans) iter.next();
				//出售减少数量，其余增加数量
				stock = trans2.getActivityID() == LSeActivityType.eActGuDingZiChanChuShou.getIndex()
						? (int) (stock - trans2.getQuantity()) : (int) (stock + trans2.getQuantity());
				// The amount due starts at the bill's amount before journal adjustments are
				// applied.
				trans2.setShouldAmount(trans2.getAmount());
				for (Iterator iterator = journals.iterator(); iterator.hasNext();) {
					LSJournalRecord jr = (LSJournalRecord) iterator.next();
					// The journal rows are read once and scanned in full for every bill, matching
					// on transaction ID.
					if (trans2.getID() == jr.getTransID()) {
						// Rows with an account ID above 0 become account lines on the bill; a
						// positive structure ID overwrites the bill's structure, so the last
						// matching row wins.
						if (jr.getAccountID() > 0) {
							LSTransAccount account = new LSTransAccount();
							account.setAccountID(jr.getAccountID());
							account.setAmount(jr.getAmount());
							trans2.appendAccount(account);
						}
						//处理关联单位
						if (jr.getStructureID() > 0) {
							trans2.setStructureID(jr.getStructureID());
						}
						// Rows on subject 20600 add to the amount due of a sale and subtract from
						// that of a purchase; other activities ignore them. Example: amount 1000
						// with such a row of 200 gives 1200 for a sale and 800 for a purchase.
						if (jr.getSubjectID() == 20600) {
							if (trans2.getActivityID() == LSeActivityType.eActGuDingZiChanChuShou.getIndex()) {
								trans2.setShouldAmount(trans2.getShouldAmount() + jr.getAmount());
							} else if (trans2.getActivityID() == LSeActivityType.eActGuDingZiChanGouZhi.getIndex()) {
								trans2.setShouldAmount(trans2.getShouldAmount() - jr.getAmount());
							}
						}
					}
				}
			}
			
			// Only the final quantity is tested; a batch that dips below zero partway through and
			// recovers passes.
			if (stock < 0) {
				lastError = BaseBiz.dbHelper.putIntValue("Activity", 312);
			}
			
			// Account amounts are recomputed from the lines just appended before the whole batch
			// goes to FixedAssetLedger.
			if (lastError == null) {
				for (Iterator iter = list2.iterator(); iter.hasNext();) {
					LSFixedTrans trans2 = (LSFixedTrans) iter.next();
					trans2.computeAccountAmount();
				}
				FixedAssetLedger fl = new FixedAssetLedger();
				fl.setTransactions(list2);
				fl.run();
				if (!fl.isSuccess()) {
					lastError = fl.getErrorMessage();
				}
			}
		}
		
		// The commit covers the sale and the ledger rebuild together; EXPENSES and ASSETS reports
		// are refreshed for the bill's dates.
		if (lastError == null) {
			BaseDao.commitTransaction(BaseBiz.database);
			CacheManager.getInstance().increase("fixedstock");
			this.groupSmallPieItems(list);
			this.recomputeBalances(list1,true);
			
			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.EXPENSES);
			kinds.add(ActivityKinds.ASSETS);
			updateReports(keys,kinds);
			finishSave();
						
		} else {
			//失败时设回原来的ID
			fixedTrans.setID(previousID);
			// Rolling back discards both the sale and any ledger changes made inside this
			// transaction.
			BaseDao.rollbackTransaction(BaseBiz.database);
		}
		// The cache is reloaded after either outcome.
		FixedTransCache.getInstance().reload();
		endBatch();
		return lastError;
	}


	/**
	 * Posts a sales bill through SalePosting with the same batch, cost and report steps as the
	 * other invoicing paths. On the first submission of a bill that names a source bill, that
	 * source bill is rewritten to hold the negated ID of the new bill.
	 */
	public String submitInvoicing(LSInvoicingTrans trans) {

		trans.computeAccountAmount();

		lastError = null;
		this.beginBatch();
		this.normalizeTransDate(trans);

		ArrayList keys = new ArrayList();
		collectTransDates(keys,trans);

		ArrayList list1 = new ArrayList();
		addAccountsFromTrans(list1,trans.accounts());
		addAdjustObject(list1, LSeObjectType.kObjStructure, trans.getStructureID());

		ArrayList list = new ArrayList();

		// A bill with an ID above 0 is treated as a resubmission, which skips the write-back to
		// the source bill.
		boolean firstSubmit = true;
		if (trans.getID() > 0) {
			firstSubmit = false;
			Object oOrigi = this.loadById(trans.getID());
			if (oOrigi != null && LSInvoicingTrans.class.equals(oOrigi.getClass())) {
				LSInvoicingTrans orig = (LSInvoicingTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig,trans));
				keys.add(orig.getTransDate());
				trans.setOriginalTransDate(orig.getTransDate());
				addAccountsFromTrans(list1,orig.accounts());
				addAdjustObject(list1, LSeObjectType.kObjStructure, orig.getStructureID());
				collectChangedGoods(trans,orig);
			}
		} else {
			list.addAll(collectAffectedObjects(trans, null));
			collectChangedGoods(trans,null);
		}

		SalePosting sp = new SalePosting();

		LSActivity pActivity = null;

		pActivity = dataCache.loadActivity(sp.getType2().getIndex());

		trans.setActivityID(pActivity.getType().getIndex());
		pActivity.copyFromTransactionBaseInfo(trans);
		pActivity.setLAccounts(toAccountList(trans.accounts()));
		// Like the debit-credit paths, the activity uses the related-units ID as its structure and
		// normalizeStructure runs after that value is copied.
		pActivity.setStructureID(trans.getRelatedUnitsID());
		this.normalizeStructure(trans);
		pActivity.setOriginal(trans);
		sp.setActivity(pActivity);

		sp.run();
		if (sp.isSuccess()) {
			CacheManager.getInstance().increase("jinxiaocun");
			updateBillSequence(pActivity.getType().getIndex());
			if (pActivity.getType().getIndex() >= LSeActivityType.eActCaiGou.getIndex()) {
				toTransaction(pActivity);
			}
			this.groupSmallPieItems(list);
			this.refreshGoodsStock(pActivity.getOriginal().getID());
			if (this.isAverageCostEnabled()) {
				this.recomputeDependents(trans);
			} else {
				this.onTransactionChanged(trans);
			}
			this.recomputeBalances(list1, true);

			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.PROFIT);
			kinds.add(ActivityKinds.GOODS_COST);
			kinds.add(ActivityKinds.GOODS_STOCK);
			kinds.add(ActivityKinds.SALES);
			kinds.add(ActivityKinds.ASSETS);
			updateReports(keys,kinds);

			finishSave();
			//首次提交时，把新单据的ID以负数写回来源单据
			if (firstSubmit && trans.getFromTransID() > 0) {
				// The new bill's ID is looked up by its order key rather than read from trans.
				int newTransID = InvoicingTransDao.getInstance().getTransIdByOrderKey(trans.getOrderKey(),BaseBiz.database);
				LSInvoicingTrans pTrans = (LSInvoicingTrans) BizManager.getInstance().getPreOrderBiz().loadById(trans.getFromTransID());
				// The negated ID marks the source bill; for example a new bill with ID 57 leaves
				// -57 in the source bill's fromTransID.
				pTrans.setFromTransID(0 - newTransID);
				// The source bill is written straight through the DAO after finishSave, outside
				// the processor, with no cache counter or report refresh for it.
				InvoicingTransDao.getInstance().modify(pTrans,BaseBiz.database);
			}

		} else {
			lastError = sp.getErrorMessage();
		}
		endBatch();
		return lastError;
	}

	/**
	 * Posts a purchase-return bill through PurchaseReturnInvoicingTrans; apart from the processor
	 * and the left-hand account list, it follows saveInvoicing's steps and adds ASSETS to the
	 * report kinds.
	 */
	public String saveInvoicingReturn(LSInvoicingTrans trans) {

		trans.computeAccountAmount();

		lastError = null;
		this.beginBatch();
		this.normalizeTransDate(trans);

		ArrayList keys = new ArrayList();
		collectTransDates(keys,trans);

		ArrayList list1 = new ArrayList();
		addAccountsFromTrans(list1,trans.accounts());
		addAdjustObject(list1, LSeObjectType.kObjStructure, trans.getStructureID());

		ArrayList list = new ArrayList();

		if (trans.getID() > 0) {
			Object oOrigi = this.loadById(trans.getID());
			if (oOrigi != null && LSInvoicingTrans.class.equals(oOrigi.getClass())) {
				LSInvoicingTrans orig = (LSInvoicingTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig,trans));
				keys.add(orig.getTransDate());
				trans.setOriginalTransDate(orig.getTransDate());
				addAccountsFromTrans(list1,orig.accounts());
				addAdjustObject(list1, LSeObjectType.kObjStructure, orig.getStructureID());
				collectChangedGoods(trans,orig);
			}
		} else {
			list.addAll(collectAffectedObjects(trans, null));
			collectChangedGoods(trans,null);
		}

		PurchaseReturnInvoicingTrans prit = new PurchaseReturnInvoicingTrans();

		LSActivity pActivity = null;

		pActivity = dataCache.loadActivity(prit.getType2().getIndex());

		trans.setActivityID(pActivity.getType().getIndex());
		pActivity.copyFromTransactionBaseInfo(trans);
		pActivity.setLAccounts(toAccountList(trans.accounts()));
		// The activity takes the bill's own structure ID here, with no normalizeStructure call.
		pActivity.setStructureID(trans.getStructureID());
		pActivity.setOriginal(trans);
		prit.setActivity(pActivity);
		prit.run();

		if (prit.isSuccess()) {
			CacheManager.getInstance().increase("jinxiaocun");
			updateBillSequence(pActivity.getType().getIndex());
			if (pActivity.getType().getIndex() >= LSeActivityType.eActCaiGou.getIndex()) {
				toTransaction(pActivity);
			}
			this.groupSmallPieItems(list);
			refreshGoodsStock(pActivity.getOriginal().getID());
			if (this.isAverageCostEnabled()) {
				this.recomputeDependents(trans);
			} else {
				this.onTransactionChanged(trans);
			}
			this.recomputeBalances(list1, true);

			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.PROFIT);
			kinds.add(ActivityKinds.GOODS_COST);
			kinds.add(ActivityKinds.GOODS_STOCK);
			kinds.add(ActivityKinds.SALES);
			kinds.add(ActivityKinds.ASSETS);
			updateReports(keys,kinds);

			finishSave();

		} else {
			lastError = prit.getErrorMessage();
		}
		endBatch();
		return lastError;
	}

	/**
	 * Runs DividendProcessor with the same collection, refresh and counter steps as
	 * saveCapitalStockTrans.
	 */
	public String submitCapitalStockTrans(LSCapitalStockTrans trans) {
		trans.computeAccountAmount();

		lastError = null;
		this.normalizeTransDate(trans);

		ArrayList keys = new ArrayList();
		collectTransDates(keys,trans);

		ArrayList list1 = new ArrayList();
		addAccountsFromTrans(list1,trans.accounts());

		ArrayList list = new ArrayList();

		if (trans.getID() > 0) {
			Object oOrigi = this.loadById(trans.getID());
			if (oOrigi != null && LSCapitalStockTrans.class.equals(oOrigi.getClass())) {
				LSCapitalStockTrans orig = (LSCapitalStockTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig,trans));
				keys.add(orig.getTransDate());
				addAccountsFromTrans(list1,orig.accounts());
			}
		} else {
			list.addAll(collectAffectedObjects(trans, null));
		}

		DividendProcessor dp = new DividendProcessor();

		LSActivity pActivity = null;

		pActivity = dataCache.loadActivity(dp.getType2().getIndex());

		trans.setActivityID(pActivity.getType().getIndex());
		pActivity.copyFromTransactionBaseInfo(trans);
		pActivity.setLAccounts(toAccountList(trans.accounts()));
		pActivity.setOriginal(trans);
		dp.setActivity(pActivity);
		dp.run();

		if (dp.isSuccess()) {
			CacheManager.getInstance().increase("captial");

			this.groupSmallPieItems(list);
			this.recomputeBalances(list1,true);

			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.ACCOUNTS);

			updateReports(keys,kinds);
			finishSave();

		} else {
			lastError = dp.getErrorMessage();
		}

		return lastError;
	}

	/**
	 * Runs CapitalReductionProcessor with the same collection, refresh and counter steps as
	 * saveCapitalStockTrans.
	 */
	public String updateCapitalStockTrans(LSCapitalStockTrans trans) {
		trans.computeAccountAmount();

		lastError = null;
		this.normalizeTransDate(trans);

		ArrayList keys = new ArrayList();
		collectTransDates(keys,trans);

		ArrayList list1 = new ArrayList();
		addAccountsFromTrans(list1,trans.accounts());

		ArrayList list = new ArrayList();

		if (trans.getID() > 0) {
			Object oOrigi = this.loadById(trans.getID());
			if (oOrigi != null && LSCapitalStockTrans.class.equals(oOrigi.getClass())) {
				LSCapitalStockTrans orig = (LSCapitalStockTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig,trans));
				keys.add(orig.getTransDate());
				addAccountsFromTrans(list1,orig.accounts());
			}
		} else {
			list.addAll(collectAffectedObjects(trans, null));
		}

		CapitalReductionProcessor crp = new CapitalReductionProcessor();

		LSActivity pActivity = null;

		pActivity = dataCache.loadActivity(crp.getType2().getIndex());

		trans.setActivityID(pActivity.getType().getIndex());
		pActivity.copyFromTransactionBaseInfo(trans);
		pActivity.setLAccounts(toAccountList(trans.accounts()));
		pActivity.setOriginal(trans);
		crp.setActivity(pActivity);
		crp.run();

		if (crp.isSuccess()) {
			CacheManager.getInstance().increase("captial");

			this.groupSmallPieItems(list);
			this.recomputeBalances(list1,true);

			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.ACCOUNTS);

			updateReports(keys,kinds);
			finishSave();

		} else {
			lastError = crp.getErrorMessage();
		}

		return lastError;
	}

	/**
	 * Runs PaymentProcessor with the same steps as saveDebitCreditTrans, including the
	 * related-units structure and normalizeStructure.
	 */
	public String updateDebitCreditTrans(LSDebitCreditTrans trans) {
		trans.computeAccountAmount();

		lastError = null;
		this.normalizeTransDate(trans);

		ArrayList keys = new ArrayList();
		collectTransDates(keys,trans);

		ArrayList list1 = new ArrayList();
		addAccountsFromTrans(list1,trans.accounts());
		addAdjustObject(list1, LSeObjectType.kObjStructure, trans.getStructureID());

		ArrayList list = new ArrayList();

		if (trans.getID() > 0) {
			Object oOrigi = this.loadById(trans.getID());
			if (oOrigi != null && LSDebitCreditTrans.class.equals(oOrigi.getClass())) {
				LSDebitCreditTrans orig = (LSDebitCreditTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig,trans));
				keys.add(orig.getTransDate());
				addAccountsFromTrans(list1,orig.accounts());
				addAdjustObject(list1, LSeObjectType.kObjStructure, orig.getStructureID());
			}
		} else {
			list.addAll(collectAffectedObjects(trans, null));
		}

		PaymentProcessor pp = new PaymentProcessor();

		LSActivity pActivity = null;

		pActivity = dataCache.loadActivity(pp.getType2().getIndex());

		trans.setActivityID(pActivity.getType().getIndex());
		pActivity.copyFromTransactionBaseInfo(trans);
		pActivity.setLAccounts(toAccountList(trans.accounts()));
		pActivity.setStructureID(trans.getRelatedUnitsID());
		this.normalizeStructure(trans);
		pActivity.setOriginal(trans);
		pp.setActivity(pActivity);
		pp.run();

		if (pp.isSuccess()) {
			CacheManager.getInstance().increase("debitcredit");

			this.groupSmallPieItems(list);
			this.recomputeBalances(list1,true);

			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.ACCOUNTS);

			updateReports(keys,kinds);
			finishSave();

		} else {
			lastError = pp.getErrorMessage();
		}

		return lastError;
	}

	/**
	 * Runs ExpensePayment for an income or expense bill and, when amortization frequency and count
	 * are both set, immediately runs one amortization pass on the saved bill.
	 */
	public String updateIncomeExpense(LSInOutTrans trans) {

		trans.computeAccountAmount();

		lastError = null;
		this.normalizeTransDate(trans);

		ArrayList keys = new ArrayList();
		collectTransDates(keys,trans);

		ArrayList list1 = new ArrayList();
		addAccountsFromTrans(list1,trans.accounts());
		addAdjustObject(list1, LSeObjectType.kObjStructure, trans.getStructureID());

		ArrayList list = new ArrayList();

		if (trans.getID() > 0) {
			Object oOrigi = this.loadById(trans.getID());
			if (oOrigi != null && LSInOutTrans.class.equals(oOrigi.getClass())) {
				LSInOutTrans orig = (LSInOutTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig,trans));
				keys.add(orig.getTransDate());
				addAccountsFromTrans(list1,orig.accounts());
				addAdjustObject(list1, LSeObjectType.kObjStructure, orig.getStructureID());
			}
		} else {
			list.addAll(collectAffectedObjects(trans, null));
		}

		ExpensePayment ep = new ExpensePayment();

		LSActivity pActivity = null;

		pActivity = dataCache.loadActivity(ep.getType2().getIndex());

		trans.setActivityID(pActivity.getType().getIndex());
		pActivity.copyFromTransactionBaseInfo(trans);
		pActivity.setLAccounts(toAccountList(trans.accounts()));
		pActivity.setCategoryID(trans.getCategoryID());
		// The activity takes the bill's own structure ID here, not the related-units ID, and
		// normalizeStructure is not called.
		pActivity.setStructureID(trans.getStructureID());
		pActivity.setOriginal(trans);
		ep.setActivity(pActivity);
		ep.run();

		if (ep.isSuccess()) {
			CacheManager.getInstance().increase("incomeexpense");

			this.groupSmallPieItems(list);
			this.recomputeBalances(list1,true);
			//设置了摊销时，再运行一次摊销活动
			if (trans.getAmortizeFrequency() > 0 && trans.getAmortizeNumber() > 0) {
				// The bill takes the transaction ID the payment run left on the activity, so the
				// amortization activity copies the saved bill's ID.
				trans.setID(pActivity.getTransID());

				ExpenseAmortization ea = new ExpenseAmortization();
				LSActivity pActivity2 = null;
				pActivity2 = dataCache.loadActivity(ea.getType2().getIndex());
				pActivity2.copyFromTransactionBaseInfo(trans);
				// Balance is set to the amount due and the journal count to 1 before the
				// amortization runs on this bill.
				trans.setBalance(trans.getShouldAmount());
				trans.setJournalCount(1);
				pActivity2.setOriginal(trans);
				ea.setActivity(pActivity2);
				ea.run();
				// An amortization failure is reported through lastError, but the payment run above
				// stays in place and the reports below are still refreshed.
				if (!ea.isSuccess()) {
					lastError = ea.getErrorMessage();
				}
				// InOutTransCache is reloaded whether or not the amortization succeeded.
				InOutTransCache.getInstance().reload();
			}

			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.EXPENSES);
			kinds.add(ActivityKinds.ASSETS);

			updateReports(keys,kinds);
			finishSave();

		} else {
			lastError = ep.getErrorMessage();
		}

		return lastError;
	}

	/**
	 * Runs SalesReturnPosting with the invoicing steps of submitInvoicing, but puts the accounts
	 * in the right-hand list and has no source-bill write-back.
	 */
	public String updateInvoicing(LSInvoicingTrans trans) {

		trans.computeAccountAmount();

		lastError = null;
		this.beginBatch();
		this.normalizeTransDate(trans);

		ArrayList keys = new ArrayList();
		collectTransDates(keys,trans);

		ArrayList list1 = new ArrayList();
		addAccountsFromTrans(list1,trans.accounts());
		addAdjustObject(list1, LSeObjectType.kObjStructure, trans.getStructureID());

		ArrayList list = new ArrayList();

		if (trans.getID() > 0) {
			Object oOrigi = this.loadById(trans.getID());
			if (oOrigi != null && LSInvoicingTrans.class.equals(oOrigi.getClass())) {
				LSInvoicingTrans orig = (LSInvoicingTrans)oOrigi;
				list.addAll(collectAffectedObjects(orig,trans));
				keys.add(orig.getTransDate());
				trans.setOriginalTransDate(orig.getTransDate());
				addAccountsFromTrans(list1,orig.accounts());
				addAdjustObject(list1, LSeObjectType.kObjStructure, orig.getStructureID());
				collectChangedGoods(trans,orig);
			}
		} else {
			list.addAll(collectAffectedObjects(trans, null));
			collectChangedGoods(trans,null);
		}

		SalesReturnPosting srp = new SalesReturnPosting();

		LSActivity pActivity = null;

		pActivity = dataCache.loadActivity(srp.getType2().getIndex());

		trans.setActivityID(pActivity.getType().getIndex());
		pActivity.copyFromTransactionBaseInfo(trans);
		pActivity.setRAccounts(toAccountList(trans.accounts()));
		pActivity.setStructureID(trans.getRelatedUnitsID());
		this.normalizeStructure(trans);
		pActivity.setOriginal(trans);
		srp.setActivity(pActivity);
		srp.run();

		if (srp.isSuccess()) {
			CacheManager.getInstance().increase("jinxiaocun");
			updateBillSequence(pActivity.getType().getIndex());
			if (pActivity.getType().getIndex() >= LSeActivityType.eActCaiGou.getIndex()) {
				toTransaction(pActivity);
			}
			this.groupSmallPieItems(list);
			refreshGoodsStock(pActivity.getOriginal().getID());
			if (this.isAverageCostEnabled()) {
				this.recomputeDependents(trans);
			} else {
				this.onTransactionChanged(trans);
			}
			this.recomputeBalances(list1, true);

			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.PROFIT);
			kinds.add(ActivityKinds.GOODS_COST);
			kinds.add(ActivityKinds.GOODS_STOCK);
			kinds.add(ActivityKinds.SALES);
			kinds.add(ActivityKinds.ASSETS);
			updateReports(keys,kinds);

			finishSave();

		} else {
			lastError = srp.getErrorMessage();
		}
		endBatch();
		return lastError;
	}

	/**
	 * 对缓存中待摊销的收支单据逐一运行摊销活动。
	 */
	public void postAmortizedTrans() {
		// The overdue bills are copied into a local list so the loop does not walk the cache's own
		// collection while the activities run.
		ArrayList list = new ArrayList();
		list.addAll(InOutTransCache.getInstance().getOverdueTrans());
		if (list.size() > 0) {
			// lastError is not cleared here, and after the loop it holds the message of the last
			// failed bill; successful bills each refresh ASSETS and EXPENSES reports for their own
			// date.
			for (LSInOutTrans trans : (ArrayList<LSInOutTrans>) list) {
				if (trans != null) {
					ExpenseAmortization ea = new ExpenseAmortization();
					LSActivity pActivity = dataCache.loadActivity(ea.getType2().getIndex());
					// Amortization runs async here, while postDepreciation does not set async.
					ea.setAsync(true);
					trans.setActivityID(pActivity.getType().getIndex());
					pActivity.copyFromTransactionBaseInfo(trans);
					pActivity.setOriginal(trans);
					ea.setActivity(pActivity);
					ea.run();
					if (ea.isSuccess()) {
						ArrayList keys = BaseBiz.keysForDate(trans.getTransDate());
						ArrayList kinds = new ArrayList();
						kinds.add(ActivityKinds.ASSETS);
						kinds.add(ActivityKinds.EXPENSES);
						updateReports(keys, kinds);
						continue;
					}
					lastError = ea.getErrorMessage();
				}
			}
			// The counter and the cache reload happen once after the loop, and only when there was
			// at least one overdue bill.
			CacheManager.getInstance().increase("incomeexpense");
			InOutTransCache.getInstance().reload();
		}
	}

	/**
	 * 对缓存中待折旧的固定资产单据逐一运行折旧活动。
	 */
	public void postDepreciation() {
		// Each overdue fixed-asset bill gets its own depreciation run; failures leave their
		// message in lastError, which is not cleared first.
		ArrayList list = new ArrayList();
		list.addAll(FixedTransCache.getInstance().getOverdueFixedTrans());
		if (list.size() > 0) {
			for (LSFixedTrans trans : (ArrayList<LSFixedTrans>) list) {
				if (trans != null) {
					FixedAssetDepreciation fad = new FixedAssetDepreciation();
					LSActivity pActivity = dataCache.loadActivity(fad.getType2().getIndex());
					trans.setActivityID(pActivity.getType().getIndex());
					pActivity.copyFromTransactionBaseInfo(trans);
					pActivity.setOriginal(trans);
					fad.setActivity(pActivity);
					fad.run();
					if (fad.isSuccess()) {
						ArrayList keys = BaseBiz.keysForDate(trans.getTransDate());
						ArrayList kinds = new ArrayList();
						kinds.add(ActivityKinds.ASSETS);
						kinds.add(ActivityKinds.EXPENSES);
						updateReports(keys, kinds);
						// The counter is bumped per bill only when the run reports it saved
						// something, and bumped again once after the loop.
						if (fad.isSaved()) {
							CacheManager.getInstance().increase("fixedstock");
						}
					} else {
						lastError = fad.getErrorMessage();
					}
					// The cache is reloaded after every bill as well as once after the loop.
					FixedTransCache.getInstance().reload();
				}
			}
			CacheManager.getInstance().increase("fixedstock");
			FixedTransCache.getInstance().reload();
		}
	}

	/**
	 * 单据保存后，当天该类单据的编号序号加一
	 */
	public void updateBillSequence(int activityType) {
		// This is the only method here that stores the sequence; generateOrderKey calls the same
		// nextOrderKey without saving, so only a saved bill advances the day's stored value.
		Date today = new Date();
		int seq = OrderKeySeqDao.getInstance().nextOrderKey(activityType, today, BaseBiz.database);
		OrderKeySeqDao.getInstance().saveOrderKey(activityType, today, seq, BaseBiz.database);
	}

	/**
	 * 新单据的编号：日期加当天该类单据的下一个序号（保存后由updateBillSequence记下），跳过其他单据已用的编号
	 */
	public String generateOrderKey(LSeActivityType activityType) {
		// The key is the current day as yyyyMMdd followed by the sequence padded to four digits,
		// for example the eight date digits then 0007.
		Date today = new Date();
		int seq = OrderKeySeqDao.getInstance().nextOrderKey(activityType.getIndex(), today, BaseBiz.database);
		String key = String.format("%s%04d", new java.text.SimpleDateFormat("yyyyMMdd").format(today), seq);
		// While an invoicing bill already uses the key, the sequence is incremented and the key
		// rebuilt from its first eight characters; after 0007 is taken, 0008 is tried. A sequence
		// above 9999 prints five digits.
		while (InvoicingTransDao.getInstance().getTransIdByOrderKey(key, BaseBiz.database) != 0) {
			key = String.format("%s%04d", key.substring(0, 8), ++seq);
		}
		return key;
	}

	/**
	 * 调价单：按单据日期前的账面数量与平均成本复制出一张新单
	 */
	public LSAdjustGoodsCost createCopy(LSAdjustGoodsCost goodsCost) {
		// Only goods ID, date and memo are taken from the given bill; the stock count and costs
		// come from the stock book.
		LSAdjustGoodsCost copy = new LSAdjustGoodsCost();
		copy.setGoodsID(goodsCost.getGoodsID());
		copy.setTransDate(goodsCost.getTransDate());
		copy.setMemo(goodsCost.getMemo());
		// The book values at the bill's date fill stock count, previous cost and new cost, so the
		// copy starts with the new cost equal to the previous one.
		com.renmevo.littlestore.bean.LSGoods book = InvoicingStockDao.getInstance().getGoods(goodsCost.getTransDate(), goodsCost.getGoodsID(), BaseBiz.database);
		copy.setStockCount(book.getStockCount());
		copy.setPreCost(book.getCost());
		copy.setCost(book.getCost());
		return copy;
	}

	/**
	 * 盘点单：各货品填上盘点仓库在盘点日期前的账面数量和平均成本
	 */
	public LSAdjustGoodsQuantity prepareAdjust(LSAdjustGoodsQuantity adjust) {
		// The storage's stock rows are fetched once for the bill's date, and each goods entry of
		// the passed bill is updated in place before that same bill is returned.
		ArrayList stocks = com.renmevo.littlestore.query.InvoicingTransDao.getInstance().listTransByIdAndDate(adjust.getTransDate(), adjust.getStorageID(), BaseBiz.database);
		for (com.renmevo.littlestore.bean.LSGoods goods : adjust.getAdjustList()) {
			goods.setCost(InvoicingStockDao.getInstance().getGoods(adjust.getTransDate(), goods.getID(), BaseBiz.database).getCost());
			// The count is reset to 0 so goods with no stock row in this storage show zero; when
			// several rows match, the last one wins.
			goods.setStockCount(0);
			for (Object obj : stocks) {
				com.renmevo.littlestore.bean.LSInvoicingStock stock = (com.renmevo.littlestore.bean.LSInvoicingStock) obj;
				if (stock.getGoodsID() == goods.getID()) {
					goods.setStockCount(stock.getQuantity());
				}
			}
		}
		return adjust;
	}

	/**
	 * 销售订单金额合计：status 为 -1 时是已完成的订单，0 为未完成的
	 */
	public double sumOrderAmount(Date beginDate, Date endDate, int status) {
		double total = 0;
		// A status of -1 asks for completed orders; any other value, not just 0, asks for the
		// rest. The filter string is empty.
		for (Object obj : listPreSellOrders(beginDate, endDate, status == -1, "")) {
			total += ((com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForGoods) obj).getTotal();
		}
		return total;
	}

	/**
	 * 库存列表：第一组是各仓库库存的入口（ID 0），第二组是各货品截至结束日的库存数量、均价与金额
	 */
	public ArrayList listGoodsStock(Date beginDate, Date endDate) {
		// Returns two groups: ID -100 holds one entry titled for per-storage stock, and ID -99
		// holds the per-goods stock rows.
		ArrayList groups = new ArrayList();
		com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem group = new com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem();
		group.setID(-100);
		com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods storages = new com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods();
		storages.setTitle("各仓库库存");
		group.getElements().add(storages);
		groups.add(group);
		group = new com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem();
		group.setID(-99);
		ArrayList rows = queryGoodsStock(beginDate, endDate, 0);
		// The last row of the query result is dropped before the rows are added to the group.
		rows.remove(rows.size() - 1); // the report's total row
		group.getElements().addAll(rows);
		groups.add(group);
		return groups;
	}

	// 商品采购/销售价格折线图：按日（按年显示时按月）的平均价格，没有单据的日期不画点；
	// 未选择商品（0）时画期间内销售额最高的三个商品，每个商品一条线，没有点的商品不画线
	public ArrayList getPriceLineChartDatas(java.util.Date beginDate, java.util.Date endDate, int goodsID, com.renmevo.littlestore.bean.enumtype.LSeShowDataType showDataType, boolean byYear) {
		// With no goods chosen, the first three IDs in listSalesStock's order are charted.
		ArrayList goodsIDs = new ArrayList();
		if (goodsID > 0) {
			goodsIDs.add(goodsID);
		} else {
			for (Object obj : listSalesStock(beginDate, endDate)) {
				if (goodsIDs.size() < 3) {
					goodsIDs.add(((com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods) obj).getID());
				}
			}
		}
		ArrayList lines = new ArrayList();
		for (Object id : goodsIDs) {
			// The range ends at nextDay(endDate), and one map is fetched per charted goods.
			java.util.HashMap map = com.renmevo.littlestore.query.Database.getInstance().mapByRangeFlagIdsB(beginDate, nextDay(endDate), byYear, showDataType.getIndex(), (Integer) id, BaseBiz.database);
			ArrayList points = new ArrayList();
			for (Object key : dateKeys(beginDate, endDate, byYear)) {
				// A point is added only when the map has the day key followed by "0", so days
				// without data leave gaps rather than zeros.
				if (map.containsKey(key + "0")) {
					points.add(newDrawPoint((String) key, dateSubjectSum(map, (String) key, new int[] { 0 })));
				}
			}
			// Goods without points add no line, and each new line is indexed by the current count,
			// so indices stay consecutive from 0.
			if (points.size() > 0) {
				String title = showDataType == com.renmevo.littlestore.bean.enumtype.LSeShowDataType.kPieJXCSell ? "销售价格" : "采购价格";
				// A single chosen goods is titled by price kind (sell for kPieJXCSell, purchase
				// otherwise); several goods are titled by name from GoodsCache.
				lines.add(newDrawLine(lines.size(), goodsID > 0 ? title : com.renmevo.littlestore.cache.GoodsCache.getInstance().findGoods((Integer) id).getName(), points));
			}
		}
		return lines;
	}

	// 存货周转天数折线图：按月取周转统计（所有商品记在商品 0 下）
	public ArrayList getTurnoverDays(java.util.Date beginDate, java.util.Date endDate, int goodsID) {
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMM");
		// Both dates become six-digit year-month numbers, and any goods ID below 0 becomes 0.
		java.util.HashMap map = com.renmevo.littlestore.query.Database.getInstance().mapByThreeIds(Integer.parseInt(format.format(beginDate)), Integer.parseInt(format.format(endDate)), Math.max(goodsID, 0), BaseBiz.database);
		ArrayList points = new ArrayList();
		// Every month key gets a point, including months with no data, unlike the price chart.
		for (Object key : dateKeys(beginDate, endDate, true)) {
			points.add(newDrawPoint((String) key, dateSubjectSum(map, (String) key, new int[] { 0 })));
		}
		ArrayList lines = new ArrayList();
		lines.add(newDrawLine(0, "存货周转天数", points));
		return lines;
	}

	// 标价商品统计：期间内各标价商品的数量、金额与均价，名称与单位取自标价商品
	public ArrayList getTagStatItems(java.util.Date beginDate, java.util.Date endDate, com.renmevo.littlestore.bean.enumtype.LSeCategorySonType categorySonType) {
		// All tag items in the range are fetched with tag 0, and the returned list itself is
		// filled in and returned.
		ArrayList items = com.renmevo.littlestore.query.Database.getInstance().listByRangeIdG(beginDate, nextDay(endDate), 0, BaseBiz.database);
		for (Object obj : items) {
			com.renmevo.littlestore.bean.ui.stat.LSTagStatItem item = (com.renmevo.littlestore.bean.ui.stat.LSTagStatItem) obj;
			com.renmevo.littlestore.bean.LSTagGoods tagGoods = com.renmevo.littlestore.cache.TagGoodsCache.getInstance().findTagGoods(item.getTagID());
			// Items whose tag is not in TagGoodsCache keep the name and unit they came with.
			if (tagGoods != null) {
				item.setTag(tagGoods.getName());
				item.setUnit(tagGoods.getUnit());
			}
		}
		return items;
	}

	// 标价商品价格折线图：按日的均价，没有记录的日期不画点
	public ArrayList getTagLineChartDatas(java.util.Date beginDate, java.util.Date endDate, int tagID, com.renmevo.littlestore.bean.enumtype.LSeCategorySonType categorySonType) {
		// One query runs per day key; each returned item adds its own point, so a day can yield
		// several points or none.
		ArrayList points = new ArrayList();
		for (Object key : dateKeys(beginDate, endDate, false)) {
			Date from = com.renmevo.common.date.DateFormatter.getInstance().parseDate((String) key);
			for (Object obj : com.renmevo.littlestore.query.Database.getInstance().listByRangeIdG(from, nextDay(from), tagID, BaseBiz.database)) {
				points.add(newDrawPoint((String) key, ((com.renmevo.littlestore.bean.ui.stat.LSTagStatItem) obj).getPrice()));
			}
		}
		ArrayList lines = new ArrayList();
		lines.add(newDrawLine(0, "价格", points));
		return lines;
	}
}
