/*
 * Runs the validate-then-save flow shared by the activity processors. validate fixes the
 * activity's transaction time, walks the paired checkResults and checkCodes lists that subclasses
 * fill, and turns the first failing code into errorMessage. execute has the subclass build journal
 * records and requires their amounts to sum to zero. It then waits until a database transaction
 * can begin, saves the transaction row, removes old journal rows on update and inserts the new
 * ones. It rolls back on any failure and commits otherwise. errorCode and success come from
 * BizTask and are shared by every step; each save step returns early once errorCode is positive.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.common.numeric.DoubleUtils;
import com.renmevo.littlestore.bean.LSActivity;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.BaseDao;
import com.renmevo.littlestore.query.JournalRecordDao;
import com.renmevo.littlestore.query.TransactionDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ActivityProcessor extends BizTask
{

	protected LSActivity activity;
	protected boolean isUpdate;

	private final String groupName = "Activity";
	
	/**
	 * Paired with checkCodes: entry i is a Boolean check result, and if it is false, validate
	 * reports the Integer code at the same index in checkCodes.
	 */
	protected ArrayList checkResults;
	protected ArrayList checkCodes;
	
	public ActivityProcessor()
	{
		checkResults = new ArrayList();
		checkCodes = new ArrayList();
	}
	
	/**
	 * Uses the "Activity" template for errorCode as a format string and fills its placeholder with
	 * a word chosen by getType2(). Code 319 uses one of two words for two types, and code 332 uses
	 * a third word for eActFenHong. Other codes pick a word by which group of five types
	 * getType2() falls in. Any remaining case uses the template unformatted.
	 */
	private void formatMessage()
	{
		if(errorCode == 319)
		{
			if(getType2() == LSeActivityType.eActShouRu)
			{
				errorMessage = String.format(BaseBiz.dbHelper.putIntValue(groupName, errorCode), "收入");
			}
			else if (getType2() == LSeActivityType.eActZhiChu)
			{
				errorMessage = String.format(BaseBiz.dbHelper.putIntValue(groupName, errorCode), "费用");
			}
		}
		else if(errorCode == 332 && getType2() == LSeActivityType.eActFenHong)
		{
			errorMessage = String.format(BaseBiz.dbHelper.putIntValue(groupName, errorCode), "际");
		}
		else if(getType2() == LSeActivityType.eActShouRu || 
				getType2() == LSeActivityType.eActShouKuan || 
				getType2() == LSeActivityType.eActGuDingZiChanChuShou ||
				getType2() == LSeActivityType.eActXiaoShou || 
				getType2() == LSeActivityType.eActCaiGouTuiHuo)
		{
			errorMessage = String.format(BaseBiz.dbHelper.putIntValue(groupName, errorCode), "收");
		}
		else if(getType2() == LSeActivityType.eActZhiChu || 
				getType2() == LSeActivityType.eActZhiKuan || 
				getType2() == LSeActivityType.eActGuDingZiChanGouZhi ||
				getType2() == LSeActivityType.eActCaiGou || 
				getType2() == LSeActivityType.eActXiaoShouTuiHuo)
		{
			errorMessage = String.format(BaseBiz.dbHelper.putIntValue(groupName, errorCode), "付");
		}
		else
		{
			errorMessage = BaseBiz.dbHelper.putIntValue(groupName, errorCode);
		}
		
	}
	
	/**
	 * Returns eActNone here, so formatMessage takes its plain-template branch unless a subclass
	 * returns its own type.
	 */
	public LSeActivityType getType2()
	{
		return LSeActivityType.eActNone;
	}
	
	public void setActivity(LSActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected boolean validate()
	{
		// The activity-specific work below runs only if the inherited checks pass.
		boolean result = super.validate();
		
		if(result)
		{
			if(activity != null)
			{
				// The transaction time is adjusted only when the activity has journal entries.
				if(activity.getJournalCount() > 0)
				{
					//交易时间跟原交易相同
					if(activity.getTransDate() == null && activity.getOriginal() != null)
					{
						activity.setTransDate(activity.getOriginal().getTransDate());
					}
					
					//只对交易时间是0:00:00的进行替换，把日期加上当前的时:分:秒
					if(activity.getTransDate() != null)
					{
						Calendar cal = Calendar.getInstance();
						cal.setTime(activity.getTransDate());
						int year = cal.get(Calendar.YEAR);
						int month = cal.get(Calendar.MONTH);
						int date = cal.get(Calendar.DATE);
						int hour = cal.get(Calendar.HOUR_OF_DAY);
						int minute = cal.get(Calendar.MINUTE);
						int second = cal.get(Calendar.SECOND);
						
						// Example: a date stored at 00:00:00 and processed when the clock reads
						// 14:05:09 becomes that same day at 14:05:09. Any other time of day is
						// kept as entered.
						if(hour == 0 && minute == 0 && second == 0)
						{
							cal.setTime(new Date());
							cal.set(year, month, date, cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),cal.get(Calendar.SECOND));
							activity.setTransDate(cal.getTime());
						}
						
						//统一日期
						if(activity.getOriginal() != null)
						{
							// Copies the final time back so the original detail and the activity
							// carry the same date.
							activity.getOriginal().setTransDate(activity.getTransDate());
						}
					}
				}
				
				// If the two lists differ in length, no check is applied. Otherwise the first
				// false result wins: results [true, false, false] with codes [309, 304, 307] give
				// errorCode 304.
				if(checkResults != null && checkCodes != null && checkResults.size() == checkCodes.size())
				{
					for(int i = 0; i < checkResults.size(); i++)
					{
						if(!(Boolean)checkResults.get(i))
						{
							result = false;
							errorCode = (Integer)checkCodes.get(i);
							break;
						}
					}
				}
			}
			else
			{
				// A null activity fails with code 301 before any date or check handling.
				result = false;
				errorCode = 301;
			}
		}
		
		if(!result)
		{
			//显示错误提示消息
			switch(errorCode)
			{
			case 319:
			case 330:
			case 331:
			case 332:
				formatMessage();
				break;
			default:
				errorMessage = BaseBiz.dbHelper.putIntValue(groupName, errorCode);
				break;
			}
		}
		
		return result;
	}
	
	protected void buildJournalRecords()
	{
	}
	
	protected void afterSave()
	{
		
	}

	public LSActivity getActivity()
	{
		return this.activity;
	}
	
	@Override
	protected void execute()
	{
		super.execute();
		
		// Subclasses fill the activity's journal data and transObj here, and the zero-sum check
		// and the save steps read both.
		buildJournalRecords();
		double sum = 0;
		for(Object obj : activity.getJournalDatas())
		{
			// Only objects whose class is exactly LSJournalRecord are counted, here and in
			// saveJournals. Example: entries +60, +40 and -100 sum to 0 and pass.
			if(LSJournalRecord.class.equals(obj.getClass()))
			{
				sum += ((LSJournalRecord)obj).getAmount();
			}
		}
		//分录金额合计必须为0
		if(!DoubleUtils.isNearZero(sum))
		{
			errorCode = 300;
		}
		
		// Stops before touching the database on the sum error or on any error code already set.
		if (errorCode > 0)
		{
			return;
		}
		
		// A positive transaction ID means the activity is already stored, so the save steps modify
		// rows instead of adding them.
		isUpdate = (activity.getTransID() > 0);
		
		//写数据库
		if(!isReady())
		{
			//每1000ms重试一次
			while(true)
			{
				try
				{
					Thread.sleep(1000);
				} catch (InterruptedException e)
				{
				}
				
				if(isReady())
				{
					break;
				}
			}
		}
		
		// Each step runs only while success holds and also returns early on a positive errorCode,
		// so the first failure skips the remaining steps.
		saveTransaction();
		if(success) saveDetail();
		if(success) saveJournals();
		if(success) afterSave();
		
		if(!success)
		{
			// Undoes everything written since isReady began the transaction, then reports code 13
			// with a message from the "Common" group.
			rollback();
			
			errorCode = 13;
			errorMessage = BaseBiz.dbHelper.putIntValue("Common", errorCode);
			return;
		}
		
		// Commits the transaction opened by isReady.
		isFinished();
	}
	
	protected boolean isReady()
	{
		return BaseDao.beginTransaction(BaseBiz.database);
	}
	
	protected boolean isFinished()
	{
		return BaseDao.commitTransaction(BaseBiz.database); 
	}
	
	protected boolean rollback()
	{
		return BaseDao.rollbackTransaction(BaseBiz.database);
	}
	
	protected void saveTransaction()
	{
		if(errorCode > 0)
			return;
		
		if(isUpdate)
		{
			success = TransactionDao.getInstance().modify(activity.getTransObj(), BaseBiz.database);
		}
		else
		{
			success = TransactionDao.getInstance().add(activity.getTransObj(), BaseBiz.database);
		}
		
		if(!success)
		{
			errorCode = 13;
		}
		else
		{
			if(!isUpdate)
			{
				// A new row's ID is read as the largest ID in the table after the insert;
				// saveJournals stamps it on every record.
				activity.setTransID(TransactionDao.getInstance().getMaxId(BaseBiz.database));
			}
		}
	}
	
	protected void saveDetail()
	{
		if(errorCode > 0)
			return;
		
		// On update, the old journal rows for this transaction are removed so saveJournals can
		// insert the new set. On insert, nothing is removed and success keeps the value
		// saveTransaction set.
		if(isUpdate)
		{
			success = JournalRecordDao.getInstance().remove(activity.getTransObj(), BaseBiz.database);
		}
		
		if(!success)
		{
			errorCode = 13;
		}
	}
	
	protected void saveJournals()
	{
		if(errorCode > 0)
			return;
		
		for(Object data : activity.getJournalDatas())
		{
			if(LSJournalRecord.class.equals(data.getClass()))
			{
				LSJournalRecord record = (LSJournalRecord)data;
				// Records built before a new transaction was saved carry the earlier ID, so the ID
				// assigned by saveTransaction is written over it here.
				record.setTransID(activity.getTransID());
				
				// The first failed insert sets code 13 and stops the loop; execute then rolls back
				// the records already added.
				success = JournalRecordDao.getInstance().add(record, BaseBiz.database);
				if(!success)
				{
					errorCode = 13;
					break;
				}
			}
		}
	}
	
	/**
	 * A null memo passes; otherwise its length must not exceed the configured input limit for
	 * "CommonMemo".
	 */
	protected boolean isMemoValid()
	{
		return activity.getMemo() == null || activity.getMemo().length() <= BaseBiz.settings.getInputMaxLength("CommonMemo");
	}

}
