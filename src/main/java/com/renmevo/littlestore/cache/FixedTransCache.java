/*
 * Loads fixed transactions sorted by date into items and, in the same pass, collects those that
 * are overdue for the current month into a separate list. getOverdueFixedTrans returns that list,
 * which is only filled by reload.
 */
package com.renmevo.littlestore.cache;

import com.renmevo.common.date.DateFormatter;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.biz.BaseBiz;
import com.renmevo.littlestore.query.FixedTransManager;

import java.util.ArrayList;
import java.util.Date;

public class FixedTransCache extends BaseCache {

	private static FixedTransCache instance;
	private ArrayList overdueFixedTrans = new ArrayList();

	public static FixedTransCache getInstance() {
		if (instance == null)
			instance = new FixedTransCache();
		return instance;
	}

	@Override
	public void reload() {
		items.clear();
		overdueFixedTrans.clear();
		items.addAll(FixedTransManager.getInstance().listSortedByDate(BaseBiz.database));
		Date curDate = new Date();
		Date monthStart;
		Date lastDate;
		for (Object object : items) {
			if (object instanceof LSFixedTrans) {
				LSFixedTrans fixedTrans = (LSFixedTrans) object;
				// The month start is fetched again for each transaction rather than once before
				// the loop.
				monthStart = BaseBiz.getMonthStart();
				lastDate = null;
				// A last journal date is only taken when there is more than one journal entry and
				// a maximum date is present; otherwise it stays null.
				if (fixedTrans.getJournalCount() > 1 && fixedTrans.getMaxTransDate() != null) {
					lastDate = DateFormatter.getInstance().parseDateTime(fixedTrans.getMaxTransDate());
				}
				// Date.compareTo returns exactly 1 when the first date is later. A transaction is
				// overdue once now is past the month start and it either has no last journal date
				// or that date falls before the month start; a last entry on or after the month
				// start keeps it off the list.
				if (curDate.compareTo(monthStart) == 1) {
					if (lastDate == null)
						overdueFixedTrans.add(fixedTrans);
					else if (monthStart.compareTo(lastDate) == 1)
						overdueFixedTrans.add(fixedTrans);
				}
			}
		}
	}

	public ArrayList getOverdueFixedTrans() {
		return overdueFixedTrans;
	}
}
