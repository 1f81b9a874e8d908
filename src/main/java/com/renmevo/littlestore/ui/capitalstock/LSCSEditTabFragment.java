/*
 * Builds the tab set for editing capital-stock records. A new record gets all three tabs
 * (increase, decrease, dividend), while an existing one gets only the tab that matches its type.
 * Each tab holds its own LSCSEditFragment, given the same id and that tab's activity type.
 */
package com.renmevo.littlestore.ui.capitalstock;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditTabFragment;

import java.util.ArrayList;

public class LSCSEditTabFragment extends LSTransEditTabFragment {

	public LSCSEditTabFragment() {
		super();
	}

	@Override
	public ArrayList createTabItems() {
		ArrayList snackBarItems = new ArrayList();

		// 增加股本
		if (isNew || type == LSeActivityType.eActGuBenZengJia) {
			LSTitledTabItem item = new LSTitledTabItem();
	        item.setTitle("增加");
	        item.setFragment(new LSCSEditFragment());
	        item.getFragment().setParams(id, LSeActivityType.eActGuBenZengJia);
	        snackBarItems.add(item);
		}

		// 减少股本
        if (isNew || type == LSeActivityType.eActGuBenJianShao) {
            LSTitledTabItem item = new LSTitledTabItem();
            item.setTitle("减少");
            item.setFragment(new LSCSEditFragment());
            item.getFragment().setParams(id, LSeActivityType.eActGuBenJianShao);
            snackBarItems.add(item);
        }

		// 分红
        if (isNew || type == LSeActivityType.eActFenHong) {
            LSTitledTabItem item = new LSTitledTabItem();
            item.setTitle("分红");
            item.setFragment(new LSCSEditFragment());
            item.getFragment().setParams(id, LSeActivityType.eActFenHong);
            snackBarItems.add(item);
        }

		return snackBarItems;
	}

	@Override
	protected int getSelectedTextColor() {
		return 0xffa76450;
	}

	@Override
	public int getSelectedTabIndex() {
		// Maps type to its position in the full three-tab order, e.g. eActFenHong gives 2; any
		// other non-null type keeps 0, and a null type throws at the switch.
		int tabIndex = 0;
		LSeActivityType t = (LSeActivityType)type;

		switch (t) {

		case eActGuBenZengJia:
		    tabIndex = 0;
			break;
		case eActGuBenJianShao:
		    tabIndex = 1;
		    break;
		case eActFenHong:
		    tabIndex = 2;
		    break;
		}

		return tabIndex;
	}

    @Override
    public String getNavBarTitle() {
        return "股本";
    }
}
