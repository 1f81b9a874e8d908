/*
 * Shows the items list through a record status adapter.
 */
package com.renmevo.littlestore.ui.loan;

import com.renmevo.common.ui.popupmenu.RecordStatusAdapter;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;

import java.util.ArrayList;

public class LSLoanStatListFragment extends LSListFragment
{
    /**
     * Passed to the adapter when it is created, so it must be set before createListAdapter runs.
     */
    protected ArrayList items;

    @Override
    protected BaseListAdapter createListAdapter()
    {
	return new RecordStatusAdapter(this.context, this.items);
    }
}
