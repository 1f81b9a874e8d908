/*
 * Group-list fragment that loads its records in the background and switches between the list and a
 * hint view. initControls places an LSNoDataHintView beside the list, and loadData starts a
 * LoadRecordsTask unless one is flagged as running. updateDataHint chooses what is visible from
 * the record count. openRecord picks an edit screen from a record's activity type and starts it
 * with the record's id.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSNoDataHintView;
import com.renmevo.littlestore.ui.capitalstock.LSCSEditTabFragment;
import com.renmevo.littlestore.ui.fixedassets.LSFixedAssetsOrderEditTabFragment;
import com.renmevo.littlestore.ui.fund.LSFundEditTabFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsOrderEditTabFragment;
import com.renmevo.littlestore.ui.loan.LSLoanEditTabFragment;
import com.renmevo.littlestore.ui.profit.LSProfitEditTabFragment;

/**
 * 后台加载数据的分组列表：加载中/无数据的提示
 */
public class LSAsyncGroupListFragment extends LSGroupListFragment {
    public boolean autoLoad = true;
    /**
     * Set by loadData to block a second task; this class never resets it.
     */
    public boolean loading = false;
    public LSeActivityType activityType;

    protected LSNoDataHintView noDataHintView;

    @Override
    protected void initControls() {
        super.initControls();

        // contentView is the view that updateDataHint hides when there are no records.
        contentView = listView;
        noDataHintView = new LSNoDataHintView(activity);
        noDataHintView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(noDataHintView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void loadData() {
        if (!loading) {
            // Flagged before the task starts, so refresh calls made while loading start nothing.
            loading = true;
            new LoadRecordsTask(this).execute();
        }
    }

    @Override
    public void refresh() {
        loadData();
    }

    protected String getEmptyHint() {
        return "暂无数据";
    }

    protected void updateDataHint(LSDatasProcHintType hintType) {
        noDataHintView.setDataHintView(hintType, getEmptyHint());
        // Visibility follows the records, not hintType. A Loading hint appears only while records
        // are empty, and a non-empty list stays shown whatever hint is set.
        if (records != null && records.size() > 0) {
            noDataHintView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            noDataHintView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    protected void showLoading() {
        updateDataHint(LSDatasProcHintType.Loading);
    }

    protected void showNoData() {
        updateDataHint(LSDatasProcHintType.NoData);
    }

    protected LSFragment createTargetFragment() {
        // Default for activity types without an edit screen of their own; returning null makes
        // openRecord do nothing.
        return null;
    }

    // 记录按其业务打开对应的编辑页面，其余的由列表的目标页面打开
    protected LSFragment createEditFragment(LSeActivityType type) {
        // Several types share one edit screen: eActShouRu and eActZhiChu both open
        // LSProfitEditTabFragment. Any type not listed falls back to createTargetFragment.
        switch (type) {
            case eActShouRu:
            case eActZhiChu:
                return new LSProfitEditTabFragment();
            case eActZhuanZhang:
                return new LSFundEditTabFragment();
            case eActShouKuan:
            case eActZhiKuan:
                return new LSLoanEditTabFragment();
            case eActCaiGou:
            case eActXiaoShou:
            case eActCaiGouTuiHuo:
            case eActXiaoShouTuiHuo:
            case eActPreSellOrder:
                return new LSGoodsOrderEditTabFragment();
            case eActGuDingZiChanGouZhi:
            case eActGuDingZiChanChuShou:
                return new LSFixedAssetsOrderEditTabFragment();
            case eActGuBenZengJia:
            case eActGuBenJianShao:
            case eActFenHong:
                return new LSCSEditTabFragment();
            default:
                return createTargetFragment();
        }
    }

    public void openRecord(LSUITransListRecord record) {
        // The chosen fragment is stored in targetFragment. If it is non-null, it gets the record's
        // id and activity type before being started.
        targetFragment = createEditFragment(LSeActivityType.find(record.getActivityID()));
        if (targetFragment != null) {
            targetFragment.setParams(record.getID(), LSeActivityType.find(record.getActivityID()));
            startActivityWithFragment(targetFragment);
        }
    }
}
