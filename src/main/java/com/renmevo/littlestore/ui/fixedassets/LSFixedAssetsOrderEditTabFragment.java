/*
 * Builds the tabs for the fixed-asset edit screen. A new record gets a purchase tab and a sale
 * tab, each with its own LSFixedAssetsOrderEditFragment set to the same id and its own activity
 * type. An existing record gets only the tab matching its type, and getSelectedTabIndex chooses
 * the opening tab from the same isNew and type flags.
 */
package com.renmevo.littlestore.ui.fixedassets;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;

import java.util.ArrayList;

public class LSFixedAssetsOrderEditTabFragment extends LSTransEditTabFragment {

    @Override
    public ArrayList createTabItems() {
        ArrayList items = new ArrayList();

        // When isNew is true both conditions hold, so purchase is at index 0 and sale at index 1.
        if (this.isNew || this.type == LSeActivityType.eActGuDingZiChanGouZhi) {
            LSTitledTabItem item = new LSTitledTabItem();
            item.setTag("购置");

            LSFixedAssetsOrderEditFragment fragment = new LSFixedAssetsOrderEditFragment();
            item.setFragment(fragment);

            // Each tab's fragment gets a fixed activity type, not this screen's type, so a new
            // record can be entered as either kind.
            item.getFragment().setParams(this.id, LSeActivityType.eActGuDingZiChanGouZhi);
            items.add(item);
        }
        if (this.isNew || this.type == LSeActivityType.eActGuDingZiChanChuShou) {
            LSTitledTabItem item = new LSTitledTabItem();
            item.setTag("出售");

            LSFixedAssetsOrderEditFragment fragment = new LSFixedAssetsOrderEditFragment();
            item.setFragment(fragment);

            item.getFragment().setParams(this.id, LSeActivityType.eActGuDingZiChanChuShou);
            items.add(item);
        }
        return items;
    }

    @Override
    public int getSelectedTabIndex() {
        LSeActivityType lsType = (LSeActivityType) this.type;
        switch (lsType) {
            case eActGuDingZiChanGouZhi:
                return 0;
            case eActGuDingZiChanChuShou:
                // An existing sale has only one tab, so its index is 0, while a new record of sale
                // type opens on index 1. Any other type also maps to 0.
                return this.isNew ? 1 : 0;
            default:
                return 0;
        }
    }

    @Override
    public String getNavBarTitle() {
        return "固定资产";
    }

    @Override
    protected int getSelectedTextColor() {
        // This packed ARGB int is the same value the fixed-asset search screens use for their nav
        // bar.
        return -11955031;
    }
}
