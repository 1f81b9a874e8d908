/*
 * Search version of the async group list. It places a clearable search field in the action bar and
 * attaches a SearchTextWatcher that holds this fragment. setSearchKeyword stores the text and
 * reloads. Search results live in records2, not the inherited records: showLoading clears it,
 * refreshDatas refills it, and updateDataHint checks its size to choose between the list and the
 * hint view. Which list the adapter shows depends on createAdapter, which subclasses may override.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.list.LSClearEditText;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.adapter.TransListAdapter;

import java.util.ArrayList;

public class LSSearchBaseRecordGroupListFragment extends LSAsyncGroupListFragment {

    /**
     * Holds the format passed to setDateBarTitleFmt. The override does not call super, so the
     * value is stored only here.
     */
    protected LSeDateBarTitleFmt dateBarTitleFmt2;
    /**
     * Starts empty, and setSearchKeyword replaces it before each reload;
     * LSSearchRecordGroupListFragment.getDataList reads it.
     */
    protected String searchKeyword = "";
    public LSeObjectType objectType;
    protected String dataKey = "";
    /**
     * Filled by refreshDatas and cleared by showLoading; its size alone decides whether the list
     * or the hint is visible.
     */
    protected ArrayList records2 = new ArrayList();

    @Override
    public void setDateBarTitleFmt(LSeDateBarTitleFmt dateBarTitleFmt) {
        dateBarTitleFmt2 = dateBarTitleFmt;
    }

    public void setObjectType(LSeObjectType type) {
        objectType = type;
    }

    @Override
    protected void updateDataHint(LSDatasProcHintType dataType) {
        noDataHintView.setDataHintView(dataType, this.getEmptyHint());
        // Visibility follows records2, not records. A non-empty records2 shows the list and hides
        // the hint; null or empty does the reverse.
        if (records2 != null && records2.size() > 0) {
            noDataHintView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            noDataHintView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * The keyword is set before loadData, so the load that starts here already sees the new text.
     */
    protected void setSearchKeyword(String text) {
        searchKeyword = text;
        loadData();
    }

    public int selectedIndex;

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }


    /**
     * Read by LSSearchRecordGroupListFragment.initDatas: 0 gives a begin-to-end date range, and
     * any other value gives only the end date.
     */
    protected int dateBarMode;

    public void setDateBarMode(int mode) {
        dateBarMode = mode;
    }



    protected String getSearchHint() {
        return getString(R.string.search_hint);
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new TransListAdapter(activity, records);
    }

    /**
     * Consumes every child click without acting, so nothing opens unless a subclass overrides
     * this.
     */
    @Override
    public boolean onChildClick(
            ExpandableListView parent,
            View childView,
            int groupPosition,
            int childPosition,
            long id
    ) {
        return true;
    }

    /**
     * Returns null here, so LSSearchRecordGroupListFragment.onChildClick opens nothing unless a
     * subclass supplies a fragment.
     */
    protected LSBaseTransListFragment getDetailFragment() {
        return null;
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xFF3473A8;
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_record_group_list_root;
    }

    @Override
    public String getNavBarTitle() {
        return "";
    }

    @Override
    public String getRefreshType() {
        return "transaction";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState
    ) {
        return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }

    @Override
    public void refreshControls() {
        super.refreshControls();
    }

    @Override
    protected void initControls() {
        super.initControls();
        // Inflated with no parent because it is attached through setCustomView, not added to this
        // fragment's layout.
        View vLayout = this.inflater.inflate(R.layout.ls_clear_edit_text, null);
        // setDisplayOptions replaces all flags, so only the custom view and the home-as-up arrow
        // remain and the title flag is dropped.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);
        if (vLayout != null) {
            LSClearEditText searchEdit = (LSClearEditText) vLayout.findViewById(R.id.tvSearch);
            searchEdit.setHint(getSearchHint());
            // Every edit to the field is reported to a SearchTextWatcher that holds this fragment.
            searchEdit.addTextChangedListener(new SearchTextWatcher(this));
            actionBar.setCustomView(vLayout);
        }
        LinearLayout footerLayout = (LinearLayout) this.view.findViewById(R.id.lsFooter);
        footerLayout.setVisibility(View.GONE);

    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected void showLoading() {
        records2.clear();
        this.updateDataHint(LSDatasProcHintType.Loading);
    }

    @Override
    public void refreshDatas() {
        if (this.autoLoad) {
            records2.addAll(this.getDataList());
        } else {
            records2.clear();
        }
    }
}
