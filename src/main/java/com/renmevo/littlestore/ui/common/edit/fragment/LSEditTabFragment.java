/*
 * Tab host whose bottom buttons forward to the LSEditFragment that the view pager currently shows.
 * Each button handler looks up tabItems at viewPager.getCurrentItem() and casts its fragment
 * without checking, so every tab that can be current when a button is pressed must hold an
 * LSEditFragment. Selecting a tab asks that tab's editor to focus its first input. This covers the
 * tabs that LSEditFragment skipped at setup because they were not current.
 */
package com.renmevo.littlestore.ui.common.edit.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSTabFragment;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;

public class LSEditTabFragment extends LSTabFragment implements OnClickListener {
	protected Button btnSave;
	protected Button btnConvert;
	protected Button btnShare;
	protected Button btnSaveAndNew;
	
	protected ImageButton btnDelete;
	
	@Override
	public void onTabSelected(int position) {
		super.onTabSelected(position);
		refreshCurrentFragment(position);
	}
	
	/**
	 * Unlike the button handlers, this checks instanceof, so selecting a non-edit tab is harmless.
	 */
	protected void refreshCurrentFragment(int position) {
		LSTitledTabItem item = tabItems.get(position);
		if (item != null) {
			LSFragment f = item.getFragment();
			if (f != null && f instanceof LSEditFragment) {
				((LSEditFragment) f).focusFirstInput();
			}
		}
	}
	
	@Override
	protected void initControls() {
		super.initControls();
		
		// btnSave, btnSaveAndNew, btnDelete and btnConvertBiz must exist in the layout, since they
		// are used without null checks; only btnShare is optional.
		btnSave = (Button)view.findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);	
		
		btnSaveAndNew = (Button)view.findViewById(R.id.btnSaveAndNew);
		btnSaveAndNew.setOnClickListener(this);			
		
		btnDelete = (ImageButton)view.findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(this);	
		
		btnConvert = (Button)view.findViewById(R.id.btnConvertBiz);
		btnConvert.setOnClickListener(this);
		
		btnShare = (Button)view.findViewById(R.id.btnShare);
		if (btnShare != null) {
			btnShare.setOnClickListener(this);
		}
	}
	
	@Override
	protected int getIndicatorHeight() {
		return 1;
	}
	
	@Override
	protected int getUnderlineHeight() {
		return 0;
	}
	
	@Override
	protected int getTextSize() {
		return 14;
	}
	
	protected void onShareClicked() {
		LSTitledTabItem item = tabItems.get(viewPager.getCurrentItem());
		if (item != null) {
			((LSEditFragment) item.getFragment()).onShare();
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the stored buttons; a click on any other view does
		// nothing.
		if (v == btnSave) {
			onSaveFromTab();
			
		} else if (v == btnSaveAndNew) {
			onSaveAndNewFromTab();
			
		} else if (v == btnDelete) {				
			onDeleteFromTab();
			
		} else if (v == btnConvert) {				
			onConvertClicked();
			
		} else if (v == btnShare) {				
			onShareClicked();
			
		}
	}
	
	/**
	 * The convert button fires the fragment's onSaveComplete hook and does not save.
	 */
	protected void onConvertClicked() {
		LSTitledTabItem item = tabItems.get(viewPager.getCurrentItem());
		if (item != null) {
			((LSEditFragment) item.getFragment( )).onSaveComplete();
		}
	}
	
	protected void onSaveFromTab() {
		LSTitledTabItem item = tabItems.get(viewPager.getCurrentItem());
		if (item != null) {
			((LSEditFragment) item.getFragment( )).onSaveClicked();
		}
	}
	
	protected void onSaveAndNewFromTab() {
		LSTitledTabItem item = tabItems.get(viewPager.getCurrentItem());
		if (item != null) {
			((LSEditFragment) item.getFragment()).onSaveAndNewClicked();
		}		
	}
	
	protected void onDeleteFromTab() {
		LSTitledTabItem item = tabItems.get(viewPager.getCurrentItem());
		if (item != null) {
			((LSEditFragment) item.getFragment()).confirmDelete();
		}		
	}
}
