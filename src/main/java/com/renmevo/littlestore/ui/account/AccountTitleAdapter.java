/*
 * Shows account names as title rows in an expandable list with selectable rows. It uses the
 * title-cell layout and leaves the selection behaviour to SelectableExpandableAdapter.
 */
package com.renmevo.littlestore.ui.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.ui.common.list.adapter.SelectableExpandableAdapter;

import java.util.ArrayList;

public class AccountTitleAdapter extends SelectableExpandableAdapter{

	public AccountTitleAdapter(Context activity,
			ArrayList categories) {
		super(activity, categories);
	}
	
	@Override
	protected int getChildLayoutResId(int type, int groupPosition) {
		return R.layout.ls_list_title_cell;
	}
	
	@Override
	protected void bindChildView(int type,int groupPosition,boolean isLastGroup,View contentView,ViewGroup parent){
		// The base binding runs first, and this method then writes the account name into
		// holder.tvTitle.
		super.bindChildView(type, groupPosition, isLastGroup, contentView, parent);
		
		// The child here is cast to LSAccount, so the categories passed in must hold LSAccount
		// children.
		LSAccount account = (LSAccount) getChild(type,groupPosition);

		holder.tvTitle.setText(account.getName());
	}
}
