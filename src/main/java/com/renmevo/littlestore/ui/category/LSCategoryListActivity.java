/*
 * Standalone activity that shows income categories in an expandable list with a side index and a
 * search box. onCreate sets the layout, then initViews does the wiring. It links the side bar to
 * the tips view and a SideBarListener, builds a CategoryListAdapter from an empty-text income
 * search, expands each group, and attaches a StartClickListener to the search field.
 * SideBarListener reads the package-visible adapter and listView fields.
 */
package com.renmevo.littlestore.ui.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.ui.common.list.LSClearEditText;
import com.renmevo.littlestore.ui.common.list.LSSideBar;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class LSCategoryListActivity extends Activity {
    public static String TAG = "LSGroupListFragment";
    ExpandableListView listView;
    GroupListAdapter adapter;
    private LSSideBar sideBar;
    private TextView tipsView;
    private LSClearEditText searchEdit;

    // expands every group of the adapter's list, looked up by reflection
    protected void expandAllGroups() {
        // getList is found by reflection on the adapter's runtime class, so any adapter with a
        // public no-argument getList works. Each index from 0 to size minus 1 is then expanded as
        // a group.
        Class<?> cls = this.adapter.getClass();
        try {
            Method method = cls.getMethod("getList");
            if (method == null) {
                return;
            }
            try {
                Object object = method.invoke(this.adapter);
                // A result that is not an ArrayList, including null, ends the method with nothing
                // expanded. A missing getList or a failed call is also swallowed below, leaving
                // the groups collapsed.
                if (!(object instanceof ArrayList)) {
                    return;
                }
                ArrayList list = (ArrayList) object;
                for (int i = 0; i < list.size(); i++) {
                    this.listView.expandGroup(i);
                }
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e2) {
            }
        } catch (NoSuchMethodException e3) {
        }
    }

    protected ArrayList loadCategories() {
        // Searches with empty text, limited to the income sub-type.
        return BizManager.getInstance().getCategoryBiz().search("", LSeCategorySonType.eCategorySonShouru);
    }

    private void initViews() {
        this.sideBar = (LSSideBar) findViewById(R.id.lsSideBar);
        this.tipsView = (TextView) findViewById(R.id.tvTips);
        this.sideBar.setTextView(this.tipsView);
        this.sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));
        this.searchEdit = (LSClearEditText) findViewById(R.id.tvSearch);
        this.searchEdit.setVisibility(View.VISIBLE);
        this.listView = (ExpandableListView) findViewById(R.id.vList);
        // Passing null removes the default expand/collapse indicator on group rows.
        this.listView.setGroupIndicator(null);
        // The adapter's categorySonType is left null, so rows use the title-only layout.
        this.adapter = new CategoryListAdapter(this, loadCategories());
        this.listView.setAdapter(this.adapter);
        // Expansion must follow setAdapter, because group indexes come from the adapter and are
        // expanded on the list view that now holds it.
        expandAllGroups();
        this.searchEdit = (LSClearEditText) findViewById(R.id.tvSearch);
        // The search field, looked up again just above, gets the text-change listener.
        this.searchEdit.addTextChangedListener(new StartClickListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ls_search_group_index_list);
        initViews();
    }
}
