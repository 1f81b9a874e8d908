/*
 * Shows the main-page order as a draggable list backed by the shared order store. initDatas must
 * run before initControls, because initControls uses the store to check the item count and to
 * build the adapter. When a drop completes, onAction saves the store's list and reattaches the
 * adapter.
 */
package com.renmevo.littlestore.ui.mainpage;

import com.velmefen.common.ui.ItemActionCallback;
import com.velmefen.common.ui.MWEditableListView;
import com.velmefen.common.ui.SwipeListAdapter;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;

import java.util.ArrayList;

public class LSMainPageOrderFragment extends LSFragment implements ItemActionCallback {

    protected MWEditableListView listView;
	protected SwipeListAdapter adapter;
	protected LSMainPageOrderStore store;

	// Resets the stored order when the item count does not match the activation state
	protected void ensureItemCount(){
		// An activated install expects six pages and any other expects four. On a mismatch the
		// defaults are rebuilt, so a saved order of the wrong size is replaced.
		if(proVerification.isActivated()){
			if(store.loadItems().size() != 6){
				store.reset();
			}
		}else{
			if(store.loadItems().size() != 4){
				store.reset();
			}
		}
	}

	@Override
	public void onAction(Object sender, Object param, int flag) {
	    try{
			// Saves the store's current list, then sets the adapter again so the rows redraw; any
			// exception is swallowed.
			store.saveItems();
			listView.setAdapter(adapter);
	    }catch (Exception e) {

		}
	}
	
	protected SwipeListAdapter createAdapter(){
		return new LSMainPageOrderAdapter(activity, getItems());
	}
	
	protected ArrayList getItems(){
		return store.loadItems();
	}

	@Override
	public String getNavBarTitle(){
		return "页面排序";
	}
	
	@Override
	public int getViewResId(){
		return R.layout.ls_main_page_order_list;
	}
	
	@Override
	protected void initControls(){
		super.initControls();
		listView = (MWEditableListView) view.findViewById(R.id.vList);
		listView.setDivider(null);
		listView.setOnDropCompletedListener(this);
		// The count check must come before createAdapter so the adapter receives the corrected
		// list.
		ensureItemCount();
		adapter = createAdapter();
		listView.setAdapter(adapter);
		
	}
	
	@Override
	protected void initDatas() {
		super.initDatas();
		this.store = LSMainPageOrderStore.getInstance();
	}
}
