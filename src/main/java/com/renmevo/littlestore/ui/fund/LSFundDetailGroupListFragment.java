/*
 * Lists the transactions of one fund account between beginDate and endDate, with the account's
 * balance at endDate as the status total. Its hooks supply the data, a FundTransAdapter over
 * records, a fund edit tab as the target for new entries, and LSFundSearchDetailGroupListFragment
 * for search.
 */
package com.renmevo.littlestore.ui.fund;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSFundDetailGroupListFragment extends LSRecordDetailGroupListFragment
{
    @Override
    protected LSFragment createTargetFragment()
    {
        // The target is created with parameter 0, the same value
        // LSFundListTabFragment.getFragmentAt passes.
        targetFragment = new LSFundEditTabFragment();
        targetFragment.setParams(0);

        return targetFragment;
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment()
    {
        return new LSFundSearchDetailGroupListFragment();
    }

    @Override
    protected ArrayList getDataList()
    {
        // The total uses only endDate and this account's id, so it is the balance at the end of
        // the period rather than the flow within it. Both calls pass an empty string as the last
        // argument.
        totalAmount = bizApp.getTransactionBiz().getBalance(endDate, transRecord.getID(), "");
        // The listed transactions are those between beginDate and endDate for this account.
        return bizApp.getTransactionBiz().listTransWithSpecialCode(beginDate, endDate, transRecord.getID(), "");
    }

    @Override
    protected String getStatusTitle()
    {
        return "期末余额";
    }

    @Override
    protected GroupListAdapter createAdapter()
    {
        return new FundTransAdapter(this, activity, records);
    }

    @Override
    protected int getNavBarBackgroundColor()
    {
        // Background color as a packed ARGB int; the same value is used across the fund screens.
        return -12412825;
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
}
