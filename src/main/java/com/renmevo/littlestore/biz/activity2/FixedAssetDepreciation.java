/*
 * Posts monthly depreciation for a fixed-asset batch as balanced pairs of journal records. The
 * batch comes either from the activity's original object or from a pair loaded by loadFixedTrans,
 * where the second entry's date ends the schedule. buildJournalRecords spreads the batch amount
 * evenly across the month starts that fall after the last posted date. execute checks that the
 * total is zero, then writes the records either directly in async mode or between isReady() and
 * isFinished() or rollback(), and records the outcome in saved. validate always passes.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.JournalRecordDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Uses the inherited async flag, and its own execute takes the place of the TransSaver save chain.
 */
public class FixedAssetDepreciation extends TransSaver{
	
	/**
	 * Filled only by loadFixedTrans, and used only when the activity has no original object.
	 */
	private ArrayList<LSFixedTrans> fixedTrans = new ArrayList<LSFixedTrans>();
	private boolean previewOnly = false;
	/**
	 * True only after the latest execute wrote a non-empty set of records successfully.
	 */
	private boolean saved;
	
	
	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActGuDingZiChanZheJiu;
	}
	
	public void loadFixedTrans(ArrayList trans)
	{
		fixedTrans.clear();
		// The input is accepted only if it is non-empty and has an even size. Items whose exact
		// class is not LSFixedTrans are dropped, and buildJournalRecords uses the list only when
		// exactly two items remain.
		if(trans!=null && trans.size()>0 && trans.size()%2==0)
		{
			for(Object obj : trans)
			{
				if(LSFixedTrans.class.equals(obj.getClass()))
				{
					fixedTrans.add((LSFixedTrans)obj);
				}
			}
		}
	}
	
	public void setPreviewOnly(boolean flag)
	{
		previewOnly = flag;
	}
	
	public boolean isSaved()
	{
		return saved;
	}
	
	@Override
	protected boolean validate() {
		// Always succeeds. The real preconditions are tested in buildJournalRecords, which returns
		// early when they fail.
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void buildJournalRecords() {
		LSFixedTrans originalTrans = null;
		if(getActivity().getOriginal()!=null)
		{
			originalTrans = (LSFixedTrans)getActivity().getOriginal();
		}
		
		LSFixedTrans bTrans = null;
		// In pair mode the first entry is the batch, and the second entry's transaction date is
		// the exclusive end of the schedule.
		if(originalTrans==null && fixedTrans.size()==2)
		{
			originalTrans = fixedTrans.get(0);
			bTrans = fixedTrans.get(1);//此日期及以后不再生成凭证
		}
		
		// Without a positive amount, month count and stock count, nothing is built and the
		// activity's journal list is left as it was.
		if(!(originalTrans!=null && originalTrans.getBatchAmount()>0 && originalTrans.getBatchMonths()>0 && originalTrans.getStockCount()>0))
		{
			return;
		}
		
		getActivity().setTransObj(null);
		
		ArrayList<LSJournalRecord> journalData = new ArrayList<LSJournalRecord>();
		
		//生成日期
		ArrayList<Date> dateArray = BaseBiz.listMonthStartsSince(originalTrans.getTransDate());
		
		int amortizeMonths = originalTrans.getBatchMonths();
		// The monthly share is even; for example, 3600 over 36 months gives 100.
		double unitAmount = originalTrans.getBatchAmount()/amortizeMonths;
		
		Date maxDate = null;
		if(originalTrans.getMaxTransDate()!=null)
		{
			maxDate = DateFormatter.getInstance().parseDateTime(originalTrans.getMaxTransDate());
		}
		
		if(maxDate==null)
		{
			// One second before the first month start, so that month start is still strictly later
			// and gets posted.
			if(dateArray.size()>0)
			{
				Date date = dateArray.get(0);
				
				//日期减一秒
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				c.add(Calendar.SECOND, -1);
				maxDate = c.getTime();
			}
			else
			{
				// With no month starts, the fallback is one day before the transaction date.
				Date date = originalTrans.getTransDate();
				
				//日期减一天
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				c.add(Calendar.DAY_OF_YEAR, -1);
				maxDate = c.getTime();
			}
		}
		
		if(getActivity().getType()==LSeActivityType.eActGuDingZiChanZheJiu)//生成折旧凭证
		{
			ArrayList<LSJournalRecord> shouldRecords = new ArrayList<LSJournalRecord>();
			
			LSJournalRecord record = new LSJournalRecord();//借方
			record.setTransID(originalTrans.getID());
			record.setTransDate(null);//不填
			LSeSubjectType eSubject = getActivity().getLShouldSubjects().get(0).get(0);
			if(eSubject!=null)
			{
				record.setSubjectID(eSubject.getIndex());
			}
			record.setAmount(unitAmount);
			shouldRecords.add(record);
			
			record = new LSJournalRecord();//贷方
			record.setTransID(originalTrans.getID());
			record.setTransDate(null);//不填
			eSubject = getActivity().getRShouldSubjects().get(0).get(0);
			if(eSubject!=null)
			{
				record.setSubjectID(eSubject.getIndex());
			}
			record.setAmount(0-unitAmount);
			// Only the credit template carries the asset and batch IDs.
			record.setAssetsID(originalTrans.getAssetsID());
			record.setBatchID(originalTrans.getBatchID());
			shouldRecords.add(record);
			
			// i counts every month start, so only the first batchMonths entries are eligible. A
			// date must also be strictly after maxDate and strictly before the end date. For
			// example, 36 months, with maxDate equal to the 10th start and the end equal to the
			// 20th, yields months 11 to 19.
			int i=0;
			for(Date date : dateArray)
			{
				if(date.compareTo(maxDate)==1 && i<originalTrans.getBatchMonths() && 
						(bTrans==null || date.compareTo(bTrans.getTransDate())==-1))
				{
					LSJournalRecord s = shouldRecords.get(0);
					LSJournalRecord sPrime = new LSJournalRecord();
					sPrime.setTransID(s.getTransID());
					sPrime.setID(s.getID());
					sPrime.setSubjectID(s.getSubjectID());
					sPrime.setAmount(s.getAmount());
					sPrime.setObjType(s.getObjType());
					sPrime.setObjID(s.getObjID());
					sPrime.setTransDate(date);//填日期
					
					journalData.add(sPrime);
					
					s = shouldRecords.get(1);
					sPrime = new LSJournalRecord();
					sPrime.setTransID(s.getTransID());
					sPrime.setID(s.getID());
					sPrime.setSubjectID(s.getSubjectID());
					sPrime.setAmount(s.getAmount());
					sPrime.setObjType(s.getObjType());
					sPrime.setObjID(s.getObjID());
					sPrime.setTransDate(date);//填日期
					
					journalData.add(sPrime);
				}
				
				i++;
			}
		}
		
		getActivity().setJournalDatas(journalData);
	}

	@Override
	protected void execute() {
		
		// Reset at the start, so an empty or failed run never reports an earlier save.
		saved = false;
		
		buildJournalRecords();
		
		// When no month is due, the run succeeds without saving and saved stays false.
		if(getActivity().getJournalDatas()==null || getActivity().getJournalDatas().size()==0)
		{
			//如果当前月份没有供折旧，则不执行任何保存操作
			success = true;
		}
		else
		{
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
			// The total is compared with zero exactly. Any nonzero total sets 300 and skips all
			// saving.
			if(shouldTotal!=0)//不为零
			{
				errorCode = 300;
			}
			
			if(errorCode<=0)
			{
				// In sync mode, success first reflects isReady(). Async mode never calls
				// isReady(), isFinished() or rollback().
				if(!async)
				{
					success = isReady();
				}

				if(async)
				{
					if(errorCode==0)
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
								
								// success is overwritten for each record. The first failed insert
								// sets 13 and stops the loop.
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
				else
				{
					// Writes happen only if isReady() returned true.
					if(success)
					{
						if(errorCode==0)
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
									
									success = JournalRecordDao.getInstance().add(record, BaseBiz.database);
									
									if(!success)
									{
										errorCode = 13;
										break;
									}
								}
							}
						}
						
						if(success)
						{
							isFinished();
						}
						else
						{
							rollback();
						}
					}
				}
				// Any failure, including isReady() returning false, sets the common message for
				// code 13.
				if(success==false)
				{
					errorMessage = BaseBiz.dbHelper.putIntValue("Common",13);
				}
				if(success)
				{
					saved = true;
				}
		
			}
		}
		
	}

}
