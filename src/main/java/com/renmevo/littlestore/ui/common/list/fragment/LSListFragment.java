/*
 * Shows records in a flat ListView and delays reloads until the fragment resumes. initControls
 * finds the list, removes its dividers, registers item clicks and builds the adapter; initDatas
 * creates the RefCompare with this fragment as listener and a fresh records list. onDataChanged
 * only sets hasRefreshData, and onFragmentResume does one refresh and clears the flag, so several
 * changes while the page is hidden lead to a single reload. refreshDatas copies getDataList into
 * records, and refreshControls attaches the adapter once and notifies it afterwards.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.biz.cache.DataChangeListener;
import com.renmevo.littlestore.biz.cache.RefCompare;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

/**
 * 一般List的Fragment
 */
public class LSListFragment extends LSBaseTransListFragment implements AdapterView.OnItemClickListener, DataChangeListener {

    protected ListView listView;
    protected BaseListAdapter listAdapter;

    @Override
    public int getViewResId() {
        return R.layout.ls_list_root;
    }

    @Override
    protected void initControls() {
        super.initControls();

        listView = (ListView) view.findViewById(R.id.vList);
        // Setting both a null divider and a zero height removes the separator lines between rows.
        listView.setDivider(null);
        listView.setDividerHeight(0);

        listView.setOnItemClickListener(this);
        listAdapter = createListAdapter();
    }

    protected BaseListAdapter createListAdapter() {
        return new BaseListAdapter(activity, records);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        refCompare = new RefCompare();
        refCompare.listener = this;

        records = new ArrayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //内置选择
        view.setSelected(true);
        // Marks the tapped row selected, then a Handler on the current thread runs
        // DeselectRunnable with this fragment and the view 100 ms later, giving brief tap
        // feedback.
        if (view.isSelected()) {
            new Handler().postDelayed(new DeselectRunnable(this, view), 100);
        }
    }

    public Object getItem(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the clicked AdapterView's own adapter at the given position.
        return parent.getAdapter().getItem(position);
    }

    public LinearLayout.LayoutParams getLayoutParams(ListAdapter listAdapter) {
        // Returns null by default; subclasses supply layout params for a given adapter.
        return null;
    }

    @Override
    public void refreshControls() {
        if (listView.getAdapter() == null) {
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshDatas() {
        ArrayList arrayList = getDataList();
        // A null result keeps the existing records. The default getDataList returns null, so this
        // class alone never changes records.
        if (arrayList != null) {
            records.clear();
            records.addAll(arrayList);
        }
    }

    protected ArrayList getDataList() {
        // Subclasses override this to supply rows; returning null means no change.
        return null;
    }

    @Override
    public void onDataChanged(String refName) {
        // Only records that a change happened; the event name is ignored, so any event marks the
        // list as stale.
        hasRefreshData = true;
    }

    @Override
    public void onFragmentResume() {
        // At most one refresh per resume, and the flag is cleared afterwards, so a resume with no
        // pending change does no work.
        if (hasRefreshData) {
            refresh();
            hasRefreshData = false;
        }
    }
}
