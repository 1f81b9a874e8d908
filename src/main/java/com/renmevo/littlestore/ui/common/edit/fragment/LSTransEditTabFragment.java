/*
 * Tab host for editing transactions; its layout and buttons depend on whether the transaction is
 * new (id zero or below). New transactions offer save-and-new and hide delete, while existing ones
 * do the reverse. initDatas fixes isNew and a non-null type before the superclass initialises.
 * Closing from the action bar checks the current tab's fragment for a pending reset. If one is
 * pending, it asks through ConfirmExitListener and CancelExitListener.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;

public class LSTransEditTabFragment extends LSEditTabFragment {

	protected boolean isNew;
	
	public void onFragmentSelected(LSEditFragment fragment) {		
	}
	
	@Override
	protected int getBackgroundColor() {
		return 0xFFF9F9F9;
	}
	
	@Override
	protected int getIndicatorColor() {
		return getSelectedTextColor();
	}
	
	@Override
	protected int getTextColor() {
		return 0xFF777777;
	}
	
	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.ls_actionbar_menu_close, menu);
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected int getNavBarTitleButtonIconResId() {
		return 0;
	}
	
	@Override
	public int getViewResId() {
		return R.layout.ls_trans_edit_tab;
	}
	
	@Override
	public void initControls() {
		super.initControls();
		
		tabStrip.notifyDataSetChanged();

		//如果是只有一个tab页 或 是编辑交易，则直接使用标签宽度平均分布tab宽度
		
		if (tabItems.size() == 1 || !isNew) {
			int px = getResources().getDimensionPixelSize(R.dimen.ls_view_padding_width);
			tabStrip.setTabPaddingLeftRight(px);
			if (shouldExpand() ) {
				tabStrip.setShouldExpand(false);
			} else {
				tabStrip.setShouldExpand(true);
			}
		}
		
		if (isNew) {
			btnSaveAndNew.setVisibility(View.VISIBLE);	
			btnDelete.setVisibility(View.GONE);
			
		} else {
			btnSaveAndNew.setVisibility(View.GONE);			
			btnDelete.setVisibility(View.VISIBLE);
		}
	}			

	@Override
	public void initDatas() {
		// Computed before super.initDatas, so type is never null from here on.
		isNew = id <= 0;
		type = (type == null) ? LSeActivityType.eActNone : type;
		
		super.initDatas();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case R.id.action_close:
			LSTitledTabItem itemCurr = tabItems.get( viewPager.getCurrentItem() );
			if (item != null) {
		    	LSEditFragment f = (LSEditFragment )itemCurr.getFragment();
		    	// Only a fragment with pendingReset set gets the exit dialog; otherwise
		    	// onFragmentSelected runs and the screen closes at once.
		    	if (f.isPendingReset()) {
					new AlertDialog.Builder(activity)
						.setMessage( getString(R.string.exit_trans_edit_hint) )
						.setPositiveButton(getString(R.string.exit), new ConfirmExitListener(this) )
						.setNegativeButton( getString(R.string.cancel), new CancelExitListener(this) )
						.create().show();		    		
		    	} else {
			    	onFragmentSelected(f);
		    		finish();
		    	}
			}			
			break;		
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}

	@Override
	protected int getDividerPadding() {
		return 16;
	}

	@Override
	protected boolean shouldExpand() {
		return true;
	}
	
	@Override
	protected int getUnderlineHeight() {
		return 1;
	}
	
	@Override
	protected int getTextSize() {
		return 16;
	}
}
