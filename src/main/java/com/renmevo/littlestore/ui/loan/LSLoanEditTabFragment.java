/*
 * Builds the tabs of the loan edit screen. A new record gets both the receipt and payment tabs,
 * while an existing record gets only the tab that matches its type. Each tab holds an
 * LSLoanEditFragment given the record id and that tab's activity type.
 */
package com.renmevo.littlestore.ui.loan;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;

import java.util.ArrayList;

public class LSLoanEditTabFragment extends LSTransEditTabFragment
{
    @Override
    public ArrayList createTabItems()
    {
        ArrayList tabItems = new ArrayList();
        // isNew adds this tab whatever the current type is.
        if (isNew || type == LSeActivityType.eActShouKuan)
        {
            final LSTitledTabItem shouKuanTabItem = new LSTitledTabItem();
            shouKuanTabItem.setTag("收款");
            shouKuanTabItem.setFragment(new LSLoanEditFragment());
            shouKuanTabItem.getFragment().setParams(id, LSeActivityType.eActShouKuan);

            tabItems.add(shouKuanTabItem);
        }

        if (isNew || type == LSeActivityType.eActZhiKuan)
        {
            final LSTitledTabItem zhiKuanTabItem = new LSTitledTabItem();
            zhiKuanTabItem.setTag("支款");
            zhiKuanTabItem.setFragment(new LSLoanEditFragment());
            zhiKuanTabItem.getFragment().setParams(id, LSeActivityType.eActZhiKuan);

            tabItems.add(zhiKuanTabItem);
        }

        return tabItems;
    }

    @Override
    protected int getSelectedTextColor()
    {
        // Same color value as the nav bar in the loan detail list.
        return -9344424;
    }

    @Override
    public String getNavBarTitle()
    {
        return "借贷";
    }

    /**
     * 获取指定的单据类型索引
     */
    @Override
    public int getSelectedTabIndex()
    {
        // Receipt maps to 0 and payment to 1, matching the order in which tabs are added for a new
        // record; other types stay at 0.
        int idx = 0;
        switch ((LSeActivityType) type)
        {
            case eActShouKuan:
                idx = 0;
                break;
            case eActZhiKuan:
                idx = 1;
                break;
        }
        return idx;
    }
}
