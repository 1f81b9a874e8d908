/*
 * Sizes the loan statistics list to the summed height of all its rows, so every row is laid out in
 * the parent without scrolling inside the list.
 */
package com.renmevo.littlestore.ui.loan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class LSLoanDCStatListFragment extends LSLoanStatListFragment
{
    @Override
    public LinearLayout.LayoutParams getLayoutParams(ListAdapter adapter)
    {
        LinearLayout.LayoutParams lp;
        if (adapter == null)
        {
            // With no adapter the list gets zero height.
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        }
        else
        {
            int totalHeight = 0;
            for (int i = 0, len = adapter.getCount(); i < len; i++)
            {
                View listItem = adapter.getView(i, null, null);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height;
                // for example, rows of 48, 48 and 60 px give a 156 px list.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
        }
        return lp;
    }

    @Override
    protected void initControls()
    {
        // Must run first, so that listView and listAdapter exist before their height is computed.
        super.initControls();
        // 重新设置LSLoanStatListFragment的参数
        this.listView.setLayoutParams(getLayoutParams(this.listAdapter));
    }
}
