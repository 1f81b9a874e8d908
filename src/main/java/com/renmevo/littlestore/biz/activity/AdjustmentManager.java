/*
 * Posts balance adjustments for accounts, debit/credit structures, members, goods and fixed
 * assets, then re-balances later adjustment records that the change would otherwise shift. Each
 * public adjust method resets lastError, gathers the affected dates and the (type, id) pairs whose
 * balances must be recomputed, and, when editing, loads the stored record with loadById. It then
 * snapshots the later adjustment records through collectAffectedObjects before anything is saved.
 * Next it calls a private save method that posts the difference from the current balance through
 * an activity2 business object. Only on success do groupSmallPieItems, recomputeBalances,
 * updateReports and finishSave run, in that order. The goods paths bracket this with beginBatch
 * and endBatch, which clear the shared changedGoods map that collectChangedGoods fills and
 * recomputeDependents, onTransactionChanged and updateReports read.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.query.BaseDao;
import com.renmevo.littlestore.query.InvoicingStockDao;
import com.renmevo.littlestore.query.Database;
import com.renmevo.littlestore.query.StorageQuantityRecordDao;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.cache.FixedTransCache;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSAccountTrans;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSAdjustGoods;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.LSAdjustGoodsQuantity;
import com.renmevo.littlestore.bean.LSAdjustStructure;
import com.renmevo.littlestore.bean.LSCapitalStockTrans;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.LSTransaction;
import com.renmevo.littlestore.bean.LSTransferTrans;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.biz.ActivityKinds;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.biz.transactionorder.DateComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The fields lastError, dataCache and database, and the method isAverageCostEnabled, are not
 * declared in this class body and so come from the TransactionReport superclass chain; lastError
 * is reset at the start of every public adjust method and returned at the end.
 */
public class AdjustmentManager extends TransactionReport {

	/**
	 * Set to true by beginBatch and back to false by endBatch, so it is true only while a goods
	 * adjustment batch is running.
	 */
	protected boolean adjusting = false;

	/**
	 * 保存账户流水变更。
	 */
	private String saveAccountTrans(final com.renmevo.littlestore.bean.LSAccountTrans atrans) {
		// Returns null when the posting succeeds and otherwise an error message; a null argument
		// yields "invalid input" without touching the database.
		String r = null;
		if (atrans == null) {
			r = "invalid input";
		}
		else {
			// 先获取当前总额
			double current = Database.getInstance().sumByTypeAndDate(
					atrans.getTransDate(), LSeObjectType.kObjAccount, atrans.getAccountID(), BaseBiz.database);
			
			// The stored amount is the target balance, so the posting is the gap from the balance
			// the database sums up to the record's date: a target of 500 against a current 320
			// posts 180, and a target of 200 posts -120.
			double amount = atrans.getAmount() - current;
			
			// The activity template is looked up by the business object's getType2 index, so the
			// business object must be created before the template can be loaded.
			com.renmevo.littlestore.biz.activity2.OpeningAccountPosting baseBiz = new com.renmevo.littlestore.biz.activity2.OpeningAccountPosting();
			LSActivity activity = dataCache.loadActivity(baseBiz.getType2().getIndex());
			// The record's activity id is overwritten with the loaded activity's type before the
			// fields are copied, so the saved record carries the posting type rather than whatever
			// the caller passed in.
			atrans.setActivityID(activity.getType().getIndex());
			activity.activityFromTransaction(atrans);
			// This runs after activityFromTransaction so that the computed difference replaces the
			// target amount that was copied from atrans.
			activity.setAmount(amount);
			
			// The account is attached only when the cache knows it; an unknown account id leaves
			// the activity's account list as loaded.
			LSAccount account = AccountCache.getInstance().findAccount(atrans.getAccountID());
			if (account != null) {
				activity.getLAccounts().add(account);
			}
			
			baseBiz.setActivity(activity);
			baseBiz.run();
			
			// A successful post bumps the "regaccount" counter, which is how cache users learn
			// that account data changed.
			if (baseBiz.isSuccess()) {
				// 保存记录成功
				CacheManager.getInstance().increase("regaccount");
			}
			else {
				// 保存失败
				r = baseBiz.getErrorMessage();
			}
		}
		
		return r;
	}
	
	/**
	 * Finds the adjustment record that findLastAdjust or findLastGoodsAdjust returns for the
	 * object relative to endingDate. It stores the balance at that adjustment's own date as its
	 * ending balance, plus the stock count for goods, and keys the map by the adjustment ID.
	 * Object types other than account, structure and goods add nothing. Callers run this before
	 * saving, so the snapshot holds the balance as it was before the change, which
	 * groupSmallPieItems later restores.
	 */
	private void putEndingBalance(HashMap map, LSeObjectType objectType, Integer objectID, java.util.Date endingDate) {
		
		// The object types are compared by index, and each branch requires the exact adjustment
		// class through Class.equals, so a subclass instance is ignored.
		if (objectType.getIndex() == LSeObjectType.kObjAccount.getIndex()) {
			Object object = this.findLastAdjust(objectType.getIndex(), objectID, endingDate);
			if (object != null
					&& com.renmevo.littlestore.bean.LSAdjustAccount.class.equals(object.getClass())) {
				com.renmevo.littlestore.bean.LSAdjustAccount adjAccount = (com.renmevo.littlestore.bean.LSAdjustAccount)object;
				
				// When the same adjustment is reached again through another account or date, the
				// first snapshot is kept and the balance is not re-read.
				if (!map.containsKey(adjAccount.getID())) {
					adjAccount.setEndingBalance(Database.getInstance().sumByTypeAndDate(
							adjAccount.getTransDate(), LSeObjectType.kObjAccount, objectID, BaseBiz.database));
					
					map.put(adjAccount.getID(), adjAccount);
				}
			}
		}
		else if (objectType.getIndex() == LSeObjectType.kObjStructure.getIndex()) {
			Object object = this.findLastAdjust(objectType.getIndex(), objectID, endingDate);
			if (object != null
					&& com.renmevo.littlestore.bean.LSAdjustStructure.class.equals(object.getClass())) {
				com.renmevo.littlestore.bean.LSAdjustStructure adjStructure = (com.renmevo.littlestore.bean.LSAdjustStructure)object;
				if (!map.containsKey(adjStructure.getID())) {
					adjStructure.setEndingBalance(Database.getInstance().sumByTypeAndDate(
							adjStructure.getTransDate(), LSeObjectType.kObjStructure, objectID, BaseBiz.database));
					
					map.put(adjStructure.getID(), adjStructure);
				}
			}
		}
		else if (objectType.getIndex() == LSeObjectType.kObjGoods.getIndex()) {
			// Goods use a separate lookup that builds the adjustment from the transaction table
			// instead of the journal.
			Object object = this.findLastGoodsAdjust(objectID.intValue(), endingDate);
			if (object != null
					&& com.renmevo.littlestore.bean.LSAdjustGoods.class.equals(object.getClass())) {
				com.renmevo.littlestore.bean.LSAdjustGoods adjGoods = (com.renmevo.littlestore.bean.LSAdjustGoods)object;
				// Only positive IDs are stored, so a synthetic adjustment without a real record is
				// never re-balanced.
				if (adjGoods.getID() > 0 && !map.containsKey(adjGoods.getID())) {
					// A single stock record at the adjustment's date supplies both figures: the
					// total cost becomes the ending balance and the stock count becomes the ending
					// count.
					com.renmevo.littlestore.bean.LSInvoicingStock stock = (LSInvoicingStock)InvoicingStockDao.getInstance().getStockRecord(adjGoods.getTransDate(), objectID, BaseBiz.database);
					
					adjGoods.setEndingBalance(stock.getCosts());
					adjGoods.setEndingStockCount(stock.getStockCount());
					
					map.put(adjGoods.getID(), adjGoods);
				}
			}
		}
		
	}
	
	/**
	 * Rebuilds month stock rows by running SQL templates from the "mtStock" resource for each
	 * goods in goodsList that has cost entries since date. The statements are collected first and
	 * run in one executeSqls call, whose result is returned. When goodsList is empty or no goods
	 * has entries, nothing runs and true is returned.
	 */
	private boolean recomputeMonthStock(java.util.Date date, ArrayList goodsList) {
		String sql="";
		ArrayList funcTmps = new ArrayList();
		
		// Loads 14 templates, with keys from MonthStockCost001 to MonthStockCost014 because of the
		// zero-padded %03d.
		for( int i=1; i<=14; i++ ) {
			funcTmps.add(BaseDao.database.getString("mtStock",
					String.format("MonthStockCost%03d", i)));
		}
		
		ArrayList sqls = new ArrayList();
		
		if( goodsList.size() > 0 ) {
			HashMap GoodsCosts = InvoicingStockDao.getInstance().getGoodsCostMap(date, BaseBiz.database);
			
			// With 14 templates h is 10, so indices 10 to 13 form the tail that is keyed by
			// transaction ID instead of goods ID.
			int h = funcTmps.size()-4;	// 最后四个是另外处理
			for( int i=0, goodsId=0; i<goodsList.size(); i++ ) {

				// goodsList must hold Integer values; any other element type fails the cast.
				goodsId = ((Integer)goodsList.get(i)).intValue();
				
				// Goods with no entry in the cost map produce no statements.
				if( GoodsCosts.containsKey(goodsId) ) {
					// 获取商品的购销存变化
					ArrayList goodCostList = (ArrayList)GoodsCosts.get(goodsId);
					
					ArrayList GoodsCostList = new ArrayList();
					
					java.util.Date transDate = null;
					// One Calendar is reused for every entry; each iteration resets it with
					// setTime before adding the millisecond.
					java.util.Calendar c = java.util.Calendar.getInstance();

					for (Iterator it=goodCostList.iterator(); it.hasNext();) {
						LSTransaction trans = (LSTransaction)it.next();
						GoodsCostList.add(trans);
						// Every real entry (ID > 0) is followed by a fake entry 1 ms later with ID
						// 0. For example, entry 7 at 10:00:00.000 becomes the pair [7, fake at
						// 10:00:00.001]. Entries with ID 0 get no follower.
						if( trans.getID() > 0 ) {
							// 添加一条时间加了毫秒数以后的伪记录
							c.setTime(trans.getTransDate());
							c.add(java.util.Calendar.MILLISECOND, 1);
							transDate = c.getTime();
							com.renmevo.littlestore.bean.LSTransaction fakeTrans = new com.renmevo.littlestore.bean.LSTransaction();
							fakeTrans.setID(0);
							fakeTrans.setTransDate(transDate);
							// The fake entry's memo is its formatted time, which is later
							// substituted for %s; real entries supply their own memo for %s.
							fakeTrans.setMemo(com.renmevo.common.date.DateFormatter.getInstance().formatDateTime(transDate));
							GoodsCostList.add(fakeTrans);
						}
					}
					
					for (Iterator it=GoodsCostList.iterator(); it.hasNext();) {
						LSTransaction trans = (LSTransaction)it.next();
						
						for( int j=0; j<funcTmps.size(); j++ ) {
							// The last four templates are emitted only for real entries, keyed by
							// their ID. Fake entries skip them through continue, so one real entry
							// yields 10 + 4 statements and its fake follower yields 10, which is
							// 24 in all.
							if( j>=h ) {
								// 处理最后四个
								if( trans.getID() > 0 ) {
									sql = ((String)funcTmps.get(j)).replace("%d",
											String.format("%d", trans.getID()));
									sqls.add(sql);
								}
								continue;
							}
							
							// Literal String.replace is used rather than format, so every
							// occurrence of %d becomes the goods id and every %s becomes the memo.
							sql = ((String)funcTmps.get(j)).replace("%d", ((Integer)goodsList.get(i)).toString());
							sql = sql.replace("%s", trans.getMemo());
							
							sqls.add(sql);
						}
					}
				}
			}
		}
		
		if( sqls.size() > 0 ) {
			// All collected statements go to the database in a single executeSqls call.
			return BaseDao.executeSqls(sqls, BaseBiz.database);
		}
		else {
			return true;
		}
	}
	
