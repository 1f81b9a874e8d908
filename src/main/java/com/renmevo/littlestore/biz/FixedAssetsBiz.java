/*
 * Fixed asset business rules, where each asset is paired with an LSFixedTrans carrying its
 * quantity, price, amount, months and date. insert and update write the asset through
 * FixedAssetsDao, then hand the paired transaction to TransactionReport.adjustFixedTrans.
 * checkDelete passes the linked transaction to the transaction business before removing the asset.
 * Report methods read dated snapshots from Database at nextDay of the end date and shape them into
 * overview rows, asset groups, month groups or pie items. lastError is reset first, and null means
 * success.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.biz.cache.CacheManager;
import com.renmevo.littlestore.cache.FixedAssetsCache;
import com.renmevo.littlestore.cache.FixedTransCache;
import com.renmevo.littlestore.query.FixedAssetsDao;
import com.renmevo.littlestore.query.FixedTransManager;
import com.renmevo.littlestore.query.Database;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixed;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedRecord;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.biz.activity.TransactionReport;
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;

import java.util.ArrayList;
import java.util.Date;

public class FixedAssetsBiz extends BaseBiz
{
	private final String entityName = "FixedAssets";
	
	/**
	 * Code 1001 is returned for an id of 0 or less or one not in FixedAssetsCache, and 1006 when
	 * FixedAssetsDao.isUsed reports the asset. A linked transaction (transID above 0) goes first
	 * to the transaction business's checkDelete. The asset is removed only if that returned null;
	 * otherwise its error is returned with the asset kept. A failed remove gives common code 13.
	 */
	@Override
	public String checkDelete(Integer id) {
		lastError = null;
		if(id.intValue()<=0) {
			lastError = BaseBiz.dbHelper.putIntValue(entityName, 1001);
			return lastError;
		}
		
		LSFixedAssets item = this.findById(id);
    	if(item!=null) {
    		// 检测固定资产是否被占用。
    		boolean isBusy =  FixedAssetsDao.getInstance().isUsed(id, database);
    		if(isBusy) {
    			lastError = BaseBiz.dbHelper.putIntValue(entityName, 1006);
    			return lastError;
    		}
    		// remove related trans.
    		if(item.getTransID()>0) {
    			lastError = BizManager.getInstance().getTransactionBiz().checkDelete(item.getTransID());
    		}
    		if(lastError==null) {
    			// in case of related trans deleted ok.
    			boolean ret = FixedAssetsDao.getInstance().remove(item,database);
				if(ret){
					FixedAssetsCache.getInstance().reload();
					CacheManager.getInstance().increase("fixedassets");
					CacheManager.getInstance().increase("transaction");
				}else {
					lastError = BaseBiz.dbHelper.putIntValue("Common",13);
				}
    		}
    	}else {
    		lastError = BaseBiz.dbHelper.putIntValue(entityName, 1001);
			return lastError;
    	}
		return lastError;
	}

	/**
	 * Checks only and writes nothing: the object must be exactly LSFixedAssets (1001), with a
	 * non-empty name (1003) within the "CommonName" length (1004). That name must be unique among
	 * other IDs in FixedAssetsCache (1002).
	 */
	@Override
	public String checkSave(Object obj) 
	{
		LSFixedAssets item = null;
		lastError = null;
		if(obj==null || !LSFixedAssets.class.equals(obj.getClass())) {
			lastError = BaseBiz.dbHelper.putIntValue(entityName, 1001);
			return lastError;
		}
		item = (LSFixedAssets)obj;
		
		if(item!=null) {
			if(item.getName()==null || item.getName().length()==0) {
				lastError = BaseBiz.dbHelper.putIntValue(entityName, 1003);
			}else if(item.getName().length()>settings.getInputMaxLength("CommonName").intValue()) {
				lastError = BaseBiz.dbHelper.putIntValue(entityName, 1004);
			}else {
				// check the name unique.
				boolean nameRepeated = false;
				LSFixedAssets cacheAssets = FixedAssetsCache.getInstance().findFixedAssetsByName(item.getName());
				if(cacheAssets!=null && cacheAssets.getID()!=item.getID()) {
					nameRepeated = true;
				}
				if(nameRepeated){
					lastError = BaseBiz.dbHelper.putIntValue(entityName, 1002);
				}
			}
		}else {
			lastError = BaseBiz.dbHelper.putIntValue(entityName, 1001);
		}
		return lastError;
	}

	/**
	 * Copies cached entries of exactly class LSFixedAssets into a new list.
	 */
	public ArrayList listAll()
    {
        ArrayList result = new ArrayList();
        ArrayList allAssets = FixedAssetsCache.getInstance().getItems();
        for(Object obj : allAssets){
        	if(LSFixedAssets.class.equals(obj.getClass())){
        		result.add((LSFixedAssets)obj);
        	}
        }
        return result;
    }

	/**
	 * Loads the asset from the database. When FixedTransManager.findAssets returns a record with
	 * transID above 0, its transaction ID, amount, months, quantity, price and date are copied
	 * onto the asset. Otherwise only transDate is set, to the current time. Returns null for an id
	 * of 0 or less or when no row exists.
	 */
	@Override
	public Object loadById(Integer id) {
		LSFixedAssets item = null;
		if(id.intValue()>0) {
			item = FixedAssetsDao.getInstance().getById(id.intValue(), database);
			if(item!=null) {
				LSFixedAssets trans = FixedTransManager.getInstance().findAssets(id.intValue(), database);
				if(trans!=null && trans.getTransID()>0) {
					item.setTransID(trans.getTransID());
					item.setAmount(trans.getAmount());
					item.setMonths(trans.getMonths());
					item.setQuantity(trans.getQuantity());
					item.setPrice(trans.getPrice());
					item.setTransDate(trans.getTransDate());
				}else {
					item.setTransDate(new Date());
				}
			}
		}
		return item;
	}

	// 固定资产概览：期末的原值、累计折旧与净值
	public ArrayList getOverviewItems(Date beginDate, Date endDate) {
		// Sums original value and depreciation over the snapshot at nextDay(endDate). The third
		// row is their difference: 1000 original and 300 depreciation give 700.
		double original = 0;
		double depreciation = 0;
		Date nextDay = BizManager.getInstance().getTransactionBiz().nextDay(endDate);
		for(Object obj : Database.getInstance().valuesByDate(nextDay, database)) {
			LSUITransListItemInFixed item = (LSUITransListItemInFixed)obj;
			original += item.getOriginal();
			depreciation += item.getDepreciation();
		}
		ArrayList items = new ArrayList();
		TransactionReport.newOverviewItem(items, 0, "原值", original);
		TransactionReport.newOverviewItem(items, 0, "累计折旧", depreciation);
		TransactionReport.newOverviewItem(items, 1, "净值", original - depreciation);
		return items;
	}

	// 截至某日各项固定资产的原值、累计折旧与净值：第一组留空，第二组为各项资产
	public ArrayList getAssetsRecords(Date endDate) {
		ArrayList items = new ArrayList();
		Date nextDay = BizManager.getInstance().getTransactionBiz().nextDay(endDate);
		for(Object obj : Database.getInstance().valuesByDate(nextDay, database)) {
			LSUITransListItemInFixed item = (LSUITransListItemInFixed)obj;
			// The title is the cached asset name, or an empty string when the cache has no asset
			// with that ID.
			LSFixedAssets assets = findById(item.getID());
			item.setTitle(assets != null ? assets.getName() : "");
			items.add(item);
		}
		ArrayList groups = new ArrayList();
		groups.add(new LSUITransComplexItem());
		LSUITransComplexItem group = new LSUITransComplexItem();
		group.getElements().addAll(items);
		groups.add(group);
		return groups;
	}

	/**
	 * Adds up getBalance over the same nextDay(endDate) snapshot used by getAssetsRecords.
	 */
	public double getAssetsTotal(Date endDate) {
		double total = 0;
		Date nextDay = BizManager.getInstance().getTransactionBiz().nextDay(endDate);
		for(Object obj : Database.getInstance().valuesByDate(nextDay, database)) {
			total += ((LSUITransListItemInFixed)obj).getBalance();
		}
		return total;
	}

	// 期间内的购置或出售单（activityId），按月分组
	public ArrayList getTransRecords(Date beginDate, Date endDate, int activityId, String keyword) {
		TransactionReport report = BizManager.getInstance().getTransactionBiz();
		ArrayList items = new ArrayList();
		// A null keyword is sent as an empty string, and the end bound is nextDay(endDate). Each
		// LSFixedTrans becomes a record through newFixedRecord with the same activityId before
		// groupByMonth.
		for(Object obj : Database.getInstance().listByRangeIdNameCountD(beginDate, report.nextDay(endDate), activityId, keyword == null ? "" : keyword, database)) {
			items.add(report.newFixedRecord((LSFixedTrans)obj, activityId));
		}
		return report.groupByMonth(items);
	}

	public double getTransTotal(Date beginDate, Date endDate, int activityId, String keyword) {
		double total = 0;
		// Runs the whole query again and sums getBalance of every record across all month groups.
		for(Object group : getTransRecords(beginDate, endDate, activityId, keyword)) {
			for(Object obj : ((LSUITransComplexItem)group).getElements()) {
				total += ((LSUITransListItemInFixedRecord)obj).getBalance();
			}
		}
		return total;
	}

	// 截至某日各项固定资产的净值饼图
	public ArrayList getPieChartItems(Date endDate) {
		TransactionReport report = BizManager.getInstance().getTransactionBiz();
		// Pie items come from listByDateJ at nextDay(endDate), passed to toPieItems with 0.
		return report.toPieItems(Database.getInstance().listByDateJ(report.nextDay(endDate), database), 0);
	}

	/**
	 * Derives amount as quantity times price, so 3 at 200 gives 600. It mirrors that into an
	 * LSFixedTrans whose stock count, batch months and batch amount copy the quantity, months and
	 * product. Anything other than an exact LSFixedAssets gives 1001.
	 */
	@Override
	public String insert(Object obj) {
		LSFixedTrans trans = null;
		LSFixedAssets item = null;
		lastError = null;
		if(obj!=null && LSFixedAssets.class.equals(obj.getClass())) {
			item = (LSFixedAssets)obj;
			// calc hidden prop
			item.setAmount(item.getQuantity()*item.getPrice());
			
			trans = new LSFixedTrans();
			trans.setID(item.getTransID());
			trans.setAssetsID(item.getID());
			trans.setBatchID(0);
			trans.setStockDate(item.getTransDate());
			trans.setMonths(item.getMonths());
			trans.setQuantity(item.getQuantity());
			trans.setPrice(item.getPrice());
			trans.setAmount(item.getAmount());
			trans.setStockCount(trans.getQuantity());
			trans.setBatchMonths(trans.getMonths());
			trans.setBatchAmount(trans.getQuantity()*trans.getPrice());
		}
		if(item!=null && trans!=null) {
			// 保存固定资产。
			boolean ret = FixedAssetsDao.getInstance().add(item,database);
			if(ret){
				FixedAssetsCache.getInstance().reload();
				CacheManager.getInstance().increase("fixedassets");
				CacheManager.getInstance().increase("regfixed");
				// register the initial amount as a transaction.
				LSFixedAssets cachedItem = FixedAssetsCache.getInstance().findFixedAssetsByName(item.getName());
				if(cachedItem!=null) {
					cachedItem.setAmount(item.getAmount());
					trans.setID(0);
					trans.setAssetsID(cachedItem.getID());
					trans.setBatchID(0);
					trans.setStockDate(trans.getStockDate());
					trans.setTransDate(trans.getStockDate());
					trans.setMemo("fixed assets init reg amount");
					trans.setAmount(item.getAmount());
					trans.setActivityID(LSeActivityType.eActChuShiDengJiGuDingZiChan.getIndex());
					lastError = BizManager.getInstance().getTransactionBiz().adjustFixedTrans(trans);
				}
				// The caches are reloaded again only when registration succeeded; the asset row
				// stays saved even when it failed.
				if(lastError==null){
					FixedAssetsCache.getInstance().reload();
					FixedTransCache.getInstance().reload();
				}
			}else{
				lastError = BaseBiz.dbHelper.putIntValue("Common",13);
			}
		}else {
			lastError = BaseBiz.dbHelper.putIntValue(entityName, 1001);
		}
		return lastError;
	}

	/**
	 * Returns null for an id of 0 or less without touching the cache. id must be non-null, since
	 * the comparison unboxes it.
	 */
	public LSFixedAssets findById(Integer id){
		return id>0?FixedAssetsCache.getInstance().findFixedAssets(id):null;
	}
	
	/**
	 * Builds the LSFixedTrans as insert does, but with the batch ID equal to the transaction ID.
	 * When FixedTransManager finds a record for the asset ID, its transID replaces the one carried
	 * on the object.
	 */
	@Override
	public String update(Object obj){
		LSFixedTrans trans = null;
		LSFixedAssets item = null;
		lastError = null;
		if(obj!=null && LSFixedAssets.class.equals(obj.getClass())) {
			item = (LSFixedAssets)obj;
			// calc hidden prop
			item.setAmount(item.getQuantity()*item.getPrice());

			trans = new LSFixedTrans();
			trans.setID(item.getTransID());
			trans.setAssetsID(item.getID());
			trans.setBatchID(trans.getID());
			trans.setStockDate(item.getTransDate());
			trans.setMonths(item.getMonths());
			trans.setQuantity(item.getQuantity());
			trans.setPrice(item.getPrice());
			trans.setAmount(item.getAmount());
			trans.setStockCount(trans.getQuantity());
			trans.setBatchMonths(trans.getMonths());
			trans.setBatchAmount(trans.getQuantity()*trans.getPrice());
		}
		// find trans by assetsID.
		if(item!=null && item.getID()>0) {
			// 如果存在固定资产ID，则更新trans为当前记录的trans。
			LSFixedAssets batch = FixedTransManager.getInstance().findAssets(item.getID(), database);
			if(batch!=null) {
				trans.setID(batch.getTransID());
				trans.setBatchID(trans.getID());
			}
		}
		// Only an asset with an ID above 0 can be updated; otherwise the code is 1001.
		boolean ret = (item!=null && item.getID()>0);
		if(ret){
			// The asset row is written first. A transaction ID of 0 goes straight to
			// adjustFixedTrans. A non-zero ID must exist for its asset and batch, or code 1007 is
			// returned with the asset change already saved.
			if(FixedAssetsDao.getInstance().modify(obj,database)) {
				// update the trans also
				if(trans.getID()==0){
					lastError = BizManager.getInstance().getTransactionBiz().adjustFixedTrans(trans);
				}else{
					boolean transExists = FixedTransManager.getInstance().existsTrans(trans.getAssetsID(),trans.getBatchID(), database);
					if(transExists){
						lastError = BizManager.getInstance().getTransactionBiz().adjustFixedTrans(trans);
					}else{
						lastError = BaseBiz.dbHelper.putIntValue(entityName, 1007);
					}
				}
				// The asset cache and counters refresh whenever modify succeeded, whatever the
				// transaction result; FixedTransCache reloads only when the transaction step
				// succeeded.
				FixedAssetsCache.getInstance().reload();
				CacheManager.getInstance().increase("fixedassets");
				CacheManager.getInstance().increase("regfixed");
				
				if(lastError==null) {
					FixedTransCache.getInstance().reload();
				}
			}else{
				lastError = BaseBiz.dbHelper.putIntValue("Common",13);
			}
		}else {
			lastError = BaseBiz.dbHelper.putIntValue(entityName, 1001);
		}
		return lastError;
	}
}
