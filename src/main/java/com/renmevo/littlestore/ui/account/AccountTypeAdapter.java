/*
 * Lists account types (LSeAccount values) as plain rows. Each row shows the type's name, an empty
 * value and no arrow.
 */
package com.renmevo.littlestore.ui.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.ui.common.list.adapter.BaseSimpleAdapter;

import java.util.ArrayList;

public class AccountTypeAdapter extends BaseSimpleAdapter{

	public AccountTypeAdapter(Context activity,ArrayList items) {
		super(activity,items);
	}
	
	@Override
	protected void bindView(int position, View contentView,ViewGroup parent) {
		LSeAccount record = (LSeAccount) getItem(position);

		holder.tvTitle.setText(record.getName());
		// The value text is cleared because the adapter can reuse row views.
		holder.tvValue.setText("");

		holder.ivArrow.setVisibility(View.GONE);
	}
}
