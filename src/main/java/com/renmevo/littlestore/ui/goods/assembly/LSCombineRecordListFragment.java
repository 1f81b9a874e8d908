/*
 * Combine record list: it lists records in the inherited date range, opens
 * LSCombineOrderEditFragment on tap, and starts the add flow with the date step in combine mode.
 * Search uses the shared search fragment created with false.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSCombineRecordListFragment extends LSBaseCombineSplitRecordListFragment {

    @Override
    protected LSFragment createTargetFragment() {
        return new LSCombineOrderEditFragment();
    }

    @Override
    protected LSeActivityType getActivityType() {
        return LSeActivityType.eActGoodsToCombine;
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {

        // The false passed here is the same last argument that getDataList passes to
        // searchRecords.
        return LSCombineSplitSearchRecordListFragemnt.newInstance(false);
    }

    @Override
    protected boolean canAdd() {

        // The add flow begins at the date step with split off, which then opens the combine
        // editor.
        LSAssemblyDefineEditFragment editFragment = new LSAssemblyDefineEditFragment();
        editFragment.setSplit(false);
        this.startActivityWithFragment(editFragment);

        return true;
    }

    @Override
    protected ArrayList getDataList() {

        // Uses the inherited beginDate and endDate with an empty keyword.
        ArrayList<LSBaseBean> result = this.bizApp.getGoodsPartsBiz().searchRecords(
                this.beginDate,
                this.endDate,
                "",
                false);

        return result;
    }

    @Override
    public String getNavBarTitle() {
        return "组装";
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {

        // Only delegates to the base click handling.
        boolean result = super.onChildClick(parent, v, groupPosition, childPosition, id);

        return result;
    }

}
