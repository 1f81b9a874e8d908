/*
 * Drop-down menu bound to a button that lists PopupMenuItems and shows the chosen title on the
 * button. A tap only sets tempSelectedIndex, highlights that row and notifies the delegate;
 * applyTempSelection later commits the choice to selectedIndex and the button. The list and
 * adapter are created in animateIn, which runs after each show, so both are null until the first
 * show.
 */
package com.renmevo.common.ui.popupmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupview.SFPopupView;
import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.ui.common.LSUIBaseActivity;

import java.util.ArrayList;

public class SFPopupMenu extends SFPopupView implements AdapterView.OnItemClickListener {

	public SFPopupMenu(LSUIBaseActivity activity, Button bindButton,
			ViewGroup barView, PopupMenuDelegate delegate, ArrayList items,
			SFPopupViewShowDirection showDirection, boolean ignoreBarViewHeight) {
		super(activity);
		
		setBindButton(bindButton);
		setBarView(barView);
		setDelegate(delegate);
		setItems(items);
		setShowDirection(showDirection);
		setIgnoreBarViewHeight(ignoreBarViewHeight);
	}
	
	public SFPopupMenu(LSUIBaseActivity activity, Button bindButton,
			ViewGroup barView, PopupMenuDelegate delegate, ArrayList items,
			SFPopupViewShowDirection showDirection, boolean ignoreBarViewHeight, int selectedIndex) {
		this(activity, bindButton, barView, delegate, items, showDirection, ignoreBarViewHeight);
		// Committed and pending selection start out equal, so committing without a tap keeps the
		// given index.
		this.selectedIndex = selectedIndex;
		this.tempSelectedIndex = selectedIndex;
	}
	
	
	protected Button bindButton;
	protected ArrayList items;
	protected ListView listView;
	protected int selectedIndex = 0, tempSelectedIndex = selectedIndex;
	protected PopupMenuAdapter adapter;



	@Override
	public int getContentViewResID() {
		return R.layout.ls_popup_menu_list;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		// The delegate set at construction must be a PopupMenuDelegate, because it is cast to one
		// after the tap is recorded.
		tempSelectedIndex = position;
		adapter.setSelectedPosition(position);
		// Invalidating the data makes the list rebind its cells, which moves the highlight to the
		// tapped row.
		adapter.notifyDataSetInvalidated();
		((PopupMenuDelegate)getDelegate()).onMenuSelected(this);
	};

	public void animateIn() {
		listView = (ListView) findViewById(R.id.listView);
		listView.setBackgroundResource(R.drawable.bkg_gray);
		// The listener is set before the adapter is built so that PopupMenuAdapter wires each row
		// button to it.
		listView.setOnItemClickListener(this);
		
		// With no items or just one there is nothing to choose, so the button and its parent are
		// disabled and the button's compound drawables are removed.
		if (bindButton!=null && (items == null || items.size()==1) ) {
			ViewGroup moder = (ViewGroup) bindButton.getParent();
			if (moder != null) {
				moder.setEnabled(false);
				moder.setClickable(false);
			}
			bindButton.setCompoundDrawables(null, null, null, null);
			bindButton.setEnabled(false);
			bindButton.setClickable(false);
		}
		
		adapter = new PopupMenuAdapter(activity, listView, getItems());
		adapter.setSelectedPosition(selectedIndex);
		listView.setAdapter(adapter);
		
	}
	
	public void applyTempSelection() {
		dismissIfShown();
		selectedIndex = tempSelectedIndex;
		PopupMenuItem item = (PopupMenuItem) items.get(selectedIndex);
		bindButton.setText(item.getTitle());
	}
	
	public void onItemsChanged() {
	}
	
	@Override
	public boolean isEnabled() {
		return super.isEnabled();
	}
	
	@Override
	protected boolean canShow() {
		// Needs at least two items, whereas the list popup subclass accepts any non-null list.
		return items!=null && items.size()>1;
	}
	
	@Override
	public void onAfterShow() {
		super.onAfterShow();
		animateIn();
	}
	@Override
	public void onBeforeShow() {
	}
	
	/**
	 * Gets and sets
	 */

	public Button getBindButton() {
		return bindButton;
	}

	public void setBindButton(Button button) {
		this.bindButton = button;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		if (items==null || items.size()<=0) {
			return;
		}
		
		// Clamps the index into range: with three items, 5 becomes 2 and -1 becomes 0. With null
		// or empty items, the raw value is kept and nothing else changes.
		if (selectedIndex <0) {
			this.selectedIndex = 0;
		} else if (selectedIndex>items.size()-1) {
			this.selectedIndex = items.size()-1;
		}
		
		PopupMenuItem selectedItem = (PopupMenuItem)this.items.get(this.selectedIndex);
		for (int i = 0; i < items.size(); i++) {
			selectedItem.setSelected((i == this.selectedIndex));
		}
		
		// bindButton and listView must be set whenever items is non-empty.
		bindButton.setText(selectedItem.getTitle());
		listView.setSelection(this.selectedIndex);
	}

	public int getTempSelectedIndex() {
		return tempSelectedIndex;
	}

	public void setTempSelectedIndex(int tempSelectedIndex) {
		this.tempSelectedIndex = tempSelectedIndex;
	}
}
