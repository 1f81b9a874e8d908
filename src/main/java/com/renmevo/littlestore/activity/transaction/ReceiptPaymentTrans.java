/*
 * Turns each transaction group of receipt or payment journal records into one LSTransRecord. The
 * first record supplies the flow ID, date, activity type and memo. Only the eActShouKuan and
 * eActZhiKuan types go on to collect account lines, with names from AccountCache, set the
 * structure ID and sum the total. Other types get a record that holds just these header fields.
 */
package com.renmevo.littlestore.activity.transaction;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.excelitem.LSJournalRecordInExcel;
import com.renmevo.littlestore.bean.excelitem.LSTransRecord;
import com.renmevo.littlestore.cache.AccountCache;

import java.util.ArrayList;

public class ReceiptPaymentTrans extends JournalGroupBuilder {

	@Override
	protected Object buildItem(ArrayList records){
    	LSTransRecord item = null;
    	if(records==null || records.size()==0)
    		return item;
    	LSActivity act = new LSActivity();
    	// Every record in the group must be an LSJournalRecordInExcel, or this cast throws.
    	LSJournalRecordInExcel record = (LSJournalRecordInExcel) records.get(0);
		act.setType(LSeActivityType.find( record.getAssetsID()));
		act.setJournalDatas(records);
		item = new LSTransRecord();
		item.setFlowId(record.getTransID());
		item.setTransDate(record.getTransDate());
		item.setActType(record.getAssetsID());
		item.setMemo(record.getMemo());
		if(act.getType().getIndex()==LSeActivityType.eActShouKuan.getIndex()
				|| act.getType().getIndex()==LSeActivityType.eActZhiKuan.getIndex()){
			for (LSJournalRecord r : (ArrayList<LSJournalRecord>)records) {
		    	// Only account records with a positive object ID become account lines. The name
		    	// stays empty when the cache has no such account.
		    	if(r.getObjType().getIndex() == LSeObjectType.kObjAccount.getIndex() && 
		    		r.getObjID() > 0)
		    	{
		    		LSTransAccount ta = new LSTransAccount();
		    		ta.setAccountID(r.getObjID());
		    		ta.setAmount(r.getAmount());
		    		ta.setAccountName("");
		    		
		    		LSAccount acc = AccountCache.getInstance().findAccount(ta.getAccountID());
		    		if(acc!=null)
		    		ta.setAccountName(acc.getName());
		    		
		    		item.getAccounts().add(ta);
		    	}
		    	// Both structure and member records write structureId, so the last such record in
		    	// the group wins.
		    	if(r.getObjType().getIndex()==LSeObjectType.kObjStructure.getIndex()){
		    		item.setStructureId(r.getObjID());
		    	}
		    	else if(r.getObjType().getIndex()==LSeObjectType.kObjMember.getIndex()){
		    		item.setStructureId(r.getObjID());
		    	}
		    	// The total adds up every account record's amount, including those with a
		    	// non-positive ID, plus member records under subject 11200. Such a member record's
		    	// amount also becomes shouldAmount. Example: account 100 and member/11200 30 give
		    	// a total of 130 and a shouldAmount of 30.
		    	if(r.getObjType().getIndex() == LSeObjectType.kObjAccount.getIndex())
					item.setTotal(item.getTotal()+r.getAmount());
				else if((r.getObjType().getIndex()==LSeObjectType.kObjMember.getIndex())
						&& r.getSubjectID()==11200){
					item.setTotal(item.getTotal()+r.getAmount());
					item.setShouldAmount(r.getAmount());
				}
		    		
			}
		}
		return item;
	}
}
