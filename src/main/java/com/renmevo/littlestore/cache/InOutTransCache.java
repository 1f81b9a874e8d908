/*
 * Loads every in/out transaction into items and, in the same pass, collects those whose next
 * monthly date has passed without a journal entry after it. getOverdueTrans returns that list,
 * which only reload fills.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.InOutTransDao;

import java.util.ArrayList;
import java.util.Date;

public class InOutTransCache extends BaseCache {

	private static InOutTransCache instance;
	private ArrayList overdueTrans = new ArrayList();
	
	public static InOutTransCache getInstance() {
		if( instance==null )
			instance = new InOutTransCache();
		return instance;
	}
	@Override
	public void reload() {
		items.clear();
		overdueTrans.clear();
		items.addAll(InOutTransDao.getInstance().getAll(BaseBiz.database));
		
		Date curDate = new Date();
		Date nextDate;
		Date lastDate;
		for (Object object : items) {
			if (LSInOutTrans.class.equals(object.getClass())) {
				LSInOutTrans trans = (LSInOutTrans)object;
				// Each transaction gets its own due date, derived from its transaction date by
				// getNextMonthlyDate.
				nextDate = BaseBiz.getNextMonthlyDate(trans.getTransDate());
				lastDate = null;
				// The last journal date counts only with more than one journal entry and a maximum
				// date present.
				if (trans.getJournalCount()>1 && trans.getMaxTransDate()!=null) {
					lastDate = DateFormatter.getInstance().parseDateTime(trans.getMaxTransDate());
				}
				// compareTo returns 1 only when the first date is later. Overdue means now is past
				// the due date and either no last journal date exists or it lies before the due
				// date; an entry on or after the due date clears it.
				if (curDate.compareTo(nextDate)==1) {
					if (lastDate==null)
						overdueTrans.add(trans);
					else if (nextDate.compareTo(lastDate)==1)
						overdueTrans.add(trans);
				}
			}
		}
	}
	public ArrayList getOverdueTrans()
	{
		return overdueTrans;
	}
}