	/**
	 * 保存账户余额调整，按差额记为增加或减少。
	 */
	private String saveAccountTransChange(final com.renmevo.littlestore.bean.LSAccountTrans atrans) {
		// Returns null on success or when nothing needed saving, and an error message on failure.
		// Unlike saveAccountTrans, the sign of the difference chooses the activity template, and
		// the original record is attached to the activity.
		String r = null;
		if (atrans == null) {
			r = "invalid input";
		}
		else {
			// 先获取当前总额
			double current = Database.getInstance().sumByTypeAndDate(
					atrans.getTransDate(), LSeObjectType.kObjAccount, atrans.getAccountID(), BaseBiz.database);
			
			double amount = atrans.getAmount() - current;
			
			// A new record (ID 0) whose target equals the current balance posts nothing and
			// returns null, while an edited record is always re-posted, even when the difference
			// is 0.
			if( atrans.getID() != 0 || amount != 0.0 ) {
				com.renmevo.littlestore.biz.activity2.AccountBalanceIncrease baseBiz;
				LSActivity activity;
				// A zero difference counts as non-negative and uses the getType2 template; a
				// negative one loads the template indexed by formatMessage().
				if( amount >= 0.0 ) {
					baseBiz = new com.renmevo.littlestore.biz.activity2.AccountBalanceIncrease();
					activity = dataCache.loadActivity(baseBiz.getType2().getIndex());
				}
				else {
					baseBiz = new com.renmevo.littlestore.biz.activity2.AccountBalanceIncrease();
					activity = dataCache.loadActivity(baseBiz.formatMessage().getIndex());
				}
				// The caller's activity id is remembered so that a record of type
				// eActChuShiDengJiZhangHu gets that id back after the copy. The activity then
				// posts with the loaded type, while the original passed to setOriginal keeps
				// eActChuShiDengJiZhangHu.
				int tmpActivityID = atrans.getActivityID();
				atrans.setActivityID(activity.getType().getIndex());
				activity.activityFromTransaction(atrans);
				activity.setAmount(amount);
				if( tmpActivityID == LSeActivityType.eActChuShiDengJiZhangHu.getIndex() ) {
					atrans.setActivityID(tmpActivityID);
				}
				
				activity.setOriginal(atrans);
				
				LSAccount account = AccountCache.getInstance().findAccount(atrans.getAccountID());
				if (account != null) {
					activity.getLAccounts().add(account);
				}
				
				baseBiz.setActivity(activity);
				baseBiz.run();
				
				if (baseBiz.isSuccess()) {
					// 保存记录成功
					CacheManager.getInstance().increase("regaccount");
				}
				else {
					// 保存失败
					r = baseBiz.getErrorMessage();
				}
			}
		}
		
		return r;
	}
	
	/**
	 * 固定资产费用折旧逻辑。
	 */
	private String saveFixedTrans(final com.renmevo.littlestore.bean.LSFixedTrans trans) {
		// Returns null on success and otherwise the opening posting's error message; a null
		// argument yields "invalid input".
		String r = null;
		if (trans == null) {
			r = "invalid input";
		}
		else {
			com.renmevo.littlestore.biz.activity2.OpeningFixedAssetPosting baseBiz = new com.renmevo.littlestore.biz.activity2.OpeningFixedAssetPosting();
			LSActivity activity = dataCache.loadActivity(baseBiz.getType2().getIndex());
			trans.setActivityID(activity.getType().getIndex());
			activity.activityFromTransaction(trans);
			activity.setOriginal(trans);
			// The asset and batch ids are set explicitly after activityFromTransaction, so they
			// hold even if the copy does not carry them.
			activity.setAssetsID(trans.getAssetsID());
			activity.setBatchID(trans.getBatchID());
			
			baseBiz.setActivity(activity);
			baseBiz.run();

			if( baseBiz.isSuccess() ) {
				// The depreciation batch runs only after the opening posting succeeded;
				// runFixedTransBatch returns nothing, so the value returned here reflects only the
				// opening posting.
				runFixedTransBatch(trans);
			}
			else {
				// 保存失败
				r = baseBiz.getErrorMessage();
			}
		}
		
		return r;
	}
	
	/**
	 * Turns a target stock count and total cost into a posting of the difference from the book
	 * stock at the record's date. The deltas are written back into the caller's object, so it
	 * holds deltas afterwards: a target of 50 units costing 1000 against a book of 30 units
	 * costing 600 leaves the record at 20 units and 400.
	 */
	private String saveGoodsAdjust(final com.renmevo.littlestore.bean.LSAdjustGoods goods) {
		String r = null;
		if (goods == null) {
			r = "invalid input";
		}
		else {
			com.renmevo.littlestore.bean.LSInvoicingStock stock = new com.renmevo.littlestore.bean.LSInvoicingStock();
			stock.setGoodsID(goods.getGoodsID());
			stock.setTransID(goods.getID());
			stock.setStockCount(goods.getStockCount());
			// The quantity keeps the target count and is not reduced to the delta; price is copied
			// from the per-unit cost.
			stock.setQuantity(goods.getStockCount());
			stock.setCosts(goods.getCosts());
			stock.setCost(goods.getCost());
			stock.setPrice(stock.getCost());
			
			com.renmevo.littlestore.bean.LSInvoicingStock currentStock = (LSInvoicingStock)InvoicingStockDao.getInstance().getStockRecord(goods.getTransDate(), stock.getGoodsID(), BaseBiz.database);
			
			// The book record read at the record's date supplies both subtrahends, for the count
			// and for the total cost.
			stock.setStockCount(stock.getStockCount() - currentStock.getStockCount());
			stock.setCosts(stock.getCosts() - currentStock.getCosts());
			
			goods.setStockCount(stock.getStockCount());
			goods.setCosts(stock.getCosts());
			
			com.renmevo.littlestore.biz.activity2.InitialGoodsActivity baseBiz = new com.renmevo.littlestore.biz.activity2.InitialGoodsActivity();
			LSActivity activity;
			activity = dataCache.loadActivity(baseBiz.getType2().getIndex());
			goods.setActivityID(activity.getType().getIndex());
			activity.activityFromTransaction(goods);
			
			activity.setOriginal(goods);
			
			baseBiz.setActivity(activity);
			baseBiz.run();
			
			if (baseBiz.isSuccess()) {
				// 保存记录成功
				CacheManager.getInstance().increase("reggoods");
				
				// The ID is read from the activity's original after run(), so it is whatever the
				// posting left on the record.
				this.refreshGoodsStock(activity.getOriginal().getID());
				
				// The branch chooses per-transaction cost recomputation or a month-stock rebuild;
				// both read changedGoods, so the adjust method must have filled it before this
				// call.
				if( this.isAverageCostEnabled() ) {
					this.recomputeDependents(goods);
				}
				else {
					this.onTransactionChanged(goods);
				}
			}
			else {
				// 保存失败
				r = baseBiz.getErrorMessage();
			}
		}
		
		return r;
	}
	
	private String saveStructureAdjust(final com.renmevo.littlestore.bean.LSAdjustStructure adjStructure) {
		// Returns null on success, "invalid input" for a null argument, or the business object's
		// error message.
		String r = null;
		if (adjStructure == null) {
			r = "invalid input";
		}
		else {
			// 先获取当前总额
			double current = Database.getInstance().sumByTypeAndDate(
					adjStructure.getTransDate(), LSeObjectType.kObjStructure, adjStructure.getStructureID(), BaseBiz.database);
			
			// The posting is the difference from the structure's current sum; for example, a
			// target of 0 against an outstanding 750 posts -750.
			double amount = adjStructure.getAmount() - current;
			
			com.renmevo.littlestore.biz.activity2.LoanInitActivity baseBiz = new com.renmevo.littlestore.biz.activity2.LoanInitActivity();
			LSActivity activity = dataCache.loadActivity(baseBiz.getType2().getIndex());
			adjStructure.setActivityID(activity.getType().getIndex());
			activity.activityFromTransaction(adjStructure);
			activity.setAmount(amount);
			// The structure id is set after activityFromTransaction so that it is present on the
			// activity whatever the copy did.
			activity.setStructureID(adjStructure.getStructureID());
			
			baseBiz.setActivity(activity);
			baseBiz.run();
			
			if (baseBiz.isSuccess()) {
				// 保存记录成功
				CacheManager.getInstance().increase("regstructure");
			}
			else {
				// 保存失败
				r = baseBiz.getErrorMessage();
			}
		}
		
		return r;
	}
	
	private void runFixedTransBatch(com.renmevo.littlestore.bean.LSFixedTrans fixedTrans) {
		// When called through adjustFixedTrans, lastError is still null here, because that method
		// clears it first and assigns it only after saveFixedTrans returns.
		if( lastError != null ) {
			return;
		}
		// 等待数据库事务开启
		while( !BaseDao.beginTransaction(BaseBiz.database) ) {
			try {
				// Retries once a second until beginTransaction succeeds; an interrupt is caught
				// and the loop goes on waiting.
				Thread.currentThread().sleep(1000);
			}
			catch (InterruptedException e) {
			}
		}
		
		LSActivity activity = dataCache.loadActivity(LSeActivityType.eActGuDingZiChanZheJiu.getIndex());
		// The caller's record is re-stamped with the eActGuDingZiChanZheJiu type after its opening
		// posting has already been saved.
		fixedTrans.setActivityID(activity.getType().getIndex());
		activity.activityFromTransaction(fixedTrans);
        activity.setOriginal(null);
        
        // The second detail entry is dated now, with the same stock date, and is paired after the
        // original record in the list given to the depreciation run.
        com.renmevo.littlestore.bean.LSFixedTrans newFixedTrans = new com.renmevo.littlestore.bean.LSFixedTrans();
        newFixedTrans.setTransDate(new java.util.Date());
        newFixedTrans.setStockDate(newFixedTrans.getTransDate());
        
        com.renmevo.littlestore.biz.activity2.FixedAssetDepreciation baseBiz = new com.renmevo.littlestore.biz.activity2.FixedAssetDepreciation();
        baseBiz.setActivity(activity);
	    
        ArrayList licDetails = new ArrayList();
	    licDetails.add(fixedTrans);
        licDetails.add(newFixedTrans);
        
        baseBiz.loadFixedTrans(licDetails);
        // The run is asynchronous and preview-only, and the database transaction opened above is
        // committed only when it reports success; otherwise it is rolled back.
        baseBiz.setAsync(true);
        baseBiz.setPreviewOnly(true);
        
        baseBiz.run();
        
        if( baseBiz.isSuccess() ) {
        	BaseDao.commitTransaction(BaseBiz.database);
        }
        else {
    		BaseDao.rollbackTransaction(BaseBiz.database);
    	}

        // The cache is reloaded whether the batch committed or rolled back.
        FixedTransCache.getInstance().reload();
        
		return;
	}
	
	

