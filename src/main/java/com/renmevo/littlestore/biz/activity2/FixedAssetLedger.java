/*
 * Replays one fixed asset's transaction list and rebuilds its journal. A first pass walks the
 * entries in list order. It carries a running stock count, remaining depreciation months and book
 * amount, and writes that balance back onto each entry. A second pass turns each entry into
 * journal records through the opening, purchase, depreciation and sale processors. It also adds
 * depreciation between neighbouring entries and from the last entry to the current date. The
 * records must net to near zero before old records are removed, new ones added and the entries
 * saved, in that order.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.cache.AccountCache;
import com.renmevo.littlestore.query.JournalRecordDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class FixedAssetLedger extends ActivityProcessor{
	/**
	 * Entries in the order the caller supplied. Both passes compare each entry with the one just
	 * before it, so this order decides the month counts and which entry counts as the previous
	 * one.
	 */
	private ArrayList<LSFixedTrans> transactions = new ArrayList<LSFixedTrans>();
	
	/**
	 * Replaces the list. Objects whose runtime class is not exactly LSFixedTrans, subclasses
	 * included, are dropped, and null or empty input leaves the list empty.
	 */
	public void setTransactions(ArrayList<Object> orderedTrans){
		this.transactions.clear();
		if(orderedTrans != null && orderedTrans.size() > 0){
			Iterator<Object> ots = orderedTrans.iterator();	
			while(ots.hasNext()){
				Object obj = ots.next();
				if(LSFixedTrans.class.equals(obj.getClass())){
					LSFixedTrans trans = (LSFixedTrans) obj;
					this.transactions.add(trans);
				}
			}
		}
	}
	
	/**
	 * Performs no checks of its own, so every entry is accepted.
	 */
	@Override
	protected boolean validate() {
		return true;
	}
	
	@Override
	protected void buildJournalRecords() {
		super.buildJournalRecords();
	}
	
	/**
	 * Does nothing for an empty list. Results are reported through errorCode and success rather
	 * than a return value.
	 */
	@Override
	protected void execute(){
		if(transactions == null || transactions.size() == 0){
			return;
		}
		
		// prevBalance is overwritten by every entry that is neither a sale nor a depreciation.
		// After the first loop it therefore holds the last such entry's values and price, which
		// the second loop uses for every sale.
		LSFixedTrans prevBalance = new LSFixedTrans();
		LSFixedTrans balance = new LSFixedTrans();		
		LSFixedTrans lastPurchase = null;
		double degreciationPerMonth = 0.00;
		
		for(int i = 0; i<transactions.size(); i++){
			LSFixedTrans transaction = transactions.get(i);
			LSFixedTrans lastTrans = null;
			if(i-1 >= 0){
				lastTrans = transactions.get(i-1);
			}
			
			int months = 0;
			if(lastTrans != null){
				// Counts the month starts since the previous entry's date that fall strictly
				// before this entry's date; two entries in the same month give 0.
				ArrayList<Date> theMonths = BaseBiz.listMonthStartsSince(lastTrans.getTransDate());
				for(Date theDate : theMonths){
					if(theDate.compareTo(transaction.getTransDate()) == -1){
						months++;
					}
				}
			}
			if(transaction.getActivityID() == LSeActivityType.eActGuDingZiChanChuShou.getIndex()){
				// A sale shrinks stock, remaining months and book amount. lastTrans already
				// carries the balance written back in the previous iteration.
				balance.setStockCount(balance.getStockCount()-transaction.getQuantity());
				balance.setBatchMonths(balance.getBatchMonths()-months);
				double degreciation = 0.00;
				if(lastTrans != null && lastTrans.getBatchMonths() != 0){
					// Depreciation since the previous entry: e.g. batch amount 1200 over 12 months
					// with 3 months elapsed gives 3*100 = 300.
					degreciation = months*(lastTrans.getBatchAmount()/lastTrans.getBatchMonths());
				}
				balance.setBatchAmount(balance.getBatchAmount()-degreciation);
				// Prorates the book amount to the stock left: with 10 held, 1000 left and 4 sold,
				// toCal is 6+4 = 10 and the amount becomes 1000*6/10 = 600. If toCal is 0 it stays
				// 0 and the amount becomes 0.
				double toCal = balance.getStockCount() + transaction.getQuantity();
				if(toCal != 0)
					toCal = balance.getBatchAmount()*balance.getStockCount()/toCal;
				balance.setBatchAmount(toCal);
				
			}else if(transaction.getActivityID() == LSeActivityType.eActGuDingZiChanZheJiu.getIndex()){
				
			}else {
				balance.setStockCount(transaction.getStockCount());
				balance.setBatchMonths(transaction.getBatchMonths());
				balance.setBatchAmount(transaction.getBatchAmount());
				
				prevBalance.setStockCount(transaction.getStockCount());
				prevBalance.setBatchMonths(transaction.getBatchMonths());
				prevBalance.setBatchAmount(transaction.getBatchAmount());
				
				prevBalance.setPrice(transaction.getPrice());
			}
			
			// Every entry, depreciation entries included, is stamped with the running balance.
			transaction.setStockCount(balance.getStockCount());
			transaction.setBatchMonths(balance.getBatchMonths());
			transaction.setBatchAmount(balance.getBatchAmount());
		}//for end
		
		ArrayList<LSJournalRecord> journalRecords = new ArrayList<LSJournalRecord>();
		
		for(int i = 0; i<transactions.size(); i++){
			LSFixedTrans transaction = transactions.get(i);
			LSFixedTrans lastTrans = null;
			if(i-1 >= 0){
				lastTrans = transactions.get(i-1);
			}
			
			// remember the first preceding record of activity 51 or 2 and its monthly depreciation
			if(lastPurchase == null && lastTrans != null && (lastTrans.getActivityID() == 51 || lastTrans.getActivityID() == 2)){
				// Set only once, the first time the previous entry has activity ID 51 or 2. With
				// no batch months the monthly rate stays 0, but depreciation still starts.
				if(lastTrans.getBatchMonths() > 0){
					degreciationPerMonth = lastTrans.getPrice()/lastTrans.getBatchMonths();
					lastPurchase = lastTrans;
				}else{
					lastPurchase = lastTrans;
				}
			}
				
			if(transaction.getActivityID() == LSeActivityType.eActChuShiDengJiGuDingZiChan.getIndex()){
				LSActivity startActivity = BaseBiz.dataCache.loadActivity(transaction.getActivityID());
				startActivity .activityFromTransaction(transaction);
				startActivity.setOriginal(transaction);
				
				OpeningFixedAssetPosting posting = new OpeningFixedAssetPosting();
				posting.setActivity(startActivity);
				posting.buildJournalRecords();
				if(posting.getActivity().getJournalDatas() != null){
					for(LSJournalRecord record : posting.getActivity().getJournalDatas()){						
						journalRecords.add(record);
					}
				}
			}else if(transaction.getActivityID() == LSeActivityType.eActGuDingZiChanGouZhi.getIndex()){
				LSActivity gouzhi = BaseBiz.dataCache.loadActivity(transaction.getActivityID());
				gouzhi.activityFromTransaction(transaction);
				gouzhi.setOriginal(transaction);
				
				FixedAssetPurchase fau = new FixedAssetPurchase();
				fau.setActivity(gouzhi);
				
				if(transaction.accounts().length > 0){
					// Amounts are negated here. FixedAssetPurchase negates each again and keeps
					// only records whose result is negative.
					ArrayList<Object> rAccounts = new ArrayList<Object>();
					for(Object pObj : transaction.accounts()){
						if(LSTransAccount.class.equals(pObj.getClass())){
							LSTransAccount t = (LSTransAccount) pObj;
							
							LSAccount mAccount = AccountCache.getInstance().findAccount(t.getAccountID());
							if(mAccount != null){
								LSAccount a = new LSAccount();
								a.setID(mAccount.getID());
								a.setType(mAccount.getType());
								a.setAmount(0.0 - t.getAmount());//消数要变负数
								rAccounts.add(a);
							}
						}
					}
					gouzhi.setRAccounts(rAccounts);
				}
				gouzhi.setStructureID(transaction.getStructureID());
				fau.buildJournalRecords();
				if(fau.getActivity().getJournalDatas() != null){
					for(LSJournalRecord record : fau.getActivity().getJournalDatas()){
						journalRecords.add(record);
					}
				}
			}
			
			double lastBili = 0.00;
			double actualEnd = 0.00;
			
			//上月有采购或初始化设备记录，则本月计提折旧
			if(lastPurchase != null){
				// From the first tracked entry on, every entry gets depreciation records for the
				// span from the previous entry to this one.
				LSActivity cj = BaseBiz.dataCache.loadActivity(LSeActivityType.eActGuDingZiChanZheJiu.getIndex());
				cj.copyFromTransactionBaseInfo(transaction);
				cj.setOriginal(null);
				FixedAssetDepreciation zhezhiu = new FixedAssetDepreciation();
				zhezhiu.setActivity(cj);
				ArrayList<LSFixedTrans> lArr = new ArrayList<LSFixedTrans>();
				lArr.add(lastTrans);
				lArr.add(transaction);
				zhezhiu.loadFixedTrans(lArr);
				zhezhiu.buildJournalRecords();
				if(zhezhiu.getActivity().getJournalDatas() != null){
					for(LSJournalRecord record : zhezhiu.getActivity().getJournalDatas()){
						journalRecords.add(record);
					}
				}
				
				// Uses the price left in prevBalance by the first loop.
				actualEnd = transaction.getQuantity() * prevBalance.getPrice();
				
				// zhezhiu is rebuilt over the span since lastPurchase. These records only supply a
				// count for lastBili and are never added, which is why the first build's records
				// were copied out beforehand.
				ArrayList<LSFixedTrans> lArr2 = new ArrayList<LSFixedTrans>();
				lArr2.add(lastPurchase);
				lArr2.add(transaction);
				zhezhiu.loadFixedTrans(lArr2);
				zhezhiu.buildJournalRecords();
				if(zhezhiu.getActivity().getJournalDatas() != null){
					// e.g. 100 per month, 6 records and quantity 2 give 100*6*2/2 = 600.
					lastBili = (degreciationPerMonth * zhezhiu.getActivity().getJournalDatas().size()) * transaction.getQuantity()/2.0;
				}
			}
					
			
			if(transaction.getActivityID() == LSeActivityType.eActGuDingZiChanChuShou.getIndex()){
				LSActivity xiaoshou = BaseBiz.dataCache.loadActivity(transaction.getActivityID());
				xiaoshou.activityFromTransaction(transaction);
				xiaoshou.setOriginal(transaction);
				
				FixedAssetSale fas = new FixedAssetSale();
				fas.setActivity(xiaoshou);
				
				if(transaction.accounts().length > 0){
					ArrayList<Object> lAccounts = new ArrayList<Object>();
					for(Object pObj : transaction.accounts()){
						if(LSTransAccount.class.equals(pObj.getClass())){
							LSTransAccount t = (LSTransAccount) pObj;
							
							LSAccount mAccount = AccountCache.getInstance().findAccount(t.getAccountID());
							if(mAccount != null){
								LSAccount a = new LSAccount();
								a.setID(mAccount.getID());
								a.setType(mAccount.getType());
								a.setAmount(t.getAmount());//收款时金额不用变负数
								lAccounts.add(a);
							}
						}
					}
					xiaoshou.setLAccounts(lAccounts);
				}
				
				fas.buildJournalRecords();
				
				// Only the first four records are overwritten, as two opposite pairs (lastBili,
				// -lastBili, actualEnd, -actualEnd), so each pair nets to zero. Later records keep
				// their built amounts.
				for(int j = 0; j<fas.getActivity().getJournalDatas().size(); j++){
					LSJournalRecord jr = fas.getActivity().getJournalDatas().get(j);
					if(j > 3){
						break;
					}
					switch (j) {
					case 0:
						jr.setAmount(lastBili);
						break;
					case 1:
						jr.setAmount(0.0-lastBili);
						break;
					case 2:
						jr.setAmount(actualEnd);
						break;
					case 3:
						jr.setAmount(0.0-actualEnd);
						break;
					default:
						break;
					}
					
				}
				
				
				
				if(fas.getActivity().getJournalDatas() != null){
					for(LSJournalRecord record : fas.getActivity().getJournalDatas()){
						journalRecords.add(record);
					}
				}
			}
			
			// Only after the last entry, an extra depreciation span runs from its date to the
			// current time. The now entry carries dates only.
			if(i + 1 == this.transactions.size()){
				
				// depreciate from the last transaction up to today
				
				LSActivity cj = BaseBiz.dataCache.loadActivity(LSeActivityType.eActGuDingZiChanZheJiu.getIndex());
				cj.copyFromTransactionBaseInfo(transaction);
				cj.setOriginal(null);
				FixedAssetDepreciation zhezhiu = new FixedAssetDepreciation();
				zhezhiu.setActivity(cj);
				LSFixedTrans now = new LSFixedTrans();
				now.setTransDate(new Date());
				now.setStockDate(now.getTransDate());
				
				ArrayList<LSFixedTrans> lArr2 = new ArrayList<LSFixedTrans>();
				lArr2.add(transaction);
				lArr2.add(now);
				zhezhiu.loadFixedTrans(lArr2);
				zhezhiu.buildJournalRecords();
				if(zhezhiu.getActivity().getJournalDatas() != null){
					for(LSJournalRecord record : zhezhiu.getActivity().getJournalDatas()){
						journalRecords.add(record);
					}
				}
				
			}
		}//end for
		
		double total = 0.00;
		for(LSJournalRecord record : journalRecords){
			total += record.getAmount();
		}
		// Error 300 is set if the collected amounts do not net to zero within DoubleUtils
		// tolerance, and then nothing is written.
		if(!DoubleUtils.isNearZero(total)){
			errorCode = 300;
		}
		
		if(errorCode > 0){
			return;
		}
		
		
		// Removes the stored journal records of saved entries (ID > 0) before the new set is
		// added. Each later step runs only while success stays true.
		for(LSFixedTrans t : transactions){
			if(t.getID() > 0){
				success = JournalRecordDao.getInstance().remove(t, BaseBiz.database);
			}
			if(!success) break;
		}


		if(success){
			for(LSJournalRecord j : journalRecords){
				success = JournalRecordDao.getInstance().add(j, BaseBiz.database);
				if(!success) break;
			}
		}

		if(success){
			// Saves the recalculated balances back onto each stored entry.
			for(LSFixedTrans t : transactions){
				if(t.getID() > 0){
					success = com.renmevo.littlestore.query.FixedTransManager.getInstance().modify(t, BaseBiz.database);
				}
				if(!success) break;
			}
		}
	}

}
