/*
 * Shows a two-tab grouped list of purchase or sale orders over a date range. The caller sets
 * goodsListShowType, and getDataList maps it to activityType, fills queryResult and builds groups
 * with a loader chosen by listMode. Tapping a child row opens a detail group list. That list
 * receives the same show type, dates, list mode and date bar format.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSTabRecordGroupListFragment;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

public class LSGoodsPurchaseSellRecordListFragment extends LSTabRecordGroupListFragment {
	
	@Override
	public String[] getTabTitles() {
    	// These titles are also handed to the adapter when it is created.
    	String[] titles = {
        	"按货品", "按对方"
        };
    	return titles;
    }
    
    /**
     * Left null unless setGoodsListShowType is called; null is treated as purchase.
     */
    protected LSeGoodsListShowType goodsListShowType;

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    public void setGoodsListShowType(LSeGoodsListShowType goodsListShowType) {
        this.goodsListShowType = goodsListShowType;
    }

    @Override
    protected ArrayList getDataList() {
        // Any value other than sell, including null, maps to purchase.
        this.activityType = (this.goodsListShowType == LSeGoodsListShowType.kGoodsListSell ? LSeActivityType.eActXiaoShou : LSeActivityType.eActCaiGou);

        this.queryResult = this.bizApp.getTransactionBiz().listGoodsRecords(this.beginDate, this.endDate, this.activityType.getIndex(), 0, "");

        ArrayList records;

        // listMode 1 groups with GoodsOrderLoader and any other mode with StructureOrderLoader;
        // both use the same activity index and dates as queryResult.
        if (this.listMode == 1) {
            GoodsOrderLoader l = new GoodsOrderLoader(this.activityType.getIndex());
            records = l.buildGroups(this.beginDate, this.endDate, "");
        } else {
            StructureOrderLoader l = new StructureOrderLoader(this.activityType.getIndex());
            records = l.buildGroups(this.beginDate, this.endDate, "");
        }

        this.processRecords(records);

        return records;
    }

    @Override
    protected String getStatusTitle() {
        return (this.goodsListShowType == LSeGoodsListShowType.kGoodsListSell ? "当期销售总额" : "采购总额");
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new GoodsPurchaseSellRecordAdapter(this, this.activity, this.records, this.getTabTitles(), this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View childView, int groupPosition, int childPosition, long id) {
        // The adapter's child items must be LSUITransListOrderRecordExt for this cast to hold.
        LSUITransListOrderRecordExt orderItem = (LSUITransListOrderRecordExt) this.getChildItem(parent, childView, groupPosition, childPosition, id);
        this.linkedListFragment = new LSGoodsPurchaseSellDetailGroupListFragment();
        // The detail list chooses purchase or sale from this show type, so it sees the same kind
        // of records as this list.
        this.linkedListFragment.buildParamsWithTypeAndDates(orderItem, this.goodsListShowType, this.beginDate, this.endDate);
        this.linkedListFragment.setListMode(this.listMode);
        this.linkedListFragment.setDateBarTitleFmt(this.dateBarTitleFmt);
        this.startActivityWithFragment(this.linkedListFragment);
        return true;
    }

    @Override
    protected String formatTotal() {
        return super.formatTotal();
    }
}
