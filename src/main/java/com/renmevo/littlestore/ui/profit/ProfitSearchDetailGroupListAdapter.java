/*
 * Binds search detail rows, switching on the fragment's selectedIndex and listMode. Indexes 1 and
 * 2 show transaction rows: an entry with ID -2 is read as an LSUITransListItemInTrans, and any
 * other entry as an LSUITransListOrderRecordExt, which gets a date subtitle in mode 3. Other
 * indexes read goods rows with a subtitle of quantity, unit and price.
 */
package com.renmevo.littlestore.ui.profit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.list.adapter.BaseExpandableAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

class ProfitSearchDetailGroupListAdapter extends
		BaseExpandableAdapter {
	final LSProfitSearchDetailGroupListFragment searchDetailFragment;
	
	ProfitSearchDetailGroupListAdapter(LSProfitSearchDetailGroupListFragment searchDetailFragment, Context context, ArrayList source) {
		super(context, source);
		this.searchDetailFragment = searchDetailFragment;
	}

	@Override
	protected int getChildLayoutResId(int groupPosition, int childPosition) {
		// Indexes 3 and 4, or list mode 3, keep the parent's layout; every other case uses the
		// image-title cell.
		if (searchDetailFragment.selectedIndex == 3 || searchDetailFragment.selectedIndex == 4
				|| searchDetailFragment.listMode == 3) {
			return super.getChildLayoutResId(groupPosition, childPosition);
		} else {
			return R.layout.ls_list_image_title_cell;
		}
	}
	
	@Override
	protected void bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		super.bindChildView(groupPosition, childPosition, isLastChild, view, parent);
		
		switch(searchDetailFragment.selectedIndex) {
		case 1:
		case 2:
			// Cast through LSUIListRecord only to read the ID before choosing the concrete type.
			if (((LSUIListRecord) currentItem).getID() == -2) {
				LSUITransListItemInTrans t = (LSUITransListItemInTrans)currentItem;
				holder.tvTitle.setText(t.getTitle());
				holder.tvAmount.setText(AppHelper.formatMoney(t.getAmount()));
			} else {
				LSUITransListOrderRecordExt t = (LSUITransListOrderRecordExt)currentItem;
				holder.ivArrow.setVisibility(View.GONE);
				holder.tvTitle.setText(t.getDisplayTitle());
				holder.tvAmount.setText(t.getAmountText());
				if (searchDetailFragment.listMode == 3) {
					holder.tvSubTitle.setVisibility(View.VISIBLE);
					holder.tvSubTitle.setText(t.getDateText());
				}
			}
			break;
		// In this branch the row comes from getChild instead of currentItem.
		default: {
			LSUITransListItemInGoods t = (LSUITransListItemInGoods)getChild(groupPosition, childPosition);
			holder.tvTitle.setText(t.getTitle());
			// The subtitle is quantity, unit, " * " and price: quantity 2 with unit "kg" reads
			// "2kg * " plus the formatted price.
			holder.tvSubTitle.setText(String.format("%s%s * %s", AppHelper.formatDecimal(t.getQuantity()), t.getUnit(), AppHelper.formatMoney(t.getPrice())));
			holder.tvAmount.setText(AppHelper.formatMoney(t.getBalance()));
		}
		}
		
		// Applied after the switch, so it overrides any arrow setting made in a branch and hides
		// the arrow on every row.
		holder.ivArrow.setVisibility(View.GONE);
	}
}
