/*
 * Orders LSFixedTrans objects by max transaction date, ascending, for
 * FixedTransManager.listSortedByDate.
 */
package com.renmevo.littlestore.query;

import com.renmevo.littlestore.bean.LSFixedTrans;

import java.util.Comparator;

class TransDateComparator implements Comparator
{
	final FixedTransManager dao;

	TransDateComparator(FixedTransManager transactiondao)
	{
		this.dao = transactiondao;
	}            

	public int compareTrans(LSFixedTrans trans1, LSFixedTrans trans2)
	{
		int ret = 0;
		// A null bean sorts before a non-null one, and a null date before a set date; for example,
		// a null date against any set date gives -1. Two nulls, the same object, or two null dates
		// compare as equal (0).
		if ((trans1 != null) || (trans2 != null))
		{
			if (trans1 == null)
			{
				ret = -1;
			}
			else if (trans2 == null)
			{
				ret = 1;
			}
			else if (trans1 != trans2)
			{
				if ((trans1.getMaxTransDate() != null) || (trans2.getMaxTransDate() != null))
					ret = ((trans1.getMaxTransDate() == null) ? -1 
							: ((trans2.getMaxTransDate() == null) ? 1 
									: trans1.getMaxTransDate().compareTo(trans2.getMaxTransDate())));
			}
		}

		return ret;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		return compareTrans((LSFixedTrans)o1, (LSFixedTrans)o2);
	}
}
