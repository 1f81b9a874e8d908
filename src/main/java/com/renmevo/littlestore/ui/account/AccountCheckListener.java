/*
 * Handles a tap on an account row's check box. Checking it copies the row's account, takes the
 * amount shown in that row, and opens the price editor through the adapter's fragment. Unchecking
 * it drops the account from the fragment's selection.
 */
package com.renmevo.littlestore.ui.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAccount;

class AccountCheckListener implements
		android.view.View.OnClickListener {
	final AccountMultiChoiceAdapter adapter;
	final View view;

	@Override
	public void onClick(View v) {
		CheckBox check = (CheckBox) v;
		LSAccount record = (LSAccount)v.getTag();

		if (check.isChecked()) {
			LSAccount account = new LSAccount();
			account.setID(record.getID());
			account.setName(record.getName());
			// If the row's amount text does not parse, it becomes 0. The editor then opens with a
			// zero amount.
			account.setAmount(AppHelper.parseDoubleOr(
					((TextView)view.findViewById(R.id.tvAmount)).getText().toString(),0));
			adapter.fragment.editPrice(account);
		} else {
			adapter.fragment.removeSelection(record);
		}
	}

	AccountCheckListener(AccountMultiChoiceAdapter adapter,View view) {
		this.adapter = adapter;
		this.view = view;
	}
}
