/*
 * Binds account book rows: each row shows the book name and a radio button checked when the book
 * is current. The radio button's click starts a background switch through
 * CurrentBookClickListener, which finds the row's book by its position tag.
 */
package com.renmevo.littlestore.ui.accountbook;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAccountBook;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.BaseListViewHolder;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

public class AccountBookListAdapter extends BaseListAdapter {

	protected LSFragment fragment;

	public AccountBookListAdapter(LSFragment fragment, ArrayList datas) {
		super(fragment.getContext(), datas);
		this.fragment = fragment;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.ls_acct_book_list_cell;
	}

	@Override
	protected void bindView(int position, View convertView, ViewGroup parent) {
		LSAccountBook book = (LSAccountBook)getItem(position);
		AccountBookViewHolder holder = (AccountBookViewHolder)this.holder;
		boolean isCurrent = book.getIsCurrent();
		holder.radioButton.setChecked(isCurrent);
		// CurrentBookClickListener reads this tag back as the index into the adapter's items, so
		// it must be refreshed on every bind while rows are recycled.
		holder.radioButton.setTag(new Integer(position));
		holder.tvTitle.setText(book.getName());
	}

	@Override
	protected void initHolder(View convertView) {
		AccountBookViewHolder holder = (AccountBookViewHolder)this.holder;
		RadioButton radioButton = (RadioButton)convertView.findViewById(R.id.rbChoice);
		holder.radioButton = radioButton;
		holder.tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
		// The click listener is attached only while no focus-change listener is set. The radio
		// button is made non-focusable because a focusable child in a list row would take the
		// row's click away from the list's item click.
		if(radioButton.getOnFocusChangeListener()==null){
			radioButton.setFocusable(false);
			radioButton.setOnClickListener(new CurrentBookClickListener(this));
		}
	}
	
	@Override
	protected BaseListViewHolder createHolder() {
		return new AccountBookViewHolder(this);
	}

}
