/*
 * Holds one account book row's radio button; tvTitle, which the adapter also sets, is inherited
 * from BaseListViewHolder.
 */
package com.renmevo.littlestore.ui.accountbook;

import android.widget.RadioButton;

import com.renmevo.littlestore.ui.common.list.BaseListViewHolder;

class AccountBookViewHolder extends BaseListViewHolder {
	public RadioButton radioButton;
	final AccountBookListAdapter outer;

	AccountBookViewHolder(AccountBookListAdapter accountBookListAdapter) {
		this.outer = accountBookListAdapter;
	}
}
