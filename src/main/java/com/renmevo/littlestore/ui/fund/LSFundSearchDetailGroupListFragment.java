/*
 * Search page for one fund account's transactions. It matches searchKeyword within beginDate to
 * endDate using the same service call as the detail list, and shows the results through
 * FundSearchDetailListAdapter over records2.
 */
package com.renmevo.littlestore.ui.fund;

import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSFundSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment
{
    @Override
    protected ArrayList getDataList()
    {
        // LSFundDetailGroupListFragment passes an empty string here; this page passes the keyword
        // to narrow the same query for the same account.
        return bizApp.getTransactionBiz().listTransWithSpecialCode(beginDate, endDate, record.getID(), searchKeyword);
    }

    @Override
    protected String getSearchHint()
    {
        return "收入 / 费用 / 固定资产 / 货品...";
    }

    @Override
    protected GroupListAdapter createAdapter()
    {
        return new FundSearchDetailListAdapter(this, activity, records2);
    }

    @Override
    protected int getNavBarBackgroundColor()
    {
        return -12412825;
    }
}
