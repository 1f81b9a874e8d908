/*
 * Shows grouped detail records for one selected item within a date range. categoryType, taken from
 * type during initDatas, picks between the eCategorySonShouru and eCategorySonZhichu paths.
 * getDataList builds both the records and totalAmount from the selected item's ID and listMode. A
 * data source builds each record list, while the total comes from the matching transaction-service
 * sum. Searches go to LSProfitSearchDetailGroupListFragment, and new entries open
 * LSProfitEditTabFragment with the activity type matching categoryType.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSProfitIncExpDetailGroupListFragment extends LSRecordDetailGroupListFragment {
    public LSeCategorySonType categoryType;

    @Override
    protected LSFragment createTargetFragment() {
        this.targetFragment = new LSProfitEditTabFragment();
        // Id 0 is passed together with eActShouRu for eCategorySonShouru, or eActZhiChu for any
        // other category type.
        this.targetFragment.setParams(0,this.categoryType == LSeCategorySonType.eCategorySonShouru ? LSeActivityType.eActShouRu : LSeActivityType.eActZhiChu);
        return this.targetFragment;
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSProfitSearchDetailGroupListFragment();
    }

    @Override
    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment target) {
        super.bindSearchParams(target);
        // The search fragment receives selected index 1 for eCategorySonShouru and 2 otherwise,
        // along with the current listMode.
        target.setSelectedIndex(this.categoryType == LSeCategorySonType.eCategorySonShouru ? 1 : 2);
        target.setListMode(this.listMode);
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // categoryType is only valid after initDatas; getDataList and the title depend on it.
        this.categoryType = (LSeCategorySonType)this.type;
    }

    /**
     * Returns an empty list, leaving totalAmount unchanged, when no item is selected or the ID is
     * below -1 and not -1000. For IDs of -1 or above, listMode 1 uses the category path, 2 the
     * counterpart path, and anything else the detail-item path.
     */
    @Override
    protected ArrayList getDataList() {
        ArrayList records = new ArrayList();
        if (null != selectedItem) {
            if (selectedItem.getID() >= -1) {
                if (categoryType == LSeCategorySonType.eCategorySonShouru) {
                    if (listMode == 1) {
                        records = new ProfitIncExpCategoryAssetsDataSource(categoryType.getIndex(), selectedItem.getID()).buildGroups(beginDate, endDate, "");
                        totalAmount = bizApp.getTransactionBiz().sumByCategoryId(beginDate, endDate, selectedItem.getID(), "");
                    }
                    else if (listMode == 2) {
                        totalAmount = bizApp.getTransactionBiz().sumByCounterpart(beginDate, endDate, categoryType, selectedItem.getID(), "");
                        records = new ProfitIncExpCategoryFixedDataSource(categoryType.getIndex(), selectedItem.getID()).buildGroups(beginDate, endDate, "");
                    }
                    else {
                        totalAmount = bizApp.getTransactionBiz().sumByDetailItem(beginDate, endDate, selectedItem.getID(), LSeActivityType.eActShouRu.getIndex());
                        records = new ProfitIncExpTagDataSource(LSeActivityType.eActShouRu.getIndex(), selectedItem.getID()).buildGroups(beginDate, endDate, "");
                    }
                }
                else {
                    // On the eCategorySonZhichu side in listMode 1, a positive ID uses the
                    // category data and -1 uses the fixed-assets order source with
                    // sumExtraExpense. An ID of 0 matches neither branch, so it yields no records
                    // and keeps the previous total.
                    if (listMode == 1) {
                        if (selectedItem.getID() > 0) {
                            records = new ProfitIncExpCategoryAssetsDataSource(categoryType.getIndex(), selectedItem.getID()).buildGroups(beginDate, endDate, "");
                            totalAmount = bizApp.getTransactionBiz().sumByCategoryId(beginDate, endDate, selectedItem.getID(), "");
                        }
                        else if (selectedItem.getID() == -1) {
                            records = new ProfitFixedAssetsOrderSource().buildGroups(beginDate, endDate, "");
                            totalAmount = bizApp.getTransactionBiz().sumExtraExpense(beginDate, endDate, "", -1);
                        }
                    }
                    else if (listMode == 2) {
                        totalAmount = bizApp.getTransactionBiz().sumByCounterpart(beginDate, endDate, categoryType, selectedItem.getID(), "");
                        // In listMode 2 the counterpart total also includes sumExtraExpense for
                        // the same item ID.
                        totalAmount += bizApp.getTransactionBiz().sumExtraExpense(beginDate, endDate, "", selectedItem.getID());
                        records = new ProfitIncExpCategoryFixedDataSource(categoryType.getIndex(), selectedItem.getID()).buildGroups(beginDate, endDate, "");
                    }
                    else {
                        totalAmount = bizApp.getTransactionBiz().sumByDetailItem(beginDate, endDate, selectedItem.getID(), LSeActivityType.eActZhiChu.getIndex());
                        records = new ProfitIncExpTagDataSource(LSeActivityType.eActZhiChu.getIndex(), selectedItem.getID()).buildGroups(beginDate, endDate, "");
                    }
                }
            }
            else if (selectedItem.getID() == -1000) {
                totalAmount = bizApp.getTransactionBiz().sumByCategorySonType(beginDate, endDate, categoryType, "");
                records = new ProfitIncExpRecordDataSource(categoryType.getIndex()).buildGroups(beginDate, endDate, "");
                if (categoryType == LSeCategorySonType.eCategorySonZhichu) {
                    totalAmount += bizApp.getTransactionBiz().sumExtraExpense(beginDate, endDate, "", -1);
                }
            }
        }
        return records;
    }

    @Override
    protected String getStatusTitle() {
        String title = "";
        // The detail-total title is used only in listMode 3 with an item other than -1000;
        // otherwise the plain total title is used.
        if (selectedItem.getID() != -1000 && listMode == 3) {
            title = categoryType == LSeCategorySonType.eCategorySonShouru
                    ? "当期收入明细总额": "当期费用明细总额";
        } else {
            title = categoryType == LSeCategorySonType.eCategorySonShouru
                    ? "当期收入总额" : "当期费用总额";
        }
        return title;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new ProfitIncExpDetailAdapter(this, activity, records);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xff3473a8;
    }
}
