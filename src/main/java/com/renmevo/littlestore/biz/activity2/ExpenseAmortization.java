/*
 * Spreads a recorded expense over several monthly periods as pairs of journal entries and saves
 * them. validate fills the paired check lists and then defers to super.validate().
 * buildJournalRecords derives one debit and one credit for each due date from the original
 * transaction and stores them on the activity. execute calls buildJournalRecords and rejects a set
 * whose amounts do not sum to zero. It then writes each record between isReady() and either
 * isFinished() or rollback(). State passes through getActivity() and the inherited errorCode,
 * success and isUpdate fields.
 */
package com.renmevo.littlestore.biz.activity2;

import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.JournalRecordDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 分摊费用
 */
public class ExpenseAmortization extends InOutTrans {
	
	private boolean async;

	@Override
	public LSeActivityType getType2() {
		return LSeActivityType.eActFenTanFeiYong;
	}
	
	public void setAsync(boolean flag)
	{
		async = flag;
	}

	@Override
	protected boolean validate() {
		checkResults.clear();
		checkCodes.clear();
		
		LSInOutTrans originalTrans = (LSInOutTrans)getActivity().getOriginal();
		
		// The original transaction may be null, and each check tests for that itself, so all five
		// results are always added.
		checkResults.add(originalTrans!=null&&originalTrans.getID()>0);
		checkResults.add(originalTrans!=null&&originalTrans.getShouldAmount()>0);
		checkResults.add(originalTrans!=null&&originalTrans.getBalance()>0);
		checkResults.add(originalTrans!=null&&originalTrans.getAmortizeNumber()>0);
		checkResults.add(originalTrans!=null&&originalTrans.getAmortizeFrequency()>0);
		
		// Codes are appended in the same order as the five checks above, so the nth code goes with
		// the nth result.
		checkCodes.add(309);
		checkCodes.add(304);
		checkCodes.add(315);
		checkCodes.add(316);
		checkCodes.add(317);
		
		return super.validate();
	}

	@Override
	protected void buildJournalRecords() {
		
		LSInOutTrans originalTrans = (LSInOutTrans)getActivity().getOriginal();
		// No transaction header is produced for this activity, only journal records.
		getActivity().setTransObj(null);
		ArrayList<LSJournalRecord> journalData = new ArrayList<LSJournalRecord>();
		
		//生成日期
		ArrayList<Date> dateArray = BaseBiz.listMonthlyRecurrences(originalTrans.getTransDate());
		
		int amortizeNumber = originalTrans.getAmortizeNumber();
		// Each period gets an equal share, with no rounding. For example, a should-amount of 1200
		// over 12 periods gives 100 per date.
		double unitAmount = originalTrans.getShouldAmount()/amortizeNumber;
		
		Date maxDate = null;
		// maxDate is the last date already posted. The stored value is used only when more than
		// one journal exists. Otherwise, or if parsing yields null, the fallback below applies.
		if(originalTrans.getJournalCount()>1&&originalTrans.getMaxTransDate()!=null)
		{
			maxDate = DateFormatter.getInstance().parseDateTime(originalTrans.getMaxTransDate());
		}
		if(maxDate==null)
		{
			// The fallback is one day before the transaction date, so a recurrence that falls on
			// the transaction date itself still counts as later than maxDate.
			Calendar c = Calendar.getInstance();
			c.setTime(originalTrans.getTransDate());
			c.add(Calendar.DAY_OF_YEAR, -1);
			maxDate = c.getTime();
		}
		
		if(getActivity().getType()==LSeActivityType.eActFenTanFeiYong && originalTrans.getBalance()>0)//生成分摊凭证
		{
			// The two templates are a debit of +unitAmount and a credit of -unitAmount, so each
			// dated pair sums to zero.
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
			record.setCategoryID(originalTrans.getCategoryID());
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
			shouldRecords.add(record);
			
			// i counts every date, whether posted or skipped, so only the first amortizeNumber
			// dates are eligible. For example, 12 periods with maxDate equal to the third date
			// yields pairs for dates 4 to 12.
			int i=0;
			for(Date date : dateArray)
			{
				// Date.compareTo returns 1 exactly when date is strictly later than maxDate.
				if(date.compareTo(maxDate)==1 && i<originalTrans.getAmortizeNumber())
				{
					LSJournalRecord s = shouldRecords.get(0);
					// A fresh copy is made per date, so every emitted record is independent of the
					// templates and of the others.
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
		
		// The list is set even when empty; execute treats an empty list as nothing to save.
		getActivity().setJournalDatas(journalData);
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
		// Only records whose exact class is LSJournalRecord are summed, and the sum is compared
		// with zero exactly. Any remainder sets error 300, and nothing is written.
		if(shouldTotal!=0)//不为零
		{
			errorCode = 300;
		}
		
		if(errorCode<=0)
		{
			// When no periods are due, the run succeeds without any writes.
			if(getActivity().getJournalDatas()==null || getActivity().getJournalDatas().size()==0)
			{
				success = true;
			}
			else
			{
				boolean ready = isReady();
				
				if(ready)
				{
					for(Object obj : getActivity().getJournalDatas())
					{
						if(LSJournalRecord.class.equals(obj.getClass()))
						{
							LSJournalRecord record = (LSJournalRecord)obj;
							// The transaction ID set in buildJournalRecords is replaced here with
							// the activity's own.
							record.setTransID(getActivity().getTransID());
							
							if(!isUpdate && record.getAssetsID()>0)//新增分摊
							{
								record.setBatchID(getActivity().getTransID());
							}
							
							// ready is reused as the insert result. The first failed insert sets
							// code 13 and stops the loop.
							ready = JournalRecordDao.getInstance().add(record, BaseBiz.database);
							
							if(!ready)
							{
								errorCode = 13;
								break;
							}
						}
					}
				
					if(ready)
					{
						isFinished();

					}
					else
					{
						rollback();
					}
				}

				// If isReady() returned false, nothing is written and success is false.
				success = ready;
				
			}
			
		}
	}

}
