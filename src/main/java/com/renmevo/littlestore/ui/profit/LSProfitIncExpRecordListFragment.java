/*
 * Shows income or expense records for a date range, grouped under three tabs, with a period total
 * in the status bar. listMode selects the data source and total. A child click opens a detail list
 * for that record, carrying over the category type, dates, title format and mode.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSTabRecordGroupListFragment;

import java.util.ArrayList;

public class LSProfitIncExpRecordListFragment extends LSTabRecordGroupListFragment {
    public LSeCategorySonType categoryType;

    @Override
    public String[] getTabTitles() {
        // Tab titles are also handed to the adapter in createAdapter.
        return new String[]{
                "按类别","按对方","按明细项目",
        };
    }

    @Override
    public void onTabClick(View tab) {
        // updateStatus runs after the parent handles the tab so the title and total follow the new
        // listMode.
        super.onTabClick(tab);
        updateStatus();
    }

    @Override
    protected ArrayList getDataList() {
        ArrayList records;
        // In listMode 3 the total is summed by detail item with item 0, for eActZhiChu or
        // eActShouRu depending on categoryType. In other modes it is the sum for the whole
        // category type, plus sumExtraExpense with -1 for eCategorySonZhichu.
        if (listMode == 3) {
            totalAmount = bizApp.getTransactionBiz().sumByDetailItem(beginDate, endDate, 0,
                    (categoryType == LSeCategorySonType.eCategorySonZhichu) ? LSeActivityType.eActZhiChu.getIndex() : LSeActivityType.eActShouRu.getIndex());
        }
        else {
            totalAmount = bizApp.getTransactionBiz().sumByCategorySonType(beginDate, endDate, categoryType, "");
            if (categoryType == LSeCategorySonType.eCategorySonZhichu) {
                totalAmount += bizApp.getTransactionBiz().sumExtraExpense(beginDate, endDate, "", -1);
            }
        }
        // listMode 1 groups by category and 2 by structure; any other mode uses
        // ProfitGoodsDataSource.
        if (listMode == 1) {
            records = new ProfitIncExpCategoryDataSource(categoryType.getIndex()).buildGroups(beginDate, endDate, "");
        }
        else if (listMode == 2) {
            records = new ProfitIncExpStructureDataSource(categoryType.getIndex()).buildGroups(beginDate, endDate, "");
        }
        else {
            records = new ProfitGoodsDataSource(
                    (categoryType == LSeCategorySonType.eCategorySonZhichu) ? LSeActivityType.eActZhiChu.getIndex() : LSeActivityType.eActShouRu.getIndex())
                    .buildGroups(beginDate, endDate, "");
        }
        // A placeholder is added when no records come back.
        addPlaceholderIfEmpty(records);
        return records;
    }

    @Override
    protected String getStatusTitle() {
        String title = "";
        if (listMode == 3) {
            title = categoryType == LSeCategorySonType.eCategorySonShouru
                    ?"当期收入明细总额":"当期费用明细总额";
        } else {
            title = categoryType == LSeCategorySonType.eCategorySonShouru
                    ?"当期收入总额":"当期费用总额";
        }
        return title;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new ProfitIncExpRecordListAdapter(this,activity, records, getTabTitles(), this);
    }

    @Override
    public boolean onChildClick(ExpandableListView l, View v, int groupPosition, int childPosition, long id) {
        // A record with ID -2 opens LSProfitMemberDetailGroupListFragment, and any other record
        // opens LSProfitIncExpDetailGroupListFragment. Both get the same record, category type,
        // dates, title format and listMode. Returning true marks the click as handled.
        LSUITransListRecord record = (LSUITransListRecord)getChildItem(l, v, groupPosition, childPosition, id);
        if (record.getID() == -2) {
            linkedListFragment = new LSProfitMemberDetailGroupListFragment();
        } else {
            linkedListFragment = new LSProfitIncExpDetailGroupListFragment();
        }
        linkedListFragment.buildParamsWithTypeAndDates(record,categoryType, beginDate, endDate);
        linkedListFragment.setDateBarTitleFmt(dateBarTitleFmt);
        linkedListFragment.setListMode(listMode);
        startActivityWithFragment(linkedListFragment);
        return true;
    }
}