	private String saveGoodsChange(final com.renmevo.littlestore.bean.LSAdjustGoods goods) {
		// Works like saveGoodsAdjust but with the rules of the Change variant. It returns null and
		// saves nothing when a new record's count and cost deltas are both zero. The sign of the
		// cost delta picks the template. A type of eActChuShiDengJiShangPin on the caller's record
		// survives the copy.
		String r = null;
		if (goods == null) {
			r = "invalid input";
		}
		else {
			com.renmevo.littlestore.bean.LSInvoicingStock stock = new com.renmevo.littlestore.bean.LSInvoicingStock();
			stock.setGoodsID(goods.getGoodsID());
			stock.setTransID(goods.getID());
			stock.setStockCount(goods.getStockCount());
			stock.setQuantity(goods.getStockCount());
			stock.setCosts(goods.getCosts());
			stock.setCost(goods.getCost());
			stock.setPrice(stock.getCost());
			
			com.renmevo.littlestore.bean.LSInvoicingStock currentStock = (LSInvoicingStock)InvoicingStockDao.getInstance().getStockRecord(goods.getTransDate(), stock.getGoodsID(), BaseBiz.database);
			
			stock.setStockCount(stock.getStockCount() - currentStock.getStockCount());
			stock.setCosts(stock.getCosts() - currentStock.getCosts());
			
			// With useLastCosts the cost delta is forced to 0 while the count delta stays. For
			// example, a target of 60 units costing 999 against a book of 40 units costing 800
			// posts +20 units at cost 0 with the getType2 template.
			if( goods.getUseLastCosts() ) {
				stock.setCosts(0.0);
			}
			// The amount is set on the record before activityFromTransaction, so the activity
			// receives the cost delta through the copy instead of a separate setAmount.
			goods.setAmount(stock.getCosts());
			goods.setStockCount(stock.getStockCount());
			goods.setCosts(stock.getCosts());
			
			// An edited record (ID not 0) is always re-posted; a new one is posted only when
			// either delta is non-zero.
			if( goods.getID() != 0 || stock.getCosts() != 0.0 || stock.getStockCount() != 0.0 ) {
				com.renmevo.littlestore.biz.activity2.GoodsBalanceAdjust baseBiz;
				LSActivity activity;
				if( stock.getCosts() >= 0.0 ) {
					baseBiz = new com.renmevo.littlestore.biz.activity2.GoodsBalanceAdjust();
					activity = dataCache.loadActivity(baseBiz.getType2().getIndex());
				}
				else {
					baseBiz = new com.renmevo.littlestore.biz.activity2.GoodsBalanceAdjust();
					activity = dataCache.loadActivity(baseBiz.formatMessage().getIndex());
				}
				
				int tmpActivityID = goods.getActivityID();
				goods.setActivityID(activity.getType().getIndex());
				activity.activityFromTransaction(goods);
				if( tmpActivityID == LSeActivityType.eActChuShiDengJiShangPin.getIndex() ) {
					goods.setActivityID(tmpActivityID);
				}
				
				activity.setOriginal(goods);
				
				baseBiz.setActivity(activity);
				baseBiz.run();
				
				if (baseBiz.isSuccess()) {
					// 保存记录成功
					CacheManager.getInstance().increase("reggoods");
					
					this.refreshGoodsStock(activity.getOriginal().getID());
					
					if( this.isAverageCostEnabled() ) {
						this.recomputeDependents(goods);
					}
					else {
						this.onTransactionChanged(goods);
					}
				}
				else {
					// 保存失败
					r = baseBiz.getErrorMessage();
				}
			}
		}
		
		return r;
	}
	
	private String saveMemberAdjust(final com.renmevo.littlestore.bean.LSAdjustStructure adjMember) {
		// Returns null on success, "invalid input" for a null argument, or the error message of
		// the member business object.
		String r = null;
		if (adjMember == null) {
			r = "invalid input";
		}
		else {
			// 先获取当前总额
			double current = Database.getInstance().sumByTypeAndDate(
					adjMember.getTransDate(), LSeObjectType.kObjMember, adjMember.getMemberID(), BaseBiz.database);
			
			// The difference is measured against the member's sum (kObjMember keyed by member id),
			// not the structure's.
			double amount = adjMember.getAmount() - current;
			
			com.renmevo.littlestore.biz.activity2.MemberDepositGiftActivity baseBiz = new com.renmevo.littlestore.biz.activity2.MemberDepositGiftActivity();
			LSActivity activity = dataCache.loadActivity(baseBiz.getType2().getIndex());
			adjMember.setActivityID(activity.getType().getIndex());
			activity.activityFromTransaction(adjMember);
			activity.setAmount(amount);
			// The member id is passed through setStructureID, the same slot that the structure
			// paths use.
			activity.setStructureID(adjMember.getMemberID());
			
			baseBiz.setActivity(activity);
			baseBiz.run();
			
			if (baseBiz.isSuccess()) {
				// 保存记录成功
				CacheManager.getInstance().increase("regstructure");
			}
			else {
				// 保存失败
				r = baseBiz.getErrorMessage();
			}
		}
		
		return r;
	}

	
	private String saveStructureChange(final com.renmevo.littlestore.bean.LSAdjustStructure adjStructure) {
		// The structure counterpart of saveAccountTransChange: a new record with zero difference
		// is skipped, the sign of the difference picks the template, and a type of
		// eActChuShiDengJiJieDai survives the copy.
		String r = null;
		if (adjStructure == null) {
			r = "invalid input";
		}
		else {
			// 先获取当前总额
			double current = Database.getInstance().sumByTypeAndDate(
					adjStructure.getTransDate(), LSeObjectType.kObjStructure, adjStructure.getStructureID(), BaseBiz.database);
			
			double amount = adjStructure.getAmount() - current;
			
			// Example: a new record targeting 300 while the structure already sums to 300 posts
			// nothing and returns null.
			if( adjStructure.getID() != 0 || amount != 0.0 ) {
				com.renmevo.littlestore.biz.activity2.LoanBalanceAdjust baseBiz;
				LSActivity activity;
				if( amount >= 0.0 ) {
					baseBiz = new com.renmevo.littlestore.biz.activity2.LoanBalanceAdjust();
					activity = dataCache.loadActivity(baseBiz.getType2().getIndex());
				}
				else {
					baseBiz = new com.renmevo.littlestore.biz.activity2.LoanBalanceAdjust();
					activity = dataCache.loadActivity(baseBiz.formatMessage().getIndex());
				}
				
				int tmpActivityID = adjStructure.getActivityID();
				adjStructure.setActivityID(activity.getType().getIndex());
				activity.activityFromTransaction(adjStructure);
				// setAmount follows the copy so that the difference replaces the target amount,
				// and the saved type is then restored on the caller's record.
				activity.setAmount(amount);
				if( tmpActivityID == LSeActivityType.eActChuShiDengJiJieDai.getIndex() ) {
					adjStructure.setActivityID(tmpActivityID);
				}
				
				activity.setOriginal(adjStructure);
				
				activity.setStructureID(adjStructure.getStructureID());
				
				baseBiz.setActivity(activity);
				baseBiz.run();
				
				if (baseBiz.isSuccess()) {
					// 保存记录成功
					CacheManager.getInstance().increase("regstructure");
				}
				else {
					// 保存失败
					r = baseBiz.getErrorMessage();
				}
			}
		}
		
		return r;
	}
	
