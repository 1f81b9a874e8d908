/*
 * Hosts the fund edit screen as a tab fragment with a single 转账 (transfer) tab holding
 * LSFundTransferEditFragment. The screen is titled 资金 and uses the fund color for selected text.
 */
package com.renmevo.littlestore.ui.fund;

import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;

import java.util.ArrayList;

public class LSFundEditTabFragment extends LSTransEditTabFragment
{

    @Override
    public ArrayList createTabItems()
    {
        final ArrayList tabItemList = new ArrayList();

        final LSTitledTabItem tab01 = new LSTitledTabItem();
        tab01.setTitle("转账");
        tab01.setFragment(new LSFundTransferEditFragment());
        // Passes this tab fragment's id on to the transfer editor through setParams.
        tab01.getFragment().setParams(this.id);
        tabItemList.add(tab01);
        return tabItemList;
    }

    @Override
    protected int getSelectedTextColor()
    {
        return -12412825;
    }

    @Override
    public String getNavBarTitle()
    {
        return "资金";
    }

}
