/*
 * Lists fund accounts as of endDate, with the overall balance as the status total, and offers a
 * menu of four value columns from the period's account values. Tapping an account opens
 * LSFundDetailGroupListFragment for that account over the same dates and with the same date bar
 * title format.
 */
package com.renmevo.littlestore.ui.fund;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInAccount;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordGroupListFragment;

import java.util.ArrayList;

public class LSFundRecordListFragment extends LSRecordGroupListFragment
{
    @Override
    protected ArrayList getDataList()
    {
        // Passes 0 where the detail list passes the chosen account's id, and uses only endDate, so
        // the figure is a balance at the period's end.
        totalAmount = bizApp.getTransactionBiz().getBalance(endDate, 0, "");
        // The accounts are listed as of endDate only, while getValueList covers beginDate to
        // endDate.
        return bizApp.getTransactionBiz().getAccountList(endDate);
    }

    @Override
    protected String getStatusTitle()
    {
        return "期末余额";
    }

    @Override
    protected GroupListAdapter createAdapter()
    {
        return new FundRecordListAdapter(this, activity, records);
    }

    @Override
    protected ArrayList getValueList()
    {
        // These values back the menu columns labeled in getMenuLabels.
        return bizApp.getTransactionBiz().getAccountValues(beginDate, endDate);
    }

    @Override
    public int getViewResId()
    {
        return super.getViewResId();
    }

    @Override
    protected Boolean isMenuEnabled()
    {
        return true;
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
    protected String[] getMenuLabels()
    {
        // The four labels are opening balance, period inflow, period outflow and closing balance.
        final String[] menuString = new String[4];
        menuString[0] = "期初余额";
        menuString[1] = "当期流入";
        menuString[2] = "当期流出";
        menuString[3] = "期末余额";
        return menuString;
    }

    @Override
    public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id)
    {
        // A new detail fragment is made on each tap and stored in linkedListFragment before its
        // params are built.
        linkedListFragment = new LSFundDetailGroupListFragment();
        final LSUITransListItemInAccount item = (LSUITransListItemInAccount) getChildItem(parent, v, groupPosition, childPosition, id);
        // Passes the tapped account item, null as the second argument, and this list's begin and
        // end dates, so the detail covers the same period.
        linkedListFragment.buildParamsWithTypeAndDates(item, null, beginDate, endDate);
        linkedListFragment.setDateBarTitleFmt(dateBarTitleFmt);

        startActivityWithFragment(linkedListFragment);

        // Returning true marks the child click as handled.
        return true;
    }
}
