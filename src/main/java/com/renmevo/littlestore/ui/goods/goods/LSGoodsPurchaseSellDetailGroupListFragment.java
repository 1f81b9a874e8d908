/*
 * Shows grouped purchase or sale detail records, either for one record picked in the order list or
 * for all records in the range. getDataList first derives activityType3 from the list show type.
 * It then chooses a loader by the record ID and listMode, fills queryResult and runs the groups
 * through processRecords. activityType3 also sets the starting tab of the search fragment.
 * createTargetFragment opens the order editor as a purchase or a sale.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSGoodsPurchaseSellDetailGroupListFragment extends LSRecordDetailGroupListFragment {
    /**
     * Set on each getDataList call; it is eActNone until the first load.
     */
    private LSeActivityType activityType3 = LSeActivityType.eActNone;

    @Override
    protected LSFragment createTargetFragment() {
        targetFragment = new LSGoodsOrderEditTabFragment();
        // Any type other than purchase, including sell, opens the editor as a sale.
        targetFragment.setParams(0, type == LSeGoodsListShowType.kGoodsListPurchase ? LSeActivityType.eActCaiGou : LSeActivityType.eActXiaoShou);
        return targetFragment;
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment() {
        return new LSGoodsSearchDetailGroupListFragment();
    }

    @Override
    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment fragment) {
        super.bindSearchParams(fragment);

        // The search screen starts on the tab with the same index as the activity type and uses
        // the same list mode.
        fragment.setSelectedIndex(this.activityType3.getIndex());
        fragment.setListMode(this.listMode);
    }

    @Override
    protected ArrayList getDataList() {
        ArrayList reocrds;

        // Types other than sell or purchase give eActNone.
        if (type == LSeGoodsListShowType.kGoodsListSell) {
            this.activityType3 = LSeActivityType.eActXiaoShou;
        } else if (type == LSeGoodsListShowType.kGoodsListPurchase) {
            this.activityType3 = LSeActivityType.eActCaiGou;
        } else {
            this.activityType3 = LSeActivityType.eActNone;
        }

        // A non-negative ID restricts the records to that one record. A negative ID loads every
        // record of the activity type, passing 0 as the ID.
        if (this.transRecord.getID() >= 0) {

            // listMode 1 groups records with GoodsDetailLoader; any other mode uses the by-status
            // query and StructureDetailLoader.
            if (this.listMode == 1) {
                this.queryResult = this.bizApp.getTransactionBiz().listGoodsRecords(this.beginDate, this.endDate, this.activityType3.getIndex(), this.transRecord.getID(), "");
                GoodsDetailLoader sl = new GoodsDetailLoader(this.activityType3.getIndex(), this.transRecord.getID());
                reocrds = sl.buildGroups(this.beginDate, this.endDate, "");
            } else {
                this.queryResult = this.bizApp.getTransactionBiz().listGoodsRecordsByStatus(this.beginDate, this.endDate, this.activityType3.getIndex(), this.transRecord.getID(), "");
                StructureDetailLoader sl = new StructureDetailLoader(this.activityType3.getIndex(), this.transRecord.getID());
                reocrds = sl.buildGroups(this.beginDate, this.endDate, "");
            }

        } else {
            this.queryResult = this.bizApp.getTransactionBiz().listGoodsRecords(this.beginDate, this.endDate, this.activityType3.getIndex(), 0, "");
            GoodsDetailAllLoader sl = new GoodsDetailAllLoader(this.activityType3.getIndex());
            reocrds = sl.buildGroups(this.beginDate, this.endDate, "");
        }
        // The groups are processed before they are returned, so callers receive the processed
        // list.
        this.processRecords(reocrds);

        return reocrds;
    }

    @Override
    protected String getStatusTitle() {
        // Every type other than sell gets the purchase total title.
        return this.type == LSeGoodsListShowType.kGoodsListSell ? "当期销售总额" : "采购总额";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new GoodsPurchaseSellDetailAdapter(this, this.activity, this.records);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return -10985856;
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

}
