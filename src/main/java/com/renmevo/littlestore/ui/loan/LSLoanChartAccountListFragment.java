/*
 * Lists accounts so one can be picked as a chart filter, and returns the choice to the calling
 * activity. The list starts with a blank LSAccount, followed by every account from the account
 * biz. Tapping a row stores that account under result_data with RESULT_OK and closes the fragment.
 */
package com.renmevo.littlestore.ui.loan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.io.Serializable;
import java.util.ArrayList;

public class LSLoanChartAccountListFragment extends LSListFragment
{
    @Override
    public int getViewResId()
    {
        return super.getViewResId();
    }

    @Override
    protected ArrayList getDataList()
    {
        ArrayList accounts = new ArrayList();
        // A new placeholder account sits at index 0, ahead of the real accounts.
        accounts.add(new LSAccount());
        accounts.addAll(bizApp.getAccountBiz().getAccounts());
        return accounts;
    }

    @Override
    protected BaseListAdapter createListAdapter()
    {
        return new LSLoanAccountAdapter(this, context, records);
    }

    @Override
    public String getNavBarTitle()
    {
        return "选择账户";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {
        Object account = getItem(parent, v, position, id);
        final Intent data = new Intent();
        // Cast to Serializable so the account can travel in the Intent;
        // LSLoanLineChartFragment.handleActivityIntent reads the same result_data key.
        data.putExtra("result_data", (Serializable) account);
        activity.setResult(Activity.RESULT_OK, data);
        finish();
    }
}
