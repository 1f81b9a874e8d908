package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSNoDataHintView;

/**
 * 后台加载数据的分组列表：加载中/无数据的提示
 */
public class LSAsyncGroupListFragment extends LSGroupListFragment {
    public boolean autoLoad = true;
    public boolean loading = false;
    public LSeActivityType activityType;

    protected LSNoDataHintView noDataHintView;

    @Override
    protected void initControls() {
        super.initControls();

        contentView = listView;
        noDataHintView = new LSNoDataHintView(activity);
        noDataHintView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(noDataHintView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void loadData() {
        if (!loading) {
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
        return null;
    }

    public void openRecord(LSUITransListRecord record) {
        targetFragment = createTargetFragment();
        if (targetFragment != null) {
            targetFragment.setParams(record.getID(), LSeActivityType.find(record.getActivityID()));
            startActivityWithFragment(targetFragment);
        }
    }
}
