/*
 * Runs the general save sequence for an activity. It builds the journal records and rejects them
 * unless their amounts sum to zero within the DoubleUtils near-zero tolerance. It then saves the
 * transaction, details and journals and runs the after-save step, each only while success holds.
 * In sync mode the work is bracketed by isReady() polling and then isFinished() or rollback().
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.JournalRecordDao;

public class TransSaver extends ActivityProcessor{
	
	protected boolean async;
	
	public void setAsync(boolean flag)
	{
		async = flag;
	}

	@Override
	protected void execute() {
		buildJournalRecords();
		
		//校验凭证是否总额为零
		double shouldTotal = 0;
		
		for(Object obj  :getActivity().getJournalDatas())
		{
			if(LSJournalRecord.class.equals(obj.getClass()))
			{
				LSJournalRecord sRecord = (LSJournalRecord)obj;
				shouldTotal += sRecord.getAmount();
			}
		}
		if(!DoubleUtils.isNearZero(shouldTotal))//不为零
		{
			errorCode = 300;
		}
		
		if(errorCode<=0)
		{
			// A positive transaction ID marks an update, which saveJournals checks before
			// assigning batch IDs.
			isUpdate = getActivity().getTransID()>0;
			
			if(!async)
			{
				// Polls once a second until ready. Interrupts are caught and ignored, so the wait
				// continues.
				while(!isReady())
				{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						// 忽略中断，继续等待
					}
				}
			}
			
			saveTransaction();
			if(success)
			{
				saveDetail();
			}
			if(success)
			{
				saveJournals();
			}
			if(success)
			{
				afterSave();
			}
			if (!success) {
				if (!async) {
					rollback();
				}
				errorMessage = BaseBiz.dbHelper.putIntValue("Common",13);
			} else {
				if (!async) {
					isFinished();
				}
			}
		}
	}
	
	@Override
	protected void saveJournals() {
		if(errorCode<=0)
		{	
			for(Object obj : getActivity().getJournalDatas())
			{
				if(LSJournalRecord.class.equals(obj.getClass()))
				{
					LSJournalRecord record = (LSJournalRecord)obj;
					record.setTransID(getActivity().getTransID());
					
					if(!isUpdate && record.getAssetsID()>0)//新增资产账卡
					{
						record.setBatchID(getActivity().getTransID());
					}
					
					// The first failed insert sets 13 and stops the loop; records added before it
					// are not undone here.
					success = JournalRecordDao.getInstance().add(record, BaseBiz.database);
					if(!success)
					{
						errorCode = 13;
						break;
					}
				}
			}
		}
	}

}
