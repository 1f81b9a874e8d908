/*
 * Hosts the per-customer goods sales report in one tab and lets the user narrow it to a single
 * customer or other structure member. The chosen structure decides, through handleResult, whether
 * reportSource is the all-customers variant or the single-customer variant. queryData then runs
 * the matching transaction query over the current date range. The structure is also the
 * placeholder for the choice button and drives its label.
 */
package com.renmevo.littlestore.ui.report.goods;

import android.widget.Button;

import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.report.LSReportFragment;
import com.renmevo.littlestore.ui.report.LSReportTabFragment;
import com.renmevo.littlestore.ui.structure.LSSAlltructureMemberChoiceListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSGoodsSalesByUserReportTabFragment extends LSReportTabFragment {

    @Override
    protected Object createPlaceholder() {
        return structure;
    }

    @Override
    protected int getDefaultId() {
        return 0;
    }

    @Override
    protected boolean isExpandable() {
        return true;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    public ArrayList createTabItems() {
        ArrayList list = new ArrayList();
        LSTitledTabItem item;
        LSReportFragment fragment;

        item = new LSTitledTabItem();
        fragment = new LSGoodsSalesByUserReportFragment();
        // The tab's fragment receives the report source so it renders the same report, and the tab
        // is tagged with that fragment's title.
        fragment.setParams(reportSource);
        item.setFragment(fragment);
        item.setTag(item.getFragment().getNavBarTitle());
        list.add(item);
        return list;
    }

    @Override
    protected void onChoiceClicked(Button button) {
        // The chooser receives the current structure and a flag asking it to show an all-items
        // entry.
        LSSAlltructureMemberChoiceListFragment fragment = new LSSAlltructureMemberChoiceListFragment();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("isShowAllStructureItem", true);
        params.put("structure", structure);
        fragment.setParams(params);
        startActivityWithFragment(fragment);
    }

    @Override
    protected void handleResult(Object extra) {
        structure = (LSStructure)extra;
        onExtraData(extra);
        // Only the two customer sources are switched: an ID above 0 means one customer, and
        // anything else means all; any other source stays unchanged.
        switch(reportSource) {
            case kReportGoodsSellByCustomer:
            case kReportGoodsSellWithCustomer:
                reportSource = (structure.getID() > 0) ? LSeReportSource.kReportGoodsSellWithCustomer : LSeReportSource.kReportGoodsSellByCustomer;
                break;
        }
    }

    @Override
    protected void onExtraData(Object extra) {
        LSStructure obj = (LSStructure)extra;
        // A non-positive ID shows the all-counterparts label instead of a name.
        String structureName = (obj.getID() > 0) ? structure.getName() : "对方:所有";
        choiceButton.setText(structureName);
    }

    @Override
    protected ArrayList queryData() {
        ArrayList items = null;
        // Any other source leaves items null.
        switch (reportSource) {
            // 商品销售统计表（按客户）
            case kReportGoodsSellByCustomer:
                items = bizApp.getTransactionBiz().queryGoodsSellByCustomer(beginDate, endDate);
                break;
            case kReportGoodsSellWithCustomer:
                items = bizApp.getTransactionBiz().queryGoodsSellWithCustomer(beginDate, endDate, structure.getID());
                break;
        }
        return items;
    }

    @Override
    public String getNavBarTitle() {
        return "客户销售统计表";
    }

}
