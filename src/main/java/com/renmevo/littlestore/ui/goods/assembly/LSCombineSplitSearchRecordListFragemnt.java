/*
 * Searches combine and split records by keyword within the inherited date range, with the combine
 * flag passed into searchRecords. A tapped child row opens the combine editor when its activity ID
 * equals the combine index, and the split editor otherwise, passing only the record ID.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSCombineSplitSearchRecordListFragemnt extends LSSearchDetailGroupListFragment {

    /**
     * Passed unchanged as the last argument of searchRecords.
     */
    private boolean combine;

    /**
     * The factory is the way to set the flag before the fragment loads data.
     */
    public static LSCombineSplitSearchRecordListFragemnt newInstance(boolean combine) {

        LSCombineSplitSearchRecordListFragemnt result = new LSCombineSplitSearchRecordListFragemnt();
        result.setCombine(combine);

        return result;
    }
    
    public void setCombine(boolean combine) {

        this.combine = combine;
    }

    @Override
    protected ArrayList getDataList() {

        // Unlike the non-search list, the user's searchKeyword is used here.
        return this.bizApp.getGoodsPartsBiz().searchRecords(
                this.beginDate,
                this.endDate,
                this.searchKeyword,
                combine);
    }

    @Override
    protected String getSearchHint() {

        return "货品 / 型号...";
    }

    @Override
    protected GroupListAdapter createAdapter() {

       // This adapter wraps records2, not records.
       return new GoodsAmountListAdapter(context, records2);
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.icon_action_bar_home_as_up;
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {

        LSUITransListRecord record = (LSUITransListRecord)getChildItem(parent, v, groupPosition, childPosition, id);

        // Any activity ID other than the combine index opens the split editor.
        if (record.getActivityID() == LSeActivityType.eActGoodsToCombine.getIndex()) {
            targetFragment = new LSCombineOrderEditFragment();
        }
        else {
            targetFragment = new LSSplitOrderEditFragment();
        }
        // Only the ID is passed; the activity type is not sent, unlike the base record list.
        targetFragment.setParams(record.getID());
        startActivityWithFragment(targetFragment);

        return true;
    }

}
