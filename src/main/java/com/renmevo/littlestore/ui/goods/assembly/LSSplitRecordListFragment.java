/*
 * Sets up the shared combine/split record list for split records. It supplies the search fragment,
 * the editor opened for a record, the data query, the activity type and the bar title.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSSplitRecordListFragment
        extends LSBaseCombineSplitRecordListFragment
{

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment()
    {
        return LSCombineSplitSearchRecordListFragemnt.newInstance(true);
    }

    @Override
    protected LSFragment createTargetFragment()
    {
        return new LSSplitOrderEditFragment();
    }

    @Override
    protected boolean canAdd()
    {
        // Adding opens an assembly-definition editor flagged as split instead of creating a record
        // here, and the method always returns true.
        LSAssemblyDefineEditFragment fragment = new LSAssemblyDefineEditFragment();
        fragment.setSplit(true);
        startActivityWithFragment(fragment);

        return true;
    }

    @Override
    protected ArrayList getDataList()
    {
        // The final true argument selects split records, the same flag passed to the search
        // fragment's newInstance above.
        return bizApp.getGoodsPartsBiz().searchRecords(beginDate, endDate, "", true); // 查询拆卸单据
    }

    @Override
    protected LSeActivityType getActivityType()
    {
        return LSeActivityType.eActGoodsToSplit;
    }

    @Override
    public String getNavBarTitle()
    {
        return "拆卸";
    }

}
