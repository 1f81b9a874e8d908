/*
 * Shows the income or expense records behind one selected item of a profit list, with a period
 * total above them. getDataList reads the selected item's ID, listMode and categorySonType to
 * choose one record data source and the matching sum calls on the transaction service, and it
 * fills totalAmount as a side effect. categorySonType is taken from the inherited type field in
 * initDatas. Every later choice depends on initDatas having run first: the edit screen, the search
 * index bound for LSProfitSearchDetailGroupListFragment and the status title.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSProfitIncExpTagDetailGroupListFragment extends
        LSRecordDetailGroupListFragment {

    /**
     * Income or expense side of this screen; every two-way choice here treats any value other than
     * eCategorySonShouru as the expense side.
     */
    public LSeCategorySonType categorySonType;

    /**
     * Opens the profit edit tabs preset to the income or expense activity type, and also keeps the
     * instance in editFragment for the base class.
     */
    @Override
    protected LSFragment createTargetFragment() {
        LSProfitEditTabFragment fragment = new LSProfitEditTabFragment();
        fragment.setParams(
                0,
                categorySonType == LSeCategorySonType.eCategorySonShouru ? LSeActivityType.eActShouRu
                        : LSeActivityType.eActZhiChu);
        this.editFragment = fragment;
        return this.editFragment;
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSProfitSearchDetailGroupListFragment();
    }

    @Override
    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment fragment) {
        super.bindSearchParams(fragment);

        // Index 1 or 2 selects the income or expense case in
        // LSProfitSearchDetailGroupListFragment.getDataList, and the copied listMode picks the
        // data source inside that case, so the search lists the same kind of records as this
        // screen.
        fragment.setSelectedIndex(categorySonType == LSeCategorySonType.eCategorySonShouru ? 1
                : 2);
        fragment.setListMode(this.listMode);
    }

    /**
     * Builds the groups and sets totalAmount from the selected item's ID. With no selected item,
     * or with an ID below -1 other than -1000, it returns an empty list and leaves totalAmount as
     * it was.
     */
    @Override
    protected ArrayList getDataList() {
        ArrayList records = new ArrayList();

        if (this.selectedItem != null)
            if (this.selectedItem.getID() < -1) {
                // an ID of -1000 covers the whole category
                if (this.selectedItem.getID() == -1000) {
                    this.totalAmount = this.bizApp
                            .getTransactionBiz()
                            .sumByCategorySonType(this.beginDate, this.endDate, categorySonType, "");

                    ProfitIncExpRecordDataSource ds = new ProfitIncExpRecordDataSource(
                            categorySonType.getIndex());

                    records = ds.buildGroups(this.beginDate,
                            this.endDate, "");

                    // For the whole expense category, the extra expense sum for item ID -1 is
                    // added on top of the category sum, so the shown total is category sum plus
                    // that extra expense.
                    if (categorySonType == LSeCategorySonType.eCategorySonZhichu) {
                        this.totalAmount += this.bizApp
                                .getTransactionBiz()
                                .sumExtraExpense(this.beginDate, this.endDate, "",
                                        -1);
                    }
                }
            } else if (this.selectedItem.getID() >= -1) {
                if (categorySonType == LSeCategorySonType.eCategorySonShouru) {
                    // Income in listMode 1 uses the category-assets source with sumByCategoryId;
                    // any other mode uses the category-fixed source with sumByCounterpart for the
                    // same ID.
                    if (this.listMode == 1) {
                        ProfitIncExpCategoryAssetsDataSource ds = new ProfitIncExpCategoryAssetsDataSource(
                                categorySonType.getIndex(), this.selectedItem.getID());
                        records = ds.buildGroups(this.beginDate,
                                this.endDate, "");

                        // 计算合计
                        this.totalAmount = this.bizApp
                                .getTransactionBiz()
                                .sumByCategoryId(this.beginDate,
                                        this.endDate,
                                        this.selectedItem.getID(), "");
                    } else {
                        this.totalAmount = this.bizApp
                                .getTransactionBiz()
                                .sumByCounterpart(this.beginDate, this.endDate, categorySonType, this.selectedItem.getID(), "");

                        ProfitIncExpCategoryFixedDataSource ds = new ProfitIncExpCategoryFixedDataSource(
                                categorySonType.getIndex(), this.selectedItem.getID());
                        records = ds.buildGroups(this.beginDate,
                                this.endDate, "");
                    }
                } else {
                    if (this.listMode == 1) {
                        // Expense in listMode 1 splits by ID: a positive ID uses the
                        // category-assets source, and -1 uses the fixed-assets order source with
                        // the extra expense sum for -1. ID 0 matches neither branch, giving an
                        // empty list and an unchanged total.
                        if (this.selectedItem.getID() > 0) {
                            ProfitIncExpCategoryAssetsDataSource ds = new ProfitIncExpCategoryAssetsDataSource(
                                    categorySonType.getIndex(),
                                    this.selectedItem.getID());
                            records = ds.buildGroups(this.beginDate,
                                    this.endDate, "");

                            // 计算合计
                            this.totalAmount = this.bizApp
                                    .getTransactionBiz()
                                    .sumByCategoryId(this.beginDate,
                                            this.endDate,
                                            this.selectedItem.getID(), "");
                        } else if (this.selectedItem.getID() == -1) {
                            ProfitFixedAssetsOrderSource ds = new ProfitFixedAssetsOrderSource();
                            records = ds.buildGroups(this.beginDate, this.endDate, "");
                            this.totalAmount = this.bizApp
                                    .getTransactionBiz()
                                    .sumExtraExpense(this.beginDate,
                                            this.endDate,
                                            "", -1);
                        }
                    } else {
                        this.totalAmount = this.bizApp
                                .getTransactionBiz()
                                .sumByCounterpart(this.beginDate, this.endDate, categorySonType, this.selectedItem.getID(), "");

                        // The extra expense for the same item ID is added to the counterpart sum;
                        // for example, a counterpart sum of 300 plus extra expense of 50 shows
                        // 350.
                        this.totalAmount += this.bizApp
                                .getTransactionBiz()
                                .sumExtraExpense(this.beginDate, this.endDate, "",
                                        this.selectedItem.getID());

                        ProfitIncExpCategoryFixedDataSource ds = new ProfitIncExpCategoryFixedDataSource(
                                categorySonType.getIndex(), this.selectedItem.getID());
                        records = ds.buildGroups(this.beginDate,
                                this.endDate, "");
                    }
                }
            }

        return records;
    }

    @Override
    protected String getStatusTitle() {
        // Label above totalAmount: the period income total for income, the period expense total
        // for any other side.
        return categorySonType == LSeCategorySonType.eCategorySonShouru ? "当期收入总额"
                : "当期费用总额";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new ProfitIncExpTagDetailGroupListAdapter(this, activity,
                records);
    }

    /**
     * Same navigation bar colour value as the other profit screens in this package.
     */
    @Override
    protected int getNavBarBackgroundColor() {
        return -13339736;
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Runs after super.initDatas(). type must hold an LSeCategorySonType or null, or the cast
        // throws ClassCastException.
        categorySonType = (LSeCategorySonType) this.type;
    }

}
