/*
 * Base list fragment that holds the records being shown and answers the add, search, import and
 * confirm menu items through overridable flags. Every flag returns false here, so a subclass that
 * wants an item overrides its flag.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.MenuItem;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSFragment;

import java.util.ArrayList;

/**
 * 所有列表页面的基类：记录、关联的明细列表，添加/查找菜单
 */
public class LSBaseTransListFragment extends LSFragment {
    public ArrayList records = new ArrayList();

    protected LSBaseTransListFragment linkedListFragment;

    public void setRecords(ArrayList records) {
        this.records = records;
    }

    protected boolean canAdd() {
        return false;
    }

    protected boolean canSearch() {
        return false;
    }

    protected boolean canImport() {
        return false;
    }

    protected boolean canConfirm() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false for one of these items tells Android the item was not handled, so it is
        // passed on; any other id goes to the parent fragment.
        switch (item.getItemId()) {
            case R.id.action_add:
                return canAdd();
            case R.id.action_search:
                return canSearch();
            case R.id.action_import:
                return canImport();
            case R.id.action_ok:
                return canConfirm();
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
