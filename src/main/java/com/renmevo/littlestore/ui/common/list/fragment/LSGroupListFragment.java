/*
 * Shows records as an expandable grouped list that keeps every group open, and reloads when a
 * matching data-change event arrives. initControls finds the ExpandableListView, lets subclasses
 * configure it through setupListView, wires the group and child click callbacks and builds the
 * adapter over the shared records list. initDatas creates a RefCompare with this fragment as its
 * listener, and onFragmentResume asks that RefCompare to refresh. refreshDatas replaces the
 * records contents with getDataList's result, and refreshControls attaches the adapter on first
 * use or notifies it afterwards, then expands all groups. onDataChanged calls refresh only when
 * the event name equals getRefreshType.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.biz.cache.DataChangeListener;
import com.renmevo.littlestore.biz.cache.RefCompare;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

/**
 * 支持分组的列表
 */
public class LSGroupListFragment extends LSBaseTransListFragment implements AdapterView.OnItemSelectedListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, DataChangeListener {
    public static String TAG = "LSGroupListFragment";

    protected View contentView;
    protected ExpandableListView listView;

    protected GroupListAdapter adapter;

    @Override
    public int getViewResId() {
        return R.layout.ls_group_list_root;
    }

    public String getRefreshType() {
        // Subclasses override this to choose which change event triggers a reload in
        // onDataChanged; any other event name is ignored.
        return "commontype";
    }

    @Override
    protected void initControls() {
        super.initControls();

        listView = (ExpandableListView) view.findViewById(R.id.vList);
        // contentView is the list itself, so code that toggles contentView's visibility shows or
        // hides the list.
        contentView = listView;
        // setupListView runs before the listeners and adapter are set, so overrides see the bare
        // view; the default does nothing.
        setupListView();
        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);
        // The adapter is created here but only attached in refreshControls, so the list has no
        // adapter until the first refresh.
        adapter = createAdapter();

        // Passing null removes the default expand/collapse arrow from group rows.
        listView.setGroupIndicator(null);
    }

    protected void setupListView() {
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Setting this fragment as listener routes change notifications back into onDataChanged.
        refCompare = new RefCompare();
        refCompare.listener = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view,
                                int groupPosition, long id) {
        // Returning true consumes the tap, so groups cannot be toggled when the adapter is not
        // expandable; when it is, false lets the list expand or collapse the group.
        return !adapter.expandable;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view,
                                int groupPosition, int childPosition, long id) {
        // Child taps are left unhandled here; subclasses override this to act on the tapped item.
        return false;
    }

    /**
     * Expands groups by index from 0 to getGroupCount minus one; with zero groups nothing happens.
     */
    protected void expandAllGroups() {
        for (int i = 0; i < adapter.getGroupCount(); ++i) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void refreshControls() {
        // The first call attaches the adapter, and later calls only tell the existing adapter that
        // its data changed.
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        expandAllGroups();
    }

    @Override
    public void refreshDatas() {
        ArrayList arrayList = getDataList();
        // A null result keeps the previous records; a non-null list, even empty, replaces them.
        // Clearing and refilling keeps the same records instance instead of assigning a new list.
        if (arrayList != null) {
            records.clear();
            records.addAll(arrayList);
        }
    }

    protected ArrayList getDataList() {
        // The default is an empty list, so a subclass that does not override this shows no rows
        // after a refresh.
        return new ArrayList();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    protected Object getChildItem(ExpandableListView listView, View view,
                                  int groupPosition, int childPosition, long id) {
        // Reads the child from whichever adapter the list holds at the moment, so the adapter must
        // already be attached by refreshControls.
        return listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
    }

    protected GroupListAdapter createAdapter() {
        return new GroupListAdapter(activity, records);
    }

    @Override
    public void onDataChanged(String eventObjName) {
        // eventObjName must not be null, since equals is called on it.
        if (eventObjName.equals(getRefreshType())) {
            refresh();
        }
    }

    @Override
    public void onFragmentResume() {
        refCompare.refresh();
    }
}
