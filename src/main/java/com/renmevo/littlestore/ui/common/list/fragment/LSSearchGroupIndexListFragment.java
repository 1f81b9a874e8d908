/*
 * Indexed group list with an optional search field and a letter side bar. initControls connects
 * the search field to SearchIndexTextWatcher and the side bar to SearchSectionListener, which
 * jumps to the tapped letter's group. It also finds a second hint view and the data container.
 * updateDataHint keeps the inherited hint hidden and instead swaps between noDataHintView2 and the
 * whole container, based on records.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.LSNoDataHintView;
import com.renmevo.littlestore.ui.common.list.LSClearEditText;
import com.renmevo.littlestore.ui.common.list.LSSideBar;

import java.util.ArrayList;

public class LSSearchGroupIndexListFragment extends LSInfoGroupListFragment {
    protected FrameLayout dataContainer;
    protected LSSideBar sideBar;
    protected LSDataHintView noDataHintView2;
    protected TextView tipsView;

    /**
     * Off by default. When false, initControls hides the search field but still attaches its
     * watcher.
     */
    protected Boolean searchEnabled = false;

    protected LSClearEditText searchEdit;
    protected String searchText = "";
    /**
     * True whenever searchText is non-empty; set only by setSearchKeyword.
     */
    protected boolean searching = false;

    @Override
    protected void updateDataHint(LSDatasProcHintType dataType) {
        // The inherited hint stays hidden and the list stays visible. An empty result is shown by
        // swapping the whole dataContainer with noDataHintView2.
        noDataHintView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        noDataHintView2.setDataHintView(dataType, this.getEmptyHint());

        if (records != null && records.size() > 0) {
            noDataHintView2.setVisibility(View.GONE);
            dataContainer.setVisibility(View.VISIBLE);
        } else {
            noDataHintView2.setVisibility(View.VISIBLE);
            dataContainer.setVisibility(View.GONE);
        }
    }

    protected void setSearchKeyword(String text) {
        searchText = text;
        // Whitespace counts as a search here: a single space makes searching true.
        searching = !text.equals("");
        loadData();
    }

    @Override
    protected ArrayList getDataList() {
        return super.getDataList();
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_search_group_index_list;
    }

    public boolean isSearchEnabled() {
        return this.searchEnabled;
    }

    @Override
    protected void initControls() {
        super.initControls();
        searchEdit = (LSClearEditText) view.findViewById(R.id.tvSearch);
        if (this.isSearchEnabled()) {
            searchEdit.setVisibility(View.VISIBLE);
        } else {
            searchEdit.setVisibility(View.GONE);
        }
        searchEdit.addTextChangedListener(new SearchIndexTextWatcher(this));

        sideBar = (LSSideBar) view.findViewById(R.id.lsSideBar);
        tipsView = (TextView) view.findViewById(R.id.tvTips);
        // The side bar shows its current letter through tipsView.
        sideBar.setTextView(tipsView);
        sideBar.setOnTouchingLetterChangedListener(new SearchSectionListener(this));

        // Both views are found only here, and updateDataHint uses them, so it must not run before
        // initControls.
        noDataHintView2 = (LSNoDataHintView) view.findViewById(R.id.llContentNoData);
        dataContainer = (FrameLayout) view.findViewById(R.id.llDataContent);

    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
