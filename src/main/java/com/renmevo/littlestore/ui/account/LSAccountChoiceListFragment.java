/*
 * Lets the user pick one account and returns it to the calling activity. initDatas reads an
 * optional params map: its "accounts" list gives the preselected account, and its "exceptAccounts"
 * list names an account to leave out. getDataList queries accounts with that exclusion, and
 * locateSelectedBean highlights the preselected account. onChildClick sends the choice back as a
 * one-element list under "result_data" and then finishes.
 */
package com.renmevo.littlestore.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;

import java.util.ArrayList;
import java.util.HashMap;

public class LSAccountChoiceListFragment extends LSAccountListFragment
{
    protected HashMap paramMap;
    /**
     * First entry of the passed "accounts" list; it is only used to highlight the matching row in
     * locateSelectedBean.
     */
    protected LSTransAccount selectedAccount;
    /**
     * Holds the passed-in list after initDatas, and onChildClick refills it with the single chosen
     * account.
     */
    protected ArrayList accounts = new ArrayList();
    protected ArrayList exceptAccounts = new ArrayList();

    @Override
    protected void initDatas()
    {
        super.initDatas();

        if(data!=null && data instanceof HashMap)
        {
            paramMap = (HashMap)data;
            accounts = (ArrayList)paramMap.get("accounts");
            exceptAccounts = (ArrayList)paramMap.get("exceptAccounts");
            if(accounts.size()>0)
            {
                selectedAccount = (LSTransAccount)accounts.get(0);
            }
        }
    }

    @Override
    protected ArrayList getDataList()
    {
        int excludingID = 0;

        // Only the first entry of exceptAccounts is honoured. With no entry, excludingID stays 0,
        // the same value LSAccountListFragment passes for its unfiltered list.
        if(exceptAccounts!=null && exceptAccounts.size()>0)
        {
            LSTransAccount prevAccount = (LSTransAccount)exceptAccounts.get(0);
            excludingID = prevAccount.getAccountID();
        }

        return bizApp.getAccountBiz().findAccounts(searchText, excludingID);
    }

    @Override
    public String getNavBarTitle()
    {
        return "选择账户列表";
    }

    @Override
    protected boolean canAdd()
    {
        LSAccountEditFragment targetFragment = new LSAccountEditFragment();
        // Opens the account editor with params 0, the same value the tab fragment's add action
        // passes, and reports the add as handled.
        targetFragment.setParams(0);
        startActivityWithFragment(targetFragment);

        return true;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // When embedded as a tab page this fragment adds no menu of its own, and the tab host
        // supplies the menu.
        if(!this.isSubFragment)
        {
            inflater.inflate(R.menu.ls_actionbar_menu_add, menu);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id)
    {
        Intent intent = new Intent();
        // The list is cleared first so the result holds only the tapped account. If no account is
        // found, the activity still returns RESULT_OK with an empty list.
        accounts.clear();

        LSAccount account = (LSAccount) getChildItem(expandableListView, view, groupPosition, childPosition, id);
        if(account!=null)
        {
            // Converts the LSAccount into the LSTransAccount form the caller receives, copying its
            // ID, name and amount.
            LSTransAccount accountForTrans = new LSTransAccount();
            accountForTrans.setAccountID(account.getID());
            accountForTrans.setAccountName(account.getName());
            accountForTrans.setAmount(account.getAmount());
            accounts.add(accountForTrans);
        }

        intent.putExtra("result_data", accounts);
        activity.setResult(Activity.RESULT_OK, intent);
        finish();

        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void refreshDatas()
    {
        super.refreshDatas();
    }

    @Override
    protected void locateSelectedBean()
    {
        if(selectedAccount==null)
        {
            return;
        }

        int groupPosition = -1;
        int childPosition = -1;
        boolean locationFound = false;
        int count = records.size();

        // Scans each group and then its children for the first element whose ID equals the
        // selected account ID; both loops stop at the first match.
        for (int i=0; i<count; i++)
        {
            LSUITransComplexItem item = (LSUITransComplexItem)records.get(i);

            int accountCount = item.getElements().size();
            for(int j=0; j<accountCount; j++)
            {
                LSBaseBean n = (LSBaseBean)item.getElements().get(j);
                if(n.getID() == selectedAccount.getAccountID())
                {
                    groupPosition = i;
                    childPosition = j;
                    locationFound = true;
                    break;
                }
            }

            if(locationFound)
            {
                break;
            }
        }

        // When no match is found, the adapter's selection is left untouched.
        if(groupPosition>-1 && childPosition>-1)
        {
            adapter.setSelectedChild(groupPosition, childPosition);
        }
    }


}
