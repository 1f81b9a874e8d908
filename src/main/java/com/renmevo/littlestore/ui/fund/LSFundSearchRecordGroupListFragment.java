/*
 * Account search page for funds. Results show through FundSearchRecordListAdapter over records2,
 * and tapping a result opens LSFundDetailGroupListFragment for the tapped account over the current
 * dates.
 */
package com.renmevo.littlestore.ui.fund;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInAccount;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSBaseTransListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;

public class LSFundSearchRecordGroupListFragment extends LSSearchRecordGroupListFragment
{
    @Override
    protected String getSearchHint()
    {
        return "账户...";
    }

    @Override
    protected GroupListAdapter createAdapter()
    {
        return new FundSearchRecordListAdapter(this, activity, records2);
    }

    @Override
    protected LSBaseTransListFragment getDetailFragment()
    {
        return new LSFundDetailGroupListFragment();
    }

    @Override
    protected int getNavBarBackgroundColor()
    {
        return -12412825;
    }

    @Override
    public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id)
    {

        // Here getDetailFragment always returns a new instance, so the null check below matters
        // only if a subclass overrides it.
        linkedListFragment = this.getDetailFragment();
        final LSUITransListItemInAccount item = (LSUITransListItemInAccount) getChildItem(parent, v, groupPosition, childPosition, id);
        if (linkedListFragment != null)
        {
            // Unlike LSFundRecordListFragment, this does not copy the date bar title format to the
            // detail fragment.
            linkedListFragment.buildParamsWithTypeAndDates(item, null, beginDate, endDate);
            startActivityWithFragment(linkedListFragment);
        }

        // Returns true whether or not a detail page was opened.
        return true;
    }
}
