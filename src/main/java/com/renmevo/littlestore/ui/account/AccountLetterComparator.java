/*
 * Sorts LSTransAccount entries by the account each one refers to. Both account records are looked
 * up by id through the account business layer on every comparison. Each lookup must find an
 * account, or getFirstLetter fails on null.
 */
package com.renmevo.littlestore.ui.account;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.biz.BizManager;

import java.util.Comparator;

// orders by the accounts' first letter, then by account id
class AccountLetterComparator implements Comparator {
	final LSAccountChoiceListTabFragment fragment;

	@Override
	public int compare(Object o1, Object o2) {
		LSTransAccount vo1 = (LSTransAccount) o1;
		LSTransAccount vo2 = (LSTransAccount) o2;
		LSAccount a1 = BizManager.getInstance().getAccountBiz().getAccountById(vo1.getAccountID());
		LSAccount a2 = BizManager.getInstance().getAccountBiz().getAccountById(vo2.getAccountID());
		int result = a1.getFirstLetter().compareTo(a2.getFirstLetter());
		// When the first letters match, the larger account id sorts after the smaller, so entries
		// grouped under one letter stay ordered by id.
		if (result == 0)
			if (vo1.getAccountID() > vo2.getAccountID())
				return 1;
			else
				return -1;
		else
			return result;
	}

	AccountLetterComparator(LSAccountChoiceListTabFragment fragment) {
		this.fragment = fragment;
	}
}
