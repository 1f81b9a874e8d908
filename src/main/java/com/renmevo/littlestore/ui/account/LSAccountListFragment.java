/*
 * Shows accounts matching the search text as a grouped list through AccountTitleAdapter. Tapping a
 * child opens LSAccountEditFragment for that account's ID in LSUIOptionActivity.
 * LSAccountChoiceListFragment extends this class and replaces that tap with returning the
 * selection to its caller.
 */
package com.renmevo.littlestore.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSAccountListFragment extends LSInfoGroupIndexListFragment
{
    @Override
    protected GroupListAdapter createAdapter()
    {
        return new AccountTitleAdapter(activity, records);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getNavBarTitle()
    {
        return "账户列表";
    }

    @Override
    public String getRefreshType()
    {
        return "account";
    }

    @Override
    protected String getSearchHint()
    {
        return "查找账户";
    }

    @Override
    protected void initControls()
    {
        super.initControls();
    }

    @Override
    protected void initDatas()
    {
        super.initDatas();
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition,
                                long id)
    {
        // targetFragment is a base-class field. Each tap builds a fresh editor from
        // getEditFragment and passes the account ID as its params.
        targetFragment = getEditFragment();
        LSAccount account = (LSAccount) getChildItem(expandableListView, view, groupPosition, childPosition, id);
        targetFragment.setParams(account.getID());
        startActivityWithFragment(targetFragment, LSUIOptionActivity.class);
        return true;
    }

    @Override
    public LSEditFragment getEditFragment()
    {
        return new LSAccountEditFragment();
    }

    @Override
    protected ArrayList getDataList()
    {
        // Passes 0 as the excluded ID, while the choice-list subclass passes a real account ID to
        // hide one account.
        return bizApp.getAccountBiz().findAccounts(searchText, 0);
    }
}
