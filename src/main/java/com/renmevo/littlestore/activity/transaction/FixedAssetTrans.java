/*
 * Groups fixed-asset journal records into list items, one transaction at a time. groupByTrans
 * walks getRecords() in order and cuts a group each time the transaction ID changes, so records of
 * one transaction must be adjacent. Each group goes to buildItem, which returns either one item or
 * a list of items; lists are flattened into the result. Before grouping, records whose timestamp
 * falls exactly at midnight are retyped as kJournalZhejiu.
 */
package com.renmevo.littlestore.activity.transaction;

import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeJournalType;
import com.renmevo.littlestore.bean.listitem.LSListTransactionRecordForFixed;

import java.util.ArrayList;
import java.util.Iterator;

public class FixedAssetTrans extends JournalGroupBuilder {

	@Override
	protected Object buildItem(ArrayList records){
    	Object item = null;
    	if(records==null || records.size()==0)
    		return item;
    	LSActivity act = new LSActivity();
    	LSJournalRecord record = (LSJournalRecord) records.get(0);
		act.setType(LSeActivityType.find( record.getAssetsID()));
		act.setJournalDatas(records);
		int tempValue = record.getTempValue();
		LSListTransactionRecordForFixed lstrff = new LSListTransactionRecordForFixed();
		lstrff.setID(record.getTransID());
		lstrff.setTransDate(record.getTransDate());
		lstrff.setActType(record.getAssetsID());
		// For the eActGuDingZiChanZheJiu type, each record becomes its own item, and all of them
		// take their act type from the first record's temp value; any other type yields a single
		// header item (lstrff) for the whole group.
		if(act.getType().getIndex()==LSeActivityType.eActGuDingZiChanZheJiu.getIndex()){
			ArrayList lst = new ArrayList();
			for (LSJournalRecord r : (ArrayList<LSJournalRecord>)records) {
				LSListTransactionRecordForFixed lstrf = new LSListTransactionRecordForFixed();
				lstrf.setID(r.getTransID());
				lstrf.setTransDate(r.getTransDate());
				lstrf.setActType(tempValue);
				lstrf.setTotal(r.getAmount());
				// When the group's temp value is eActChuShiDengJiGuDingZiChan, the item's ID is
				// the record's object ID rather than its transaction ID.
				if(tempValue==LSeActivityType.eActChuShiDengJiGuDingZiChan.getIndex())
					lstrf.setID(r.getObjID());
				lstrf.setAssetsID(r.getObjID());
				lst.add(lstrf);
			}
			item = lst;
		}
		else
			item = lstrff;
		return item;
	}

	@Override
	public ArrayList groupByTrans() {
		ArrayList lst = new ArrayList();
		// A fid of 0 means no group has been started yet, so the first record opens a group
		// without flushing anything.
		int fid = 0;
		ArrayList lsttmp = null;
		if(getRecords().size()>0){
			lsttmp = new ArrayList();
			for (Iterator iterator = getRecords().iterator(); iterator
					.hasNext();) {
				LSJournalRecord r = (LSJournalRecord) iterator.next();
				
				// For transaction IDs 5, 5, 7, the pair with ID 5 is built when the 7 arrives, and
				// the group holding 7 is built after the loop.
				if(fid!=r.getTransID()){
					if(fid!=0){
						Object item = buildItem(lsttmp);
						if(item!=null){
							if(item instanceof ArrayList)
								lst.addAll((ArrayList) item);
							else
								lst.add(item);
						}
					}
					fid=r.getTransID();
					// The same list object is cleared and reused for every group.
					lsttmp.clear();
				}
				String date=DateFormatter.getInstance().formatDateTime(r.getTransDate());
				// A formatted time of exactly midnight marks the record with the kJournalZhejiu
				// journal type.
				if(date.contains(" 00:00:00.000")){
					r.setJournalType(LSeJournalType.kJournalZhejiu);
				}
				
				lsttmp.add(r);
			}
			// The loop only flushes a group when a new ID arrives, so the final group has to be
			// built here.
			if(lsttmp.size()>0){
				Object item = buildItem(lsttmp);
				if(item!=null){
					if(item instanceof ArrayList)
						lst.addAll((ArrayList) item);
					else
						lst.add(item);
				}
			}
		}
		return lst;
	}
	

}
