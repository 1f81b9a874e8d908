/*
 * Lists capital-stock records for the current date range in one of two modes, dividends or
 * share-capital changes, chosen by setListType before the list loads. getDataList sets totalAmount
 * for the status bar and returns two groups. getValueList and getMenuLabels supply the menu
 * figures for the same mode, and DividendListAdapter draws the rows. Tapping a row opens the
 * tabbed edit screen for that record's activity type.
 */
package com.renmevo.littlestore.ui.capitalstock;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCapitalListType;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInCapital;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordOnlyGroupListFragment;

import java.util.ArrayList;

public class LSCSDividendChangeRecordListFragment extends LSRecordOnlyGroupListFragment {

    /**
     * Null until setListType is called. With null, the title, menu values and labels all take the
     * change branch, and getDataList leaves totalAmount as it was.
     */
    private LSeCapitalListType listType;

    public LSCSDividendChangeRecordListFragment() {
        super();
        isSubFragment = true;
    }

    public void setListType(LSeCapitalListType type) {
        listType = type;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected ArrayList getDataList() {

        if (listType == LSeCapitalListType.kCapListDividend) {
            totalAmount = bizApp.getTransactionBiz().getDividendTotal(beginDate, endDate);
        }
        else if (listType == LSeCapitalListType.kCapListChange) {
            totalAmount = bizApp.getTransactionBiz().getChangeTotal(beginDate, endDate);
        }

        // 分组列表：空白的首组，其后为全部记录
        ArrayList groups = new ArrayList();
        groups.add(new LSUITransComplexItem());
        LSUITransComplexItem group = new LSUITransComplexItem();
        group.getElements().addAll(bizApp.getTransactionBiz().listCapitalItems(listType, beginDate, endDate));
        groups.add(group);
        return groups;
    }

    @Override
    protected String getStatusTitle() {
        return listType == LSeCapitalListType.kCapListDividend ? "当期分红总额" : "当期增加";
    }

    @Override
    public LSeDateBarTitleFmt getDateBarTitleFmt() {
        // Defaults the date bar to yearly titles on the first call and keeps any format set
        // before.
        dateBarTitleFmt = dateBarTitleFmt == null ? LSeDateBarTitleFmt.kDateBarTitleYear : dateBarTitleFmt;
        return dateBarTitleFmt;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new DividendListAdapter(this, activity, records);
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected ArrayList getValueList() {
        // Only the dividend type selects the dividend menu values; every other type, null
        // included, gets the change values.
        return listType == LSeCapitalListType.kCapListDividend
                ? bizApp.getTransactionBiz().getDividendMenuValues(beginDate, endDate)
                : bizApp.getTransactionBiz().getChangeMenuValues(beginDate, endDate);
    }

    @Override
    public int getViewResId() {
        return super.getViewResId();
    }

    @Override
    protected Boolean isMenuEnabled() {
        return true;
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
    protected String[] getMenuLabels() {
        // Four labels per mode: opening figure, two period figures, and closing figure, for profit
        // in dividend mode and for share capital otherwise.
        if (listType == LSeCapitalListType.kCapListDividend) {
            return new String[]{"期初利润", "当期利润总额", "当期分红总额", "期末利润总额"};
        }
        return new String[]{"期初股本", "当期增加", "当期减少", "期末股本"};
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean onChildClick(ExpandableListView eView, View arg1, int groupPosition, int childPosition, long arg4) {

        targetFragment = new LSCSEditTabFragment();
        LSUITransListItemInCapital item = (LSUITransListItemInCapital)getChildItem(eView, arg1, groupPosition, childPosition, arg4);

        // The edit screen receives the record ID and the activity type looked up from the item's
        // activity ID; createTabItems and getSelectedTabIndex in LSCSEditTabFragment use that
        // type.
        targetFragment.setParams(item.getID(), LSeActivityType.find(item.getActivityID()));
        startActivityWithFragment(targetFragment);

        return true;
    }
}
