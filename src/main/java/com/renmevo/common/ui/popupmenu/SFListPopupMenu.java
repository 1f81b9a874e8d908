/*
 * Popup that shows its items as a read-only list of title and amount rows instead of a selectable
 * menu. On each show it finds the list, runs the header hook and builds a fresh adapter. A single
 * item is enough for it to show, and applying a selection only dismisses it, leaving the bound
 * button unchanged.
 */
package com.renmevo.common.ui.popupmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.ui.common.LSUIBaseActivity;

import java.util.ArrayList;

public class SFListPopupMenu extends SFPopupMenu {

	
	public SFListPopupMenu(LSUIBaseActivity mActivity, Button bindButton, ViewGroup barView,
			PopupMenuDelegate delegate, ArrayList items, 
			SFPopupViewShowDirection showDirection, boolean ignoreBarViewHeight) {
		super(mActivity, bindButton, barView, delegate, items, showDirection, ignoreBarViewHeight);
	}
	
	@Override
	public int getContentViewResID() {
		return R.layout.ls_list_root;
	}
	
	@Override
	public void animateIn() {
		listView = (ListView) findViewById(R.id.vList);
		
		// The header hook runs before the adapter is set because ListView headers must be added
		// before setAdapter on older platform versions.
		setupHeader();
		refreshList();
	}
	
	@Override
	public void applyTempSelection() {
		dismissIfShown();
	}
	

	public void refreshList() {
		listView.setAdapter(new RecordStatusAdapter(activity, getItems()));
	}
	
	@Override
	protected boolean canShow() {
		return items!=null;
	}
	
	protected void setupHeader() {
		
	};
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		
	}
	
	@Override
	public boolean isEnabled() {
		return false;
	}
	@Override
	public void onItemsChanged() {
		refreshList();
	}
}
