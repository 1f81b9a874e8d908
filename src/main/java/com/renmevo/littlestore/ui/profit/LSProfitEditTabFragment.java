/*
 * Hosts the profit editor as tabs, each holding its own LSProfitEditFragment configured for one
 * activity type.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;

import java.util.ArrayList;

public class LSProfitEditTabFragment extends LSTransEditTabFragment {
    /**
     * eActShouRu selects tab 0 and eActZhiChu selects tab 1; any other type falls back to 0.
     */
    @Override
    public int getSelectedTabIndex() {
        int currTab = 0;
        switch ((LSeActivityType)type){
            case eActShouRu:
                currTab = 0;
                break;
            case eActZhiChu:
                currTab = 1;
                break;
        }
        return currTab;
    }

    @Override
    protected int getSelectedTextColor() {
        return 0xff3473a8;
    }

    @Override
    public String getNavBarTitle() {
        return "利润";
    }

    @Override
    public ArrayList createTabItems() {
        ArrayList items = new ArrayList();
        // A new record gets both tabs, each with a separate editor for the same id. An existing
        // record gets only the tab matching its type.
        if (isNew || this.type == LSeActivityType.eActShouRu) {
            LSTitledTabItem item = new LSTitledTabItem();
            item.setTitle("收入");
            item.setFragment(new LSProfitEditFragment());
            item.getFragment().setParams(this.id, LSeActivityType.eActShouRu);
            items.add(item);
        }

        if (isNew || this.type == LSeActivityType.eActZhiChu) {
            LSTitledTabItem item = new LSTitledTabItem();
            item.setTitle("费用");
            item.setFragment(new LSProfitEditFragment());
            item.getFragment().setParams(this.id, LSeActivityType.eActZhiChu);
            items.add(item);
        }

        return items;
    }
}