	/**
	 * Runs four "mtStock" templates in order for the given id; recomputeDependents passes a
	 * transaction ID here. A non-positive id builds no statements and returns true.
	 */
	private boolean recomputeGoodsCosts(int goodsID) {
		String sql="";
		int index = 0;
		ArrayList funcTmps = new ArrayList();
		
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsCostsBeforeDate")		);
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsCostsWhenZeroAndBeforeDate"	));
		
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeTransSubject20400"			));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeTransSubject10400"			));
		
		ArrayList sqls = new ArrayList();
		
		StringBuilder strBuf = new StringBuilder();
		// The first template is formatted with one argument and the rest with the id twice;
		// String.format ignores surplus arguments but throws if a template needs more than it is
		// given.
		if( goodsID > 0 ) {
				strBuf.append(String.format((String)funcTmps.get(index), goodsID));
				index ++;
				sql = strBuf.toString();
				sqls.add(sql);
				strBuf.delete(0, strBuf.length());
				
				strBuf.append(String.format((String)funcTmps.get(index),goodsID, goodsID));
				index ++;
				sql = strBuf.toString();
				sqls.add(sql);
				strBuf.delete(0, strBuf.length());
				
				// 重算科目 20400
				strBuf.append(String.format((String)funcTmps.get(index),goodsID, goodsID));
				index ++;
				sql = strBuf.toString();
				sqls.add(sql);
				strBuf.delete(0, strBuf.length());
				
				// 重算科目 10400
				strBuf.append(String.format((String)funcTmps.get(index),goodsID, goodsID));
				index ++;
				sql = strBuf.toString();
				sqls.add(sql);
				strBuf.delete(0, strBuf.length());
		}
		
		// The statements run one at a time in list order, and the method returns false at the
		// first failure; statements that already ran are not undone here.
		if( sqls.size() > 0 ) {
			for( Iterator it=sqls.iterator(); it.hasNext(); ) {
				sql = (String)it.next();
				if( !BaseDao.executeSql(sql, BaseBiz.database)) {
					return false;
				}
		}
	}
		else {
			return true;
		}
		return true;
	}
	
	/**
	 * Runs eight "mtStock" templates in order for the given id, which recomputeDependents fills
	 * with a transaction ID. The argument counts are 2, 2, 1, 1, 1, 2, 2, 2. A non-positive id
	 * builds no statements and returns true.
	 */
	private boolean recomputeGoodsAdjustCosts(int goodsID) {
		String sql="";
		int index = 0;
		ArrayList funcTmps = new ArrayList();
		
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsAdjustCost01" 			));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsAdjustCost02" 			));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsAdjustCost03" 			));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsAdjustCost04" 			));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsAdjustCost05" 			));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsAdjustCost06" 			));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsAdjustCost07" 			));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsAdjustCost08" 			));

		ArrayList sqls = new ArrayList();
		
		StringBuilder strBuf = new StringBuilder();
		if( goodsID > 0 ) {
			strBuf.append(String.format((String)funcTmps.get(index),goodsID, goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID, goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID, goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID, goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID, goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
		}
		
		// The method stops at the first failing statement and returns false; later templates are
		// not run.
		if( sqls.size() > 0 ) {
			for( Iterator it=sqls.iterator(); it.hasNext(); ) {
				sql = (String)it.next();
				if( !BaseDao.executeSql(sql, BaseBiz.database)) {
					return false;
				}
			}
		}
		else {
			return true;
		}
		return true;
	}
	
	/**
	 * Runs nine "mtStock" templates in order for the given id. The argument counts are 2, 2, 0, 1,
	 * 2, 2, 2, 1, 1. It stops with false at the first failing statement.
	 */
	private boolean recomputeGoodsTakeStock(int goodsID) {
		String sql="";
		int index = 0;
		ArrayList funcTmps = new ArrayList();
		
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsTakeStock01"		));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsTakeStock02"		));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsTakeStock03"	));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsTakeStock04"	));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsTakeStock05"		));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsTakeStock06"		));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsTakeStock07"	));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsTakeStock08"	));
		funcTmps.add(BaseDao.database.getString("mtStock", "RecomputeGoodsTakeStock09"	));
		ArrayList sqls = new ArrayList();
		StringBuilder strBuf = new StringBuilder();
		if( goodsID > 0 ) {
			strBuf.append(String.format((String)funcTmps.get(index),goodsID, goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID, goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			// 第三条模板不带参数
			strBuf.append(funcTmps.get(index));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID, goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID, goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID, goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
			
			strBuf.append(String.format((String)funcTmps.get(index),goodsID));
			index ++;
			sql = strBuf.toString();
			sqls.add(sql);
			strBuf.delete(0, strBuf.length());
		}
		
		if( sqls.size() > 0 ) {
			for( Iterator it=sqls.iterator(); it.hasNext(); ) {
				sql = (String)it.next();
				
				if( !BaseDao.executeSql(sql, BaseBiz.database)) {
					return false;
			}
		}
	}
		else {
			return true;
		}
		
		return true;

	}
	
	/**
	 * 调整账户余额。
	 */
	public String adjustAccount(final com.renmevo.littlestore.bean.LSAdjustAccount adjAccount) {
		// Clearing lastError first matters because runFixedTransBatch and the final return both
		// read this shared field.
		lastError = null;
		ArrayList dTransDates = new ArrayList();
		// The new record's date is added here; the edit branch below adds the stored record's date
		// as well, without de-duplication.
		this.collectTransDates(dTransDates, adjAccount);

		// 处理平帐
		ArrayList ideos = new ArrayList();
		// The target account is always queued for balance recomputation; the edit branch adds the
		// previous account too, so moving a record between accounts recomputes both.
		this.addAdjustObject(ideos, LSeObjectType.kObjAccount, adjAccount.getAccountID() );
		
		ArrayList endingBalances = new ArrayList();
		if (adjAccount.getID() > 0) {
			// 编辑
			Object old = this.loadById(adjAccount.getID());
			if (old != null
					&& old instanceof com.renmevo.littlestore.bean.LSAccountTrans) {
				com.renmevo.littlestore.bean.LSAccountTrans oldTrans = 
					(com.renmevo.littlestore.bean.LSAccountTrans)old;
				
				// The stored record is passed as the first argument, so its exact class chooses
				// the branch in collectAffectedObjects, and the new record is read as the second.
				endingBalances.addAll(this.collectAffectedObjects(oldTrans, adjAccount));
				dTransDates.add(oldTrans.getTransDate());
				
				this.addAdjustObject(ideos, LSeObjectType.kObjAccount, oldTrans.getAccountID());
			}	
		}
		else {
			// 新增
			endingBalances.addAll(this.collectAffectedObjects(adjAccount, null));
		}

		// The save comes after collectAffectedObjects so that the ending balances it snapshots
		// reflect the state before this change.
		lastError = this.saveAccountTrans(adjAccount);
		
		if (lastError == null) {
			// The return value is ignored, so a failure to re-balance later adjustments does not
			// set lastError.
			this.groupSmallPieItems(endingBalances);
			// With saveAll set to true, every queued object is recomputed even after one fails.
			this.recomputeBalances(ideos, true);
			
			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.BALANCE);
			// With only BALANCE in the kinds list, updateReports' condition is false and no
			// monthly statistics are rebuilt.
			this.updateReports(dTransDates, kinds);
			
			this.finishSave();
		}
		
		return lastError;
	}
	
	/**
	 * 调整借贷余额。
	 */
	public String adjustDebitCredit(final com.renmevo.littlestore.bean.LSAdjustDebitCredit adjDebitCredit) {
		// Posts the record itself instead of going through a private save method. getPayable picks
		// the getType2 or the formatMessage template, and the amount is posted as copied from the
		// record, not as a difference from the current balance.
		lastError = null;
		
		// 找出记录以前影响到的日期
		ArrayList dTransDates = new ArrayList();
		this.collectTransDates(dTransDates, adjDebitCredit);
		
		// 处理平帐
		ArrayList ideos = new ArrayList();
		this.addAdjustObject(ideos, LSeObjectType.kObjStructure, adjDebitCredit.getStructureID() );
		
		// 被影响对象，以及影响到的结存余额
		ArrayList endingBalances = new ArrayList();
		if (adjDebitCredit.getID() > 0) {
			// 编辑
			Object old = this.loadById(adjDebitCredit.getID());
			if (old != null
					&& com.renmevo.littlestore.bean.LSAdjustStructure.class.equals(old.getClass())) {
				com.renmevo.littlestore.bean.LSAdjustStructure oldTrans = 
					(com.renmevo.littlestore.bean.LSAdjustStructure)old;
				
				endingBalances.addAll(this.collectAffectedObjects(oldTrans, adjDebitCredit));		// 添加原有的被影响到的对象
				dTransDates.add(oldTrans.getTransDate());
				
				this.addAdjustObject(ideos, LSeObjectType.kObjStructure, oldTrans.getStructureID());
			}
		}
		else {
			// 新增
			// 则无原有影响对象
			endingBalances.addAll(this.collectAffectedObjects(adjDebitCredit, null));
		}
		
		com.renmevo.littlestore.biz.activity2.AdjustDebitCredit baseBiz = new com.renmevo.littlestore.biz.activity2.AdjustDebitCredit();
		LSActivity activity;
		if( adjDebitCredit.getPayable() ) {
			activity = dataCache.loadActivity(baseBiz.getType2().getIndex());
		}
		else {
			activity = dataCache.loadActivity(baseBiz.formatMessage().getIndex());
		}
		int tmpActivityID = adjDebitCredit.getActivityID();
		adjDebitCredit.setActivityID(activity.getType().getIndex());
		activity.activityFromTransaction(adjDebitCredit);
		// A record already typed eActChuShiDengJiJieDai gets that type back after the copy, so its
		// original keeps it while the activity posts with the loaded type.
		if( tmpActivityID == LSeActivityType.eActChuShiDengJiJieDai.getIndex() ) {
			adjDebitCredit.setActivityID(tmpActivityID);
		}
		
		activity.setOriginal(adjDebitCredit);
		
		activity.setStructureID(adjDebitCredit.getStructureID());
		baseBiz.setActivity(activity);
		baseBiz.run();
		
		if( baseBiz.isSuccess() ) {
			// Success bumps the "debitcredit" counter, not "regstructure" as the structure paths
			// do.
			CacheManager.getInstance().increase("debitcredit");
		}
		else {
			// 保存失败
			lastError = baseBiz.getErrorMessage();
		}
		
		if (lastError == null) {
			this.groupSmallPieItems(endingBalances);
			this.recomputeBalances(ideos, true);
			
			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.BALANCE);
			this.updateReports(dTransDates, kinds);

			this.finishSave();
		}
		
		return lastError;
	}
	
	
	public String adjustGoods(final com.renmevo.littlestore.bean.LSAdjustGoods adjGoods) {
		// Goods adjustments touch no account or structure balances, so no object list is built and
		// recomputeBalances is not called.
		lastError = null;
		
		// Clears changedGoods so that only this save's goods feed the cost recomputation and
		// monthly statistics; endBatch below clears it again even when saving fails.
		this.beginBatch();
		
		// 找出记录以前影响到的日期
		ArrayList dTransDates = new ArrayList();
		this.collectTransDates(dTransDates, adjGoods);
		
		// 被影响对象，以及影响到的结存余额
		ArrayList endingBalances = new ArrayList();
		if (adjGoods.getID() > 0) {
			// 编辑
			Object old = this.loadById(adjGoods.getID());
			if (old != null
					&& com.renmevo.littlestore.bean.LSAdjustGoods.class.equals(old.getClass())) {
				com.renmevo.littlestore.bean.LSAdjustGoods oldTrans = 
					(com.renmevo.littlestore.bean.LSAdjustGoods)old;
				
				endingBalances.addAll(this.collectAffectedObjects(oldTrans, adjGoods));		// 添加原有的被影响到的对象
				dTransDates.add(oldTrans.getTransDate());
				
				// The goods of both the new and the stored record are collected, so changing the
				// goods id also recomputes the old goods.
				this.collectChangedGoods(adjGoods, oldTrans);
			}
		}	
		else {
			// 新增
			// 则无原有影响对象
			endingBalances.addAll(this.collectAffectedObjects(adjGoods, null));
			this.collectChangedGoods(adjGoods, null);
		}
		
		// This resolves to the private String overload taking LSAdjustGoods, which is more
		// specific than the void overload taking LSTransaction.
		lastError = this.saveGoodsAdjust(adjGoods);
		
		if (lastError == null) {
			this.groupSmallPieItems(endingBalances);
			
			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.GOODS);
			// GOODS is in the kinds list, so each distinct month of the gathered dates gets its
			// statistics rebuilt for all goods and for each goods in changedGoods.
			this.updateReports(dTransDates, kinds);
			
			this.finishSave();
		}
		
		this.endBatch();
		return lastError;
	}
	
	/**
	 * 调整借贷余额。
	 */
	public String adjustStructure(final com.renmevo.littlestore.bean.LSAdjustStructure adjStructure) {
		// Dispatches on isMember to the member or the structure save, while the balance
		// recomputation list is always keyed by the structure id.
		lastError = null;
		
		// 找出记录以前影响到的日期
		ArrayList dTransDates = new ArrayList();
		this.collectTransDates(dTransDates, adjStructure);
		
		// 处理平帐
		ArrayList ideos = new ArrayList();
		this.addAdjustObject(ideos, LSeObjectType.kObjStructure, adjStructure.getStructureID() );
		
		// 被影响对象，以及影响到的结存余额
		ArrayList endingBalances = new ArrayList();
		if (adjStructure.getID() > 0) {
			// 编辑
			Object old = this.loadById(adjStructure.getID());
			if (old != null
					&& com.renmevo.littlestore.bean.LSAdjustStructure.class.equals(old.getClass())) {
				com.renmevo.littlestore.bean.LSAdjustStructure oldTrans = 
					(com.renmevo.littlestore.bean.LSAdjustStructure)old;
				
				endingBalances.addAll(this.collectAffectedObjects(oldTrans, adjStructure));		// 添加原有的被影响到的对象
				dTransDates.add(oldTrans.getTransDate());
				
				this.addAdjustObject(ideos, LSeObjectType.kObjStructure, oldTrans.getStructureID());
			}
		}
		else {
			// 新增
			// 则无原有影响对象
			endingBalances.addAll(this.collectAffectedObjects(adjStructure, null));
		}
		
		// Member records take their difference against the member sum; others take it against the
		// structure sum.
		if( adjStructure.isMember() ) {
			lastError = this.saveMemberAdjust(adjStructure);
		}
		else {
			lastError = this.saveStructureAdjust(adjStructure);
		}
		
		if (lastError == null) {
			this.groupSmallPieItems(endingBalances);
			this.recomputeBalances(ideos, true);
			
			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.BALANCE);
			this.updateReports(dTransDates, kinds);
			
			this.finishSave();
		}
		
		return lastError;
	}
	
	public String adjustFixedTrans(final com.renmevo.littlestore.bean.LSFixedTrans fixedTrans) {
		// Fixed-asset records only re-balance later account adjustments; no dates, balance objects
		// or report kinds are gathered.
		lastError = null;
		
		// 被影响对象，以及影响到的结存余额
		ArrayList endingBalances = new ArrayList();
		if (fixedTrans.getID() > 0) {
			// 编辑
			Object old = this.loadById(fixedTrans.getID());
			if (old != null
					&& old instanceof com.renmevo.littlestore.bean.LSFixedTrans) {
				com.renmevo.littlestore.bean.LSFixedTrans oldTrans = 
					(com.renmevo.littlestore.bean.LSFixedTrans)old;
				
				// For LSFixedTrans the collector looks only at the records' account entries.
				endingBalances.addAll(this.collectAffectedObjects(oldTrans, fixedTrans));		// 添加原有的被影响到的对象
			}
		}
		else {
			// 新增
			// 则无原有影响对象
			endingBalances.addAll(this.collectAffectedObjects(fixedTrans, null));
		}
		
		lastError = this.saveFixedTrans(fixedTrans);
		
		if (lastError == null) {
			this.groupSmallPieItems(endingBalances);
			this.finishSave();
		}
		
		return lastError;
	}

	
	// 保存一条调整记录
	protected String saveActivityForTrans(Integer objectType, Integer objectID, Object trans) {
		
		// Returns null when nothing is posted or the posting succeeds, and otherwise the error
		// message. A trans that is not an LSTransaction, or an objectType other than account,
		// structure or goods, posts nothing.
		String r = null;
		
		LSTransaction tran = null;
		// 如果是流水记录
		if (trans instanceof LSTransaction) {
			tran = (LSTransaction)trans;
		}
		
		if (tran != null) {
			
			com.renmevo.littlestore.biz.activity2.AdjustBase baseBiz = null;
			LSActivity activity = null;
			
			// objectType is an Integer compared with an int, so it is unboxed and compared
			// numerically; a null objectType throws.
			if (objectType == LSeObjectType.kObjAccount.getIndex()) {		// 账户余额调整
				
				baseBiz = new com.renmevo.littlestore.biz.activity2.AccountBalanceIncrease();
				// Every branch sets the flag and loads the getType2 template, whatever the sign of
				// the amount, and setType below forces that type after the copy.
				baseBiz.setFlag(true);
				activity = dataCache.loadActivity(baseBiz.getType2().getIndex());
				
				LSAccount account = AccountCache.getInstance().findAccount(objectID);
				
				if (account != null) {
					activity.getLAccounts().add(account);
				}
			}
			else if (objectType == LSeObjectType.kObjStructure.getIndex()) {	// 借贷余额调整
				
				baseBiz = new com.renmevo.littlestore.biz.activity2.LoanBalanceAdjust();
				baseBiz.setFlag(true);
				activity = dataCache.loadActivity(baseBiz.getType2().getIndex());
				activity.setStructureID(objectID);
			}
			else if (objectType == LSeObjectType.kObjGoods.getIndex()) {
				baseBiz = new com.renmevo.littlestore.biz.activity2.GoodsBalanceAdjust();
				baseBiz.setFlag(true);
				activity = dataCache.loadActivity(baseBiz.getType2().getIndex());
				
				activity.setOriginal(tran);
			}
			
			if (baseBiz != null) {
				activity.activityFromTransaction(tran);
				activity.setType(baseBiz.getType2());

				baseBiz.setActivity(activity);
				// The original is attached after activityFromTransaction in every branch, so the
				// goods branch's earlier setOriginal is repeated.
				activity.setOriginal(tran);
				baseBiz.run();

				if (!baseBiz.isSuccess()) {
					r = baseBiz.getErrorMessage();
				}
			}
			
		}
		
		return r;
	}
	
	/**
	 * 
	 * @return null,成功；否则是错误提示信息
	 */
	protected String groupSmallPieItems(ArrayList list) {
		// Re-posts each snapshot adjustment from collectAffectedObjects so that its balance
		// returns to the ending balance recorded before the save. Elements must not be null.
		// Processing stops at the first error, and that message is returned.
		String r = null;
		
		for (Iterator it=list.iterator(); it.hasNext();) {
			
			Object trans = it.next();
			// 如果是账户调整客体
			if (com.renmevo.littlestore.bean.LSAdjustAccount.class.equals(trans.getClass())) {
				com.renmevo.littlestore.bean.LSAdjustAccount adjAccount = (com.renmevo.littlestore.bean.LSAdjustAccount)trans;
				
				double current = Database.getInstance().sumByTypeAndDate(
						adjAccount.getTransDate(), LSeObjectType.kObjAccount, adjAccount.getAccountID(), database);
				
				// 更新平帐金额
				adjAccount.setAmount(adjAccount.getEndingBalance() - current + adjAccount.getAmount());
				
				r = this.saveActivityForTrans(LSeObjectType.kObjAccount.getIndex(), adjAccount.getAccountID(), adjAccount);
			}
			// 如果是借贷调整客体
			else if (com.renmevo.littlestore.bean.LSAdjustStructure.class.equals(trans.getClass())) {
				com.renmevo.littlestore.bean.LSAdjustStructure adjStructure = (com.renmevo.littlestore.bean.LSAdjustStructure)trans;
				
				double current = Database.getInstance().sumByTypeAndDate(
						adjStructure.getTransDate(), LSeObjectType.kObjStructure, adjStructure.getStructureID(), database);
				
				adjStructure.setAmount(adjStructure.getEndingBalance() - current + adjStructure.getAmount());
				
				r = this.saveActivityForTrans(LSeObjectType.kObjStructure.getIndex(), adjStructure.getStructureID(), adjStructure);
			}
			// 如果是商品调整客体
			else if (com.renmevo.littlestore.bean.LSAdjustGoods.class.equals(trans.getClass())) {
				com.renmevo.littlestore.bean.LSAdjustGoods adjGoods = (com.renmevo.littlestore.bean.LSAdjustGoods)trans;
				
				com.renmevo.littlestore.bean.LSInvoicingStock stock = new com.renmevo.littlestore.bean.LSInvoicingStock();
				stock.setGoodsID(adjGoods.getGoodsID());
				stock.setTransID(adjGoods.getID());
				stock.setStockCount(adjGoods.getStockCount());
				stock.setCosts(adjGoods.getCosts());
				
				com.renmevo.littlestore.bean.LSInvoicingStock currentStock = (LSInvoicingStock)InvoicingStockDao.getInstance().getStockRecord(adjGoods.getTransDate(), stock.getGoodsID(), BaseBiz.database);
				
				// The current stock object is reused to hold the deltas. For example, snapshot 900
				// and 30 units against a current 950 and 32 units gives -50 and -2; an adjustment
				// of 200 and 5 then becomes 150 and 3.
				currentStock.setCosts(adjGoods.getEndingBalance() - currentStock.getCosts());
				currentStock.setStockCount(adjGoods.getEndingStockCount() - currentStock.getStockCount());
				
				stock.setCosts(stock.getCosts() + currentStock.getCosts());
				stock.setStockCount(stock.getStockCount() + currentStock.getStockCount());
				
				// The amount follows the new cost only when the activity id is numerically below
				// eActGuBenZengJia's index; otherwise the amount is left as it was.
				if( adjGoods.getActivityID() < LSeActivityType.eActGuBenZengJia.getIndex() ) {
					adjGoods.setAmount(stock.getCosts());
				}
				
				adjGoods.setStockCount(stock.getStockCount());
				adjGoods.setCosts(stock.getCosts());
				
				r = this.saveActivityForTrans(LSeObjectType.kObjGoods.getIndex(), stock.getGoodsID(), adjGoods);
				if( r == null ) {
					// The end of the period is the date of the adjustment found after this one.
					// Failing that, it is 1 ms past the current stock record's date, or the
					// present time when no stock record has a positive ID.
					LSAdjustGoods oldAdjGoods = (LSAdjustGoods)this.findLastGoodsAdjust(stock.getGoodsID(), adjGoods.getTransDate());
					java.util.Date nextAdjustGoodsDate = null;
					if( oldAdjGoods != null ) {
						nextAdjustGoodsDate = oldAdjGoods.getTransDate();
					}
					else {
						// 获取当前库存的那一笔的日期
						LSInvoicingStock nowStock = InvoicingStockDao.getInstance().getGoodsStock(stock.getGoodsID(), BaseBiz.database);
						if( nowStock.getID() > 0 ) {
							nextAdjustGoodsDate = new java.util.Date(nowStock.getStockDate().getTime()+1);
						}
						if( nextAdjustGoodsDate == null ) {
							java.util.Date now = new java.util.Date();
							nextAdjustGoodsDate = now;
						}
					}
					
					ArrayList subjectIdList = InvoicingStockDao.getInstance().getStocksInPeriod(stock.getGoodsID(), adjGoods.getTransDate(), nextAdjustGoodsDate, BaseBiz.database);
					// Only Integer entries of the period list are passed to existsStock; entries
					// of other types are skipped.
					for (Iterator subjectIdItr=subjectIdList.iterator(); subjectIdItr.hasNext(); ) {
						Object tmpObj = subjectIdItr.next() ;
						if (Integer.class.equals(tmpObj.getClass())) {
							Integer tmpInt = (Integer)tmpObj ;
							InvoicingStockDao.getInstance().existsStock(0, tmpInt.intValue(), BaseBiz.database);
						}
					}
				}
			}
			
			if (r != null) {
				// 有错误的就一步不前
				break;
			}
		}
		
		return r;
	}

	// 获取相关的客体。
	// 返回的是平帐的客体，不是原始客体
	protected ArrayList collectAffectedObjects(Object newTrans, Object oldTrans) {
	// Keyed by adjustment ID, so an adjustment reached through both the new and the old record, or
	// through several accounts, appears once.
	HashMap arrlists = new HashMap();

		// A null newTrans yields an empty list, and so does a class that none of the branches
		// names, because each branch matches the exact runtime class.
		if (newTrans != null) {	// 新增语境或编辑语境
			// 股本流水
			if (LSCapitalStockTrans.class.equals(newTrans.getClass())) {
				LSCapitalStockTrans capitalStockNTrans = (LSCapitalStockTrans) newTrans;
				// oldTrans is cast to the same class as newTrans, so passing a record of another
				// class throws ClassCastException; null is allowed and skips the old-record
				// lookups.
				LSCapitalStockTrans capitalStockOTrans = (LSCapitalStockTrans) oldTrans;
				if (capitalStockNTrans.accounts().length > 0) {
					// Only entries whose class is exactly LSTransAccount are used; each one
					// snapshots its account relative to the record's date.
					for (Object object : capitalStockNTrans.accounts()) {
						if(LSTransAccount.class.equals(object.getClass())) {
							LSTransAccount acc = (LSTransAccount)object; 
							this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, acc.getAccountID(), capitalStockNTrans.getTransDate());
						}
					}
					
				}
				
				if (capitalStockOTrans != null && capitalStockOTrans.accounts().length > 0) {
					for (Object object : capitalStockOTrans.accounts()) {
						if(LSTransAccount.class.equals(object.getClass())) {
							LSTransAccount acc = (LSTransAccount)object; 
							this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, acc.getAccountID(), capitalStockOTrans.getTransDate());
						}
					}
				}
			}
			// 账户流水
			else if (LSAccountTrans.class.equals(newTrans.getClass())) {
				com.renmevo.littlestore.bean.LSAccountTrans accNTrans = (com.renmevo.littlestore.bean.LSAccountTrans)newTrans;
				com.renmevo.littlestore.bean.LSAccountTrans accOTrans = (com.renmevo.littlestore.bean.LSAccountTrans)oldTrans;
				if (accNTrans.getAccountID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, accNTrans.getAccountID(), accNTrans.getTransDate());
				}
				if (accOTrans != null && accOTrans.getAccountID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, accOTrans.getAccountID(), accOTrans.getTransDate());
				}
			}	
			// 借贷调整
			else if (LSAdjustStructure.class.equals(newTrans.getClass())) {
				LSAdjustStructure strNTrans = (LSAdjustStructure) newTrans;
				LSAdjustStructure strOTrans = (LSAdjustStructure) oldTrans;
				
				if (strNTrans.getStructureID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjStructure, strNTrans.getStructureID(), strNTrans.getTransDate());
				}
				if (strOTrans != null && strOTrans.getStructureID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjStructure, strOTrans.getStructureID(), strOTrans.getTransDate());
				}
			}
			// 往来流水
			else if (LSDebitCreditTrans.class.equals(newTrans.getClass())) {
				LSDebitCreditTrans dctNTrans = (LSDebitCreditTrans) newTrans;
				LSDebitCreditTrans dctOTrans = (LSDebitCreditTrans) oldTrans;
				
				if (dctNTrans.getStructureID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjStructure, dctNTrans.getStructureID(), dctNTrans.getTransDate());
				}
				if (dctOTrans != null && dctOTrans.getStructureID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjStructure, dctOTrans.getStructureID(), dctOTrans.getTransDate());
				}
				
				if (dctNTrans.accounts().length > 0) {
					for (Object object : dctNTrans.accounts()) {
						if(LSTransAccount.class.equals(object.getClass())) {
							LSTransAccount acc = (LSTransAccount)object; 
							this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, acc.getAccountID(), dctNTrans.getTransDate());
						}
					}
				}
				
				if (dctOTrans != null && dctOTrans.accounts().length > 0) {
					for (Object object : dctOTrans.accounts()) {
						if(LSTransAccount.class.equals(object.getClass())) {
							LSTransAccount acc = (LSTransAccount)object; 
							this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, acc.getAccountID(), dctOTrans.getTransDate());
						}
					}
				}
			}
			// 转账
			else if (LSTransferTrans.class.equals(newTrans.getClass())) {
				LSTransferTrans tfNTrans = (LSTransferTrans) newTrans;
				LSTransferTrans tfOTrans = (LSTransferTrans) oldTrans;
				
				// Both sides of a transfer are considered, and an id of 0 or below on either side
				// is skipped.
				if (tfNTrans.getInAccountID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, tfNTrans.getInAccountID(), tfNTrans.getTransDate());
				}
				if (tfOTrans != null && tfOTrans.getInAccountID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, tfOTrans.getInAccountID(), tfOTrans.getTransDate());
				}
				if (tfNTrans.getOutAccountID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, tfNTrans.getOutAccountID(), tfNTrans.getTransDate());
				}
				if (tfOTrans != null && tfOTrans.getOutAccountID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, tfOTrans.getOutAccountID(), tfOTrans.getTransDate());
				}
				
				
			}
			// 出入库
			else if (LSInOutTrans.class.equals(newTrans.getClass())) {
				LSInOutTrans ioTrans = (LSInOutTrans) newTrans;
				LSInOutTrans ioTrans2 = (LSInOutTrans) oldTrans;
				
				if (ioTrans.getStructureID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjStructure, ioTrans.getStructureID(), ioTrans.getTransDate());
				}
				if (ioTrans2 != null && ioTrans2.getStructureID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjStructure, ioTrans2.getStructureID(), ioTrans2.getTransDate());
				}
				if (ioTrans.accounts().length > 0) {
					for(Object object : ioTrans.accounts()) {
						if(LSTransAccount.class.equals(object.getClass())) {
							LSTransAccount acc = (LSTransAccount)object; 
							this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, acc.getAccountID(), ioTrans.getTransDate());
						}
					}
				}
				
				if (ioTrans2 != null && ioTrans2.accounts().length > 0) {
					for(Object object : ioTrans2.accounts()) {
						if(LSTransAccount.class.equals(object.getClass())) {
							LSTransAccount acc = (LSTransAccount)object; 
							this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, acc.getAccountID(), ioTrans2.getTransDate());
						}
					}
				}				
			}	
			// 固定资产费用
			else if (LSFixedTrans.class.equals(newTrans.getClass())) {
				LSFixedTrans fixedNTrans = (LSFixedTrans) newTrans;
				LSFixedTrans fixedOTrans = (LSFixedTrans) oldTrans;
				
				if (fixedNTrans.accounts().length > 0) {
					for (Object object : fixedNTrans.accounts()) {
						if(LSTransAccount.class.equals(object.getClass())) {
							LSTransAccount acc = (LSTransAccount)object; 
							this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, acc.getAccountID(), fixedNTrans.getTransDate());
						}
					}
				}
				
				if (fixedOTrans != null && fixedOTrans.accounts().length > 0) {
					for (Object object : fixedOTrans.accounts()) {
						if(LSTransAccount.class.equals(object.getClass())) {
							LSTransAccount acc = (LSTransAccount)object; 
							this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, acc.getAccountID(), fixedOTrans.getTransDate());
						}
					}
				}				
			}	
			
			// 购销流水
			else if (LSInvoicingTrans.class.equals(newTrans.getClass())) {
				LSInvoicingTrans buySellNTrans = (LSInvoicingTrans) newTrans;
				LSInvoicingTrans buySellOTrans = (LSInvoicingTrans) oldTrans;
				
				if (buySellNTrans.getStructureID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjStructure, buySellNTrans.getStructureID(), buySellNTrans.getTransDate());
				}
				if (buySellOTrans != null && buySellOTrans.getStructureID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjStructure, buySellOTrans.getStructureID(), buySellOTrans.getTransDate());
				}
				if (buySellNTrans.accounts().length > 0) {
					for (Object object : buySellNTrans.accounts()) {
						if(LSTransAccount.class.equals(object.getClass())) {
							LSTransAccount acc = (LSTransAccount)object; 
							this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, acc.getAccountID(), buySellNTrans.getTransDate());
						}
					}
				}
				if (buySellOTrans != null && buySellOTrans.accounts().length > 0) {
					for (Object object : buySellOTrans.accounts()) {
						if(LSTransAccount.class.equals(object.getClass())) {
							LSTransAccount acc = (LSTransAccount)object; 
							this.putEndingBalance(arrlists, LSeObjectType.kObjAccount, acc.getAccountID(), buySellOTrans.getTransDate());
						}
					}
				}
				
				// Purchase and sales records also snapshot goods adjustments for every order line
				// of exact class LSInvoicingStock, in addition to their structure and account
				// entries.
				if (buySellNTrans.getOrderList() != null && buySellNTrans.getOrderList().size() > 0) {
					for (Iterator it=buySellNTrans.getOrderList().iterator(); it.hasNext();) {
						Object no = it.next();
						if(LSInvoicingStock.class.equals(no.getClass())) {
							LSInvoicingStock stock = (LSInvoicingStock)no;
							this.putEndingBalance(arrlists, LSeObjectType.kObjGoods, stock.getGoodsID(), buySellNTrans.getTransDate());
						}
					}
				}
				
				if (buySellOTrans != null && buySellOTrans.getOrderList() != null && buySellOTrans.getOrderList().size() > 0) {

					for (Iterator it=buySellOTrans.getOrderList().iterator(); it.hasNext();) {
						Object no = it.next();
						if(LSInvoicingStock.class.equals(no.getClass())) {
							LSInvoicingStock stock = (LSInvoicingStock)no;
							this.putEndingBalance(arrlists, LSeObjectType.kObjGoods, stock.getGoodsID(), buySellOTrans.getTransDate());
						}
					}
				}
			}	
			// 商品数量, 成本调整流水
			else if (LSAdjustGoods.class.equals(newTrans.getClass())) {
				LSAdjustGoods adjGoodsNTrans = (LSAdjustGoods) newTrans;
				LSAdjustGoods adjGoodsOTrans = (LSAdjustGoods) oldTrans;
				
				if (adjGoodsNTrans.getGoodsID() > 0) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjGoods, adjGoodsNTrans.getGoodsID(), adjGoodsNTrans.getTransDate());
				}
				if (adjGoodsOTrans != null && adjGoodsOTrans.getGoodsID() > 0 ) {
					this.putEndingBalance(arrlists, LSeObjectType.kObjGoods, adjGoodsOTrans.getGoodsID(), adjGoodsOTrans.getTransDate());
				}
			}	
		}
		
		ArrayList list = new ArrayList();
		list.addAll(arrlists.values());
		
		// The records are sorted with DateComparator so that groupSmallPieItems re-balances them
		// in order; a single record needs no sorting.
		if (list.size() > 1) {
			Collections.sort(list, new DateComparator());
		}
		
		return list;
	}

	public void beginBatch() {
		// Must be paired with endBatch; the adjust methods that call it also call endBatch on both
		// the success path and the failure path.
		this.adjusting = true;
		changedGoods.clear();
	}
	
	protected void refreshGoodsStock(int goodsID) {
		// The parameter receives the saved transaction's ID from the goods save methods; ids of 0
		// or below are ignored.
		if( goodsID <= 0 ) return;
        // The record is rebuilt only when removeByKey reports that it removed something.
        if (StorageQuantityRecordDao.getInstance().removeByKey(0, goodsID, BaseBiz.database)) {
            StorageQuantityRecordDao.getInstance().modifyById(goodsID, BaseBiz.database);
		}
	}

	public void onTransactionChanged(com.renmevo.littlestore.bean.LSTransaction trans) {
		// Returns silently for a null record or a record with no date.
		if( trans == null ) return;
		
		if( trans.getTransDate() == null ) return;
		
		boolean bResult = true;
		
		// Purchase and sales records count only when getNoNeedExecFunc is false; the three goods
		// adjustment classes always count.
		boolean isBuySell = false;
		if (LSInvoicingTrans.class.equals(trans.getClass())) {
			LSInvoicingTrans bTrans = (LSInvoicingTrans)trans;
			isBuySell = !bTrans.getNoNeedExecFunc();
		}
		else if (LSAdjustGoods.class.equals(trans.getClass())
		|| LSAdjustGoodsQuantity.class.equals(trans.getClass())
		|| LSAdjustGoodsCost.class.equals(trans.getClass())) {
			isBuySell = true;
		}
		
		if (isBuySell) {
			java.util.Date minDate = trans.getDateForNeedToChangeOther();

			// bResult is still true at this point, so the test reduces to whether
			// getDateForNeedToChangeOther returned a date.
			if( minDate != null && bResult ) {
				ArrayList goodsList = new ArrayList();
				// The goods list comes from changedGoods, not from the record itself, so
				// collectChangedGoods must already have run for this save.
				for (Iterator it=changedGoods.values().iterator(); it.hasNext();) {
					goodsList.add((Integer)it.next());
				}
				bResult &= this.recomputeMonthStock(minDate, goodsList);
			}
		}	
	}
	
	public String adjustAccountChange(final com.renmevo.littlestore.bean.LSAdjustAccount adjAccount) {
		// Same sequence as adjustAccount, but it saves through saveAccountTransChange, which skips
		// zero differences on new records and picks the template by sign.
		lastError = null;
		ArrayList dTransDates = new ArrayList();
		this.collectTransDates(dTransDates, adjAccount);

		// 处理平帐
		ArrayList ideos = new ArrayList();
		this.addAdjustObject(ideos, LSeObjectType.kObjAccount, adjAccount.getAccountID() );
		
		ArrayList endingBalances = new ArrayList();
		if (adjAccount.getID() > 0) {
			// 编辑
			Object old = this.loadById(adjAccount.getID());
			if (old != null
					&& old instanceof com.renmevo.littlestore.bean.LSAccountTrans) {
				com.renmevo.littlestore.bean.LSAccountTrans oldTrans = 
					(com.renmevo.littlestore.bean.LSAccountTrans)old;
				
				endingBalances.addAll(this.collectAffectedObjects(oldTrans, adjAccount));
				dTransDates.add(oldTrans.getTransDate());
				
				this.addAdjustObject(ideos, LSeObjectType.kObjAccount, oldTrans.getAccountID());
			}	
		}
		else {
			// 新增
			endingBalances.addAll(this.collectAffectedObjects(adjAccount, null));
		}
		
		lastError = this.saveAccountTransChange(adjAccount);
		
		if (lastError == null) {
			this.groupSmallPieItems(endingBalances);
			this.recomputeBalances(ideos, true);
			
			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.BALANCE);
			this.updateReports(dTransDates, kinds);
			
			this.finishSave();
		}
		
		return lastError;
	}
	
	public String adjustGoodsChange(final com.renmevo.littlestore.bean.LSAdjustGoods adjGoods) {
		lastError = null;
		
		this.beginBatch();
		
		// 找出记录以前影响到的日期
		ArrayList dTransDates = new ArrayList();
		this.collectTransDates(dTransDates, adjGoods);
		
		// 被影响对象，以及影响到的结存余额
		ArrayList endingBalances = new ArrayList();
		if (adjGoods.getID() > 0) {
			// 编辑
			Object old = this.loadById(adjGoods.getID());
			if (old != null
					&& com.renmevo.littlestore.bean.LSAdjustGoods.class.equals(old.getClass())) {
				com.renmevo.littlestore.bean.LSAdjustGoods oldTrans = 
					(com.renmevo.littlestore.bean.LSAdjustGoods)old;
				
				endingBalances.addAll(this.collectAffectedObjects(oldTrans, adjGoods));		// 添加原有的被影响到的对象
				dTransDates.add(oldTrans.getTransDate());
				
				// In the edit branch only the new record's goods is collected, so when the goods
				// id changed, the previous goods is not added to changedGoods.
				this.collectChangedGoods(adjGoods, null);
			}
		}	
		else {
			// 新增
			// 则无原有影响对象
			endingBalances.addAll(this.collectAffectedObjects(adjGoods, null));
			this.collectChangedGoods(adjGoods, null);
		}
		
		// After a successful save, the stored deltas feed groupSmallPieItems and the GOODS report
		// rebuild for the new and the stored record's dates.
		lastError = this.saveGoodsChange(adjGoods);
		
		if (lastError == null) {
			this.groupSmallPieItems(endingBalances);
			
			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.GOODS);
			this.updateReports(dTransDates, kinds);
			
			this.finishSave();
		}
		
		this.endBatch();
		return lastError;
	}
	
	public String adjustStructureChange(final com.renmevo.littlestore.bean.LSAdjustStructure adjStructure) {
		// Unlike adjustStructure there is no member branch; every record goes through
		// saveStructureChange against the structure sum.
		lastError = null;
		
		// 找出记录以前影响到的日期
		ArrayList dTransDates = new ArrayList();
		this.collectTransDates(dTransDates, adjStructure);
		
		// 处理平帐
		ArrayList ideos = new ArrayList();
		this.addAdjustObject(ideos, LSeObjectType.kObjStructure, adjStructure.getStructureID() );
		
		// 被影响对象，以及影响到的结存余额
		ArrayList endingBalances = new ArrayList();
		if (adjStructure.getID() > 0) {
			// 编辑
			Object old = this.loadById(adjStructure.getID());
			if (old != null
					&& com.renmevo.littlestore.bean.LSAdjustStructure.class.equals(old.getClass())) {
				com.renmevo.littlestore.bean.LSAdjustStructure oldTrans = 
					(com.renmevo.littlestore.bean.LSAdjustStructure)old;
				
				endingBalances.addAll(this.collectAffectedObjects(oldTrans, adjStructure));		// 添加原有的被影响到的对象
				dTransDates.add(oldTrans.getTransDate());
				
				this.addAdjustObject(ideos, LSeObjectType.kObjStructure, oldTrans.getStructureID());
			}
		}
		else {
			// 新增
			endingBalances.addAll(this.collectAffectedObjects(adjStructure, null));
		}
		
		lastError = this.saveStructureChange(adjStructure);
		
		if (lastError == null) {
			this.groupSmallPieItems(endingBalances);
			this.recomputeBalances(ideos, true);
			
			ArrayList kinds = new ArrayList();
			kinds.add(ActivityKinds.BALANCE);
			this.updateReports(dTransDates, kinds);
			
			this.finishSave();
		}
		
		return lastError;
	}
	
	public boolean recomputeDependents(final com.renmevo.littlestore.bean.LSTransaction trans) {
		// Returns true without doing anything for a null record, a record with no date, a record
		// that is not a goods or buy/sell record, or a record with no date for
		// getDateForNeedToChangeOther.
		if( trans == null ) return true;
		
		if( trans.getTransDate() == null ) return true;
		
		boolean bResult = true;
		boolean isBuySell = false;
		if (LSInvoicingTrans.class.equals(trans.getClass())) {
			LSInvoicingTrans bTrans = (LSInvoicingTrans)trans;
			isBuySell = !bTrans.getNoNeedExecFunc();
		}
		else if (LSAdjustGoods.class.equals(trans.getClass())
		|| LSAdjustGoodsQuantity.class.equals(trans.getClass())
		|| LSAdjustGoodsCost.class.equals(trans.getClass())) {
			isBuySell = true;
		}
		
		if (isBuySell) {
			java.util.Date minDate = trans.getDateForNeedToChangeOther();

			if( minDate != null && bResult ) {
				// The map de-duplicates stock records by transaction ID across all changed goods,
				// so a transaction touching several goods is recomputed once.
				HashMap map = new HashMap();
				ArrayList goodsList = new ArrayList();
				ArrayList oldTrans = null;
				com.renmevo.littlestore.bean.LSTransaction tmpTrans;
				for (Iterator it=changedGoods.values().iterator(); it.hasNext();) {
					int id = (Integer)it.next();
					// changedGoods values are Integers that are unboxed to int here.
					oldTrans = InvoicingStockDao.getInstance().getStocksOnDate(minDate, id, BaseBiz.database);
					for (Iterator jt=oldTrans.iterator(); jt.hasNext();) {
						Object tmpObj = jt.next() ;
						if (tmpObj instanceof com.renmevo.littlestore.bean.LSTransaction) {
							tmpTrans = (com.renmevo.littlestore.bean.LSTransaction)tmpObj ;
							if (!map.containsKey(tmpTrans.getID())) {
								// The memo of the DAO-returned record is overwritten with the id
								// of the first goods that reached it.
								tmpTrans.setMemo(Integer.toString(id)) ;
								map.put(tmpTrans.getID(), tmpTrans);
								goodsList.add(tmpTrans);
							}
						}
					}
				}
				// Records are processed in the order of TransactionDateComparator, because each
				// recomputation builds on the costs of the earlier ones.
				Collections.sort(goodsList, new TransactionDateComparator(this));
				for (Iterator kt=goodsList.iterator(); kt.hasNext();) {
					com.renmevo.littlestore.bean.LSTransaction tt = (com.renmevo.littlestore.bean.LSTransaction)kt.next();

					// Example: records 11 (eActXiaoShou) and 12 (eActAdjustGoodsCostUp) run
					// recomputeGoodsCosts(11) and then recomputeGoodsAdjustCosts(12). Records of
					// other types run nothing and leave bResult as it was.
					if( tt.getActivityID() == LSeActivityType.eActXiaoShou.getIndex()
							|| tt.getActivityID() == LSeActivityType.eActXiaoShouTuiHuo.getIndex() ) {
						
						bResult = this.recomputeGoodsCosts(tt.getID());
					}
					else if( tt.getActivityID() == LSeActivityType.eActAdjustGoodsCostUp.getIndex()
							|| tt.getActivityID() == LSeActivityType.eActAdjustGoodsCostDown.getIndex() ) {
						
						bResult = this.recomputeGoodsAdjustCosts(tt.getID());
					}
					else if( tt.getActivityID() == LSeActivityType.eActAdjustGoodsQuantityUp.getIndex()
							|| tt.getActivityID() == LSeActivityType.eActAdjustGoodsQuantityDown.getIndex()  ) {
						
						bResult = this.recomputeGoodsTakeStock(tt.getID());
					}
					
					// The first failed recomputation stops the loop, and the false result is
					// returned.
					if (!bResult) {
						break;
					}
				}
			}
		}
		return bResult;
	}
	
	public void endBatch() {
		// Clears the shared goods set so that the next save starts empty, and ends the batch flag.
		changedGoods.clear();
		this.adjusting = false;
	}
	
	


	/**
	 * 单据及修改前的单据涉及的商品，保存后据此重算成本
	 */
	protected HashMap changedGoods = new HashMap();

	public void collectChangedGoods(LSTransaction newTrans, LSTransaction oldTrans) {
		// Both records are examined; a null entry matches no instanceof test, so a new record with
		// no old one is handled.
		LSTransaction[] transList = { newTrans, oldTrans };
		for (LSTransaction trans : transList) {
			ArrayList goodsIDs = new ArrayList();
			if (trans instanceof LSAdjustGoods) {
				// Each record type contributes its goods ids: one for a goods or cost adjustment,
				// every list entry for a stock-take, and every LSInvoicingStock order line for a
				// purchase or sale.
				goodsIDs.add(((LSAdjustGoods) trans).getGoodsID());
			} else if (trans instanceof LSAdjustGoodsCost) {
				goodsIDs.add(((LSAdjustGoodsCost) trans).getGoodsID());
			} else if (trans instanceof LSAdjustGoodsQuantity) {
				for (com.renmevo.littlestore.bean.LSGoods goods : ((LSAdjustGoodsQuantity) trans).getAdjustList()) {
					goodsIDs.add(goods.getID());
				}
			} else if (trans instanceof LSInvoicingTrans && ((LSInvoicingTrans) trans).getOrderList() != null) {
				for (Object obj : ((LSInvoicingTrans) trans).getOrderList()) {
					if (obj instanceof LSInvoicingStock) {
						goodsIDs.add(((LSInvoicingStock) obj).getGoodsID());
					}
				}
			}
			for (Object id : goodsIDs) {
				// Ids of 0 or below are dropped; each id is both key and value, so the map works
				// as a set.
				if ((Integer) id > 0) {
					changedGoods.put(id, id);
				}
			}
		}
	}

	/**
	 * 按单据日期的账面数量与成本算出盘点盈亏和调价金额
	 */
	protected void saveGoodsAdjust(LSTransaction adjust) {
		// Computes the figures only and stores nothing. A stock-take computes each line's profit
		// or loss, a cost adjustment computes its amount, and any other type is left unchanged.
		if (adjust instanceof LSAdjustGoodsQuantity) {
			for (com.renmevo.littlestore.bean.LSGoods goods : ((LSAdjustGoodsQuantity) adjust).getAdjustList()) {
				goods.computeRealProfitLosss();
			}
		} else if (adjust instanceof LSAdjustGoodsCost) {
			((LSAdjustGoodsCost) adjust).computeAmount();
		}
	}

	// 单据影响到的日期：本单的日期（修改时调用方另加原单日期）
	protected void collectTransDates(ArrayList dates, LSTransaction trans) {
		// Adds the record's date only if no equal Date is already present, and Date equality is
		// exact to the millisecond; a null record or date adds nothing.
		if (trans != null && trans.getTransDate() != null && !dates.contains(trans.getTransDate())) {
			dates.add(trans.getTransDate());
		}
	}

	// 需要重算结存余额的对象（类型，编号）
	protected void addAdjustObject(ArrayList objects, LSeObjectType objectType, int objectID) {
		// Entries are int pairs of {type index, id}; ids of 0 or below are skipped, and a pair
		// already in the list is not added twice.
		if (objectID <= 0) {
			return;
		}
		for (Object obj : objects) {
			int[] item = (int[]) obj;
			if (item[0] == objectType.getIndex() && item[1] == objectID) {
				return;
			}
		}
		objects.add(new int[] { objectType.getIndex(), objectID });
	}

	protected void addAccountsFromTrans(ArrayList objects, Object[] accounts) {
		// A null array adds nothing, and entries that are not LSTransAccount are skipped.
		if (accounts != null) {
			for (Object obj : accounts) {
				if (obj instanceof LSTransAccount) {
					this.addAdjustObject(objects, LSeObjectType.kObjAccount, ((LSTransAccount) obj).getAccountID());
				}
			}
		}
	}

	/**
	 * 重算各对象的结存余额（mtCustomEndBalance）
	 */
	protected boolean recomputeBalances(ArrayList objects, boolean saveAll) {
		// &= always evaluates the save, so once result turns false it stays false. saveAll=true
		// recomputes every object, while false stops after the first failure.
		boolean result = true;
		for (Object obj : objects) {
			int[] item = (int[]) obj;
			result &= com.renmevo.littlestore.query.StatDealDao.getInstance().saveCustomEndBalance(item[0], item[1], BaseBiz.database);
			if (!result && !saveAll) {
				break;
			}
		}
		return result;
	}

	/**
	 * 单据影响到的月份重算进销存月统计（mtCircleStat）：全部商品及本单涉及的商品
	 */
	public void updateReports(ArrayList dates, ArrayList kinds) {
		// Only GOODS, GOODS_STOCK or SALES trigger the rebuild; a list holding only BALANCE does
		// nothing.
		if (kinds.contains(ActivityKinds.GOODS) || kinds.contains(ActivityKinds.GOODS_STOCK) || kinds.contains(ActivityKinds.SALES)) {
			ArrayList months = new ArrayList();
			for (Object obj : dates) {
				java.util.Calendar c = java.util.Calendar.getInstance();
				c.setTime((java.util.Date) obj);
				// Calendar.MONTH is zero-based, so a March date gives year*100 + 3. The key is
				// also used to skip dates that fall in a month already handled.
				int yearMonth = c.get(java.util.Calendar.YEAR) * 100 + c.get(java.util.Calendar.MONTH) + 1;
				if (months.contains(yearMonth)) {
					continue;
				}
				months.add(yearMonth);
				// The period runs from the first day of the month at midnight, inclusive, to the
				// same instant of the next month; adding one month from December moves to January
				// of the next year.
				c.set(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), 1, 0, 0, 0);
				c.set(java.util.Calendar.MILLISECOND, 0);
				java.util.Date start = c.getTime();
				c.add(java.util.Calendar.MONTH, 1);
				// Goods id 0 is rebuilt first, followed by each goods in changedGoods for the same
				// month.
				com.renmevo.littlestore.query.StatDealDao.getInstance().saveCircleStat(0, yearMonth, start, c.getTime(), BaseBiz.database);
				for (Object goodsID : changedGoods.values()) {
					com.renmevo.littlestore.query.StatDealDao.getInstance().saveCircleStat((Integer) goodsID, yearMonth, start, c.getTime(), BaseBiz.database);
				}
			}
		}
	}

	// 保存完成：通知列出单据的页面刷新
	public void finishSave() {
		// Bumps the "transaction" counter in CacheManager.
		CacheManager.getInstance().increase("transaction");
	}

	/**
	 * 读取单据：交易头、分录，以及各类单据自己的明细
	 */
	@Override
	public Object loadById(Integer id) {
		// Returns null when the journal has no activity for the id or the activity has no
		// transaction header; otherwise the header is rebuilt into its typed record.
		LSActivity activity = (LSActivity) com.renmevo.littlestore.query.JournalRecordDao.getInstance().findById(id, BaseBiz.database);
		if (activity == null || activity.getTransObj() == null) {
			return null;
		}
		return this.readTransaction(activity);
	}

	// 对象在某日之后的第一张余额调整单
	protected Object findLastAdjust(int objectType, Integer objectID, java.util.Date date) {
		// The adjustment is looked up in the journal by object type, object id and date, and
		// rebuilt like any other record.
		LSActivity activity = (LSActivity) com.renmevo.littlestore.query.JournalRecordDao.getInstance().findByKeysAndDate(objectType, objectID, date, BaseBiz.database);
		if (activity == null || activity.getTransObj() == null) {
			return null;
		}
		return this.readTransaction(activity);
	}

	// 商品在某日之后的第一张余额调整单
	protected Object findLastGoodsAdjust(int goodsID, java.util.Date date) {
		// The result is a new LSAdjustGoods built only from the transaction header fields plus the
		// goods id; stock count and costs are not read here.
		LSTransaction trans = com.renmevo.littlestore.query.TransactionDao.getInstance().getByActivityAndDate(goodsID, date, BaseBiz.database);
		if (trans == null || trans.getID() <= 0) {
			return null;
		}
		LSAdjustGoods adjGoods = new LSAdjustGoods();
		adjGoods.setID(trans.getID());
		adjGoods.setActivityID(trans.getActivityID());
		adjGoods.setTransDate(trans.getTransDate());
		adjGoods.setAmount(trans.getAmount());
		adjGoods.setMemo(trans.getMemo());
		adjGoods.setGoodsID(goodsID);
		return adjGoods;
	}

	protected LSTransaction readTransaction(LSActivity activity) {
		// Dispatches on the header's activity type to build the typed record. The header fields
		// are copied afterwards, and for LSTransactionExtend records the account list is rebuilt
		// from the journal.
		LSTransaction header = (LSTransaction) activity.getTransObj();
		int id = header.getID();
		int type = header.getActivityID();
		LSTransaction trans;
		if (type == LSeActivityType.eActZhuanZhang.getIndex()) {
			LSTransferTrans transfer = new LSTransferTrans();
			for (com.renmevo.littlestore.bean.LSJournalRecord jr : activity.getJournalDatas()) {
				if (jr.getObjType() == LSeObjectType.kObjAccount) {
					// A negative journal amount marks the out account, and zero or positive marks
					// the in account; with several such entries, the last one of each sign wins.
					if (jr.getAmount() < 0) {
						transfer.setOutAccountID(jr.getObjID());
					} else {
						transfer.setInAccountID(jr.getObjID());
					}
				}
			}
			trans = transfer;
		} else if (type == LSeActivityType.eActShouRu.getIndex() || type == LSeActivityType.eActZhiChu.getIndex()
				|| type == LSeActivityType.eActFenTanFeiYong.getIndex()) {
			LSInOutTrans inOut = com.renmevo.littlestore.query.InOutTransDao.getInstance().getByKey(id, BaseBiz.database);
			trans = inOut != null ? inOut : new LSInOutTrans();
		} else if (type == LSeActivityType.eActGuBenZengJia.getIndex() || type == LSeActivityType.eActGuBenJianShao.getIndex()
				|| type == LSeActivityType.eActFenHong.getIndex()) {
			trans = new LSCapitalStockTrans();
		} else if (type == LSeActivityType.eActShouKuan.getIndex() || type == LSeActivityType.eActZhiKuan.getIndex()) {
			LSDebitCreditTrans dc = new LSDebitCreditTrans();
			for (com.renmevo.littlestore.bean.LSJournalRecord jr : activity.getJournalDatas()) {
				if (jr.getObjType() == LSeObjectType.kObjStructure) {
					dc.setStructureID(jr.getObjID());
				} else if (jr.getObjType() == LSeObjectType.kObjMember) {
					dc.setMemberID(jr.getObjID());
				}
			}
			trans = dc;
		} else if (type == LSeActivityType.eActGuDingZiChanGouZhi.getIndex() || type == LSeActivityType.eActGuDingZiChanChuShou.getIndex()
				|| type == LSeActivityType.eActGuDingZiChanZheJiu.getIndex() || type == LSeActivityType.eActChuShiDengJiGuDingZiChan.getIndex()) {
			LSFixedTrans fixed = com.renmevo.littlestore.query.FixedTransManager.getInstance().findTrans(id, BaseBiz.database);
			if (fixed != null) {
				// 资产名称，金额为数量 * 单价（同表单）
				com.renmevo.littlestore.bean.LSFixedAssets assets = com.renmevo.littlestore.cache.FixedAssetsCache.getInstance().findFixedAssets(fixed.getAssetsID());
				fixed.setAssetsName(assets != null ? assets.getName() : "");
				fixed.setShouldAmount(fixed.getQuantity() * fixed.getPrice());
			}
			trans = fixed != null ? fixed : new LSFixedTrans();
		} else if (type >= LSeActivityType.eActCaiGou.getIndex() && type <= LSeActivityType.eActXiaoShouTuiHuo.getIndex()) {
			LSInvoicingTrans invoicing = com.renmevo.littlestore.query.InvoicingTransDao.getInstance().getTrans(id, BaseBiz.database);
			if (invoicing == null) {
				invoicing = new LSInvoicingTrans();
			}
			invoicing.setOrderList(InvoicingStockDao.getInstance().getStocksOfType0(id, BaseBiz.database));
			trans = invoicing;
		} else if (type == LSeActivityType.eActAdjustGoodsQuantityUp.getIndex() || type == LSeActivityType.eActAdjustGoodsQuantityDown.getIndex()) {
			// 盘点单：单据编号、仓库，各商品的账存数量（盘点数量减变动）、盘点数量、盘点日前的成本和盈亏
			LSAdjustGoodsQuantity quantity = new LSAdjustGoodsQuantity();
			LSInvoicingTrans order = com.renmevo.littlestore.query.InvoicingTransDao.getInstance().getTrans(id, BaseBiz.database);
			if (order != null) {
				quantity.setOrderKey(order.getOrderKey());
				quantity.setStorageID(order.getStructureID());
			}
			for (Object obj : InvoicingStockDao.getInstance().getStocksOfType0(id, BaseBiz.database)) {
				LSInvoicingStock stock = (LSInvoicingStock) obj;
				com.renmevo.littlestore.bean.LSGoods goods = InvoicingStockDao.getInstance().getGoods(header.getTransDate(), stock.getGoodsID(), BaseBiz.database);
				goods.copyFromItem(com.renmevo.littlestore.cache.GoodsCache.getInstance().findGoods(stock.getGoodsID()));
				// The book count is recovered as the counted quantity minus the stored change, and
				// the stored costs are shown as the profit or loss.
				goods.setStockCount(stock.getQuantity() - stock.getStockCount());
				goods.setRealCount(stock.getQuantity());
				goods.setRealProfitLoss(stock.getCosts());
				quantity.getAdjustList().add(goods);
			}
			trans = quantity;
		} else if (type == LSeActivityType.eActAdjustGoodsCostUp.getIndex() || type == LSeActivityType.eActAdjustGoodsCostDown.getIndex()) {
			// 调价单：单据编号、商品、新成本，以及调价日前的账面数量和成本（同调价单列表）
			LSAdjustGoodsCost goodsCost = new LSAdjustGoodsCost();
			LSInvoicingTrans order = com.renmevo.littlestore.query.InvoicingTransDao.getInstance().getTrans(id, BaseBiz.database);
			if (order != null) {
				goodsCost.setOrderKey(order.getOrderKey());
			}
			// Each stock line overwrites the same fields, so with several lines only the last
			// goods is kept.
			for (Object obj : InvoicingStockDao.getInstance().getStocksOfType0(id, BaseBiz.database)) {
				LSInvoicingStock stock = (LSInvoicingStock) obj;
				com.renmevo.littlestore.bean.LSGoods book = InvoicingStockDao.getInstance().getGoods(header.getTransDate(), stock.getGoodsID(), BaseBiz.database);
				goodsCost.setGoodsID(stock.getGoodsID());
				goodsCost.setStockCount(book.getStockCount());
				goodsCost.setPreCost(book.getCost());
				goodsCost.setCost(stock.getPrice());
			}
			trans = goodsCost;
		} else if (type == LSeActivityType.eActChuShiDengJiZhangHu.getIndex() || type == LSeActivityType.eActYuEZengJiaZhangHu.getIndex()
				|| type == LSeActivityType.eActYuEJianShaoZhangHu.getIndex()) {
			com.renmevo.littlestore.bean.LSAdjustAccount adjAccount = new com.renmevo.littlestore.bean.LSAdjustAccount();
			for (com.renmevo.littlestore.bean.LSJournalRecord jr : activity.getJournalDatas()) {
				if (jr.getObjType() == LSeObjectType.kObjAccount) {
					adjAccount.setAccountID(jr.getObjID());
				}
			}
			trans = adjAccount;
		} else if (type == LSeActivityType.eActChuShiDengJiJieDai.getIndex() || type == LSeActivityType.eActYuEZengJiaJieDai.getIndex()
				|| type == LSeActivityType.eActYuEJianShaoJieDai.getIndex() || type == LSeActivityType.eActHuiYuanChuZhiChuShiZengJian.getIndex()) {
			LSAdjustStructure adjStructure = new LSAdjustStructure();
			for (com.renmevo.littlestore.bean.LSJournalRecord jr : activity.getJournalDatas()) {
				if (jr.getObjType() == LSeObjectType.kObjStructure) {
					adjStructure.setStructureID(jr.getObjID());
				} else if (jr.getObjType() == LSeObjectType.kObjMember) {
					adjStructure.setMemberID(jr.getObjID());
				}
			}
			trans = adjStructure;
		} else {
			trans = new LSTransaction();
		}
		// The header fields are set after the type-specific build, so they replace any id, type,
		// date, amount or memo that a DAO object carried.
		trans.setID(id);
		trans.setActivityID(type);
		trans.setTransDate(header.getTransDate());
		trans.setAmount(header.getAmount());
		trans.setMemo(header.getMemo());
		if (trans instanceof com.renmevo.littlestore.bean.LSTransactionExtend) {
			com.renmevo.littlestore.bean.LSTransactionExtend extend = (com.renmevo.littlestore.bean.LSTransactionExtend) trans;
			// Any accounts already on the DAO object are cleared, so the list reflects only the
			// journal.
			extend.removeAll();
			for (com.renmevo.littlestore.bean.LSJournalRecord jr : activity.getJournalDatas()) {
				if (jr.getObjType() == LSeObjectType.kObjAccount) {
					LSTransAccount account = new LSTransAccount();
					account.setAccountID(jr.getObjID());
					// Math.abs drops the direction, so a journal amount of -250 is listed as 250.
					account.setAmount(Math.abs(jr.getAmount()));
					LSAccount named = AccountCache.getInstance().findAccount(jr.getObjID());
					if (named != null) {
						account.setAccountName(named.getName());
					}
					extend.appendAccount(account);
				}
			}
			extend.computeAccountAmount();
		}
		return trans;
	}


	// 各商品当前的库存数量与成本（商品ID -> LSInvoicingStock）
	public HashMap getStockMap() {
		// Stock is read as of the current time, keyed by goods id.
		return InvoicingStockDao.getInstance().getGoodsStockMap(new java.util.Date(), BaseBiz.database);
	}
}
