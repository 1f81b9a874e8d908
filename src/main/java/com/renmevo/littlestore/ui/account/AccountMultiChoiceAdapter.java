/*
 * Binds account rows in the multi-choice list. Each row shows the account name, its selected
 * amount and a check box. The check state is derived on every bind from the fragment's
 * selectedAccounts, so a refresh after the selection changes redraws the rows. Taps on the box go
 * to an AccountCheckListener tied to the row's view.
 */
package com.renmevo.littlestore.ui.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.ui.common.list.MultiChoiceCellHolder;
import com.renmevo.littlestore.ui.common.list.adapter.MultiChoiceCellAdapter;

import java.util.ArrayList;

public class AccountMultiChoiceAdapter extends
		MultiChoiceCellAdapter {
	final LSAccountMultiChoiceListFragment fragment;

	public AccountMultiChoiceAdapter(LSAccountMultiChoiceListFragment fragment,Context activity,ArrayList categories){
		super(activity,categories);
		this.fragment = fragment;
	}

	@Override
	protected void bindChildView(int type, int groupPosition,boolean isLastGroup,View contentView, ViewGroup parent) {
		LSAccount record = (LSAccount) getChild(type,groupPosition);
		MultiChoiceCellHolder holder = (MultiChoiceCellHolder) this.holder;

		holder.checkBox.setTag(record);
		holder.checkBox.setFocusable(false);
		// A new listener is created on each bind with this row's view, so a check reads the amount
		// from the row it belongs to.
		holder.checkBox.setOnClickListener(new AccountCheckListener(this,contentView));
		holder.tvTitle.setText(record.getName());
		
		// an account counts as selected only with a positive amount
		boolean isSelected = false;
		double amount = 0.0;
		// The scan stops at the first entry whose id matches and whose amount is positive. For
		// example, a matching entry with amount 0 leaves the box unchecked and the value shows
		// formatMoney(0.0).
		for(int i=0;i<fragment.selectedAccounts.size();i++){
			LSTransAccount selectedAccount = (LSTransAccount)fragment.selectedAccounts.get(i);
			if(record.getID() == selectedAccount.getAccountID() && selectedAccount.getAmount()>0){
				isSelected = true;
				amount = selectedAccount.getAmount();
				break;
			}
		}
		
		contentView.setSelected(isSelected);
		holder.checkBox.setChecked(isSelected);
		
		holder.tvValue.setText(AppHelper.formatMoney(amount));
	}
}
