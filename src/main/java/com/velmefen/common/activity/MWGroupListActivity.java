/*
 * Base screen for an ExpandableListView whose groups load lazily. Expanding a group calls
 * loadGroup, which starts a GroupLoadTask. The task runs queryGroupItems for that group index off
 * the main thread, then hands the index and result to onGroupLoaded on the main thread. Subclasses
 * supply the list ID, the query and the binding; the default query returns null.
 */
package com.velmefen.common.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.velmefen.common.R;
import com.velmefen.common.ui.ProgressDialogHolder;

import java.util.ArrayList;

/**
 * ExpandableListView Activity基类
 * 
 */
public class MWGroupListActivity extends MWBaseActivity
        implements AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, ExpandableListView.OnChildClickListener,
    	ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {
    protected ExpandableListView expandableList;
    //无数据时
    protected LinearLayout noDataView;

    protected boolean hasMore = false;

    protected int pageSize = 0;
    protected int pageNumber = 0;
    protected int expandedGroup = 0;
    
    /**
     * 数据加载和UI绑定
     * @param groupPosition
     * @param result
     */
    protected void onGroupLoaded(int groupPosition, ArrayList result){
    	
    }
    
    protected void loadGroup(int groupIndex){
    	// Each call creates a new task, since an AsyncTask instance can run only once; expanding
    	// the same group again queries it again.
    	new GroupLoadTask(this).execute(groupIndex);
    }
    
    /**
     * 加载数据
     * 
     */
    protected ArrayList queryGroupItems(int position){
    	return null;
    }

    @Override
    public void initView(){
    	super.initView();
    	
    	// Runs after super.initView, so the layout is already set when the list and the empty view
    	// are looked up.
    	initViews();
    }
    
    protected void initViews(){
        noDataView = (LinearLayout) findViewById(R.id.llNoData);
    	expandableList = (ExpandableListView) findViewById(getListId());
    	// Only the expand listener is registered here; the click, long-click and scroll callbacks
    	// below are only called if a subclass registers this activity for them.
    	if (expandableList != null) {
    		expandableList.setOnGroupExpandListener(this);
    	}
    }

    /**
     * @return 返回expandableListView的ID
     */
    public int getListId(){
        return  -1;
    }
    
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning true reports every child click as consumed.
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return false;
	}
	
	@Override
	public void onGroupExpand(int groupPosition) {
		loadGroup(groupPosition);
	}

    @Override
    protected void onDestroy() {
		super.onDestroy();

		// Closes the shared progress dialog on destroy, when one exists, so it does not outlive
		// this screen.
		if(ProgressDialogHolder.instance != null){
			ProgressDialogHolder.dismissDialog();
		}
    }
}
