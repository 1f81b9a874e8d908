/*
 * Hosts the goods stock report in one tab, filtered by storage. initDatas creates a storage with
 * the default ID, the choice button lets the user pick another, and handleResult stores the pick
 * and relabels the button. queryData asks the transaction service for stock over the date range
 * for that storage. pushToFragments copies the dates, display format, source, data and storage
 * into each report fragment before refreshing it.
 */
package com.renmevo.littlestore.ui.report.goods;

import android.view.View;
import android.widget.Button;

import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.report.LSReportFragment;
import com.renmevo.littlestore.ui.report.LSReportTabFragment;
import com.renmevo.littlestore.ui.storage.LSStorageChoiceListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSGoodsStocksReportTabFragment extends LSReportTabFragment {
    /**
     * The current storage filter; an ID above 0 means one storage, and any other ID means all
     * storages.
     */
    protected LSStorage storage;

    /**
     * Default storage ID used by initDatas; 0 shows the all-storages label.
     */
    public int getDefaultStorageId() {
        return 0;
    }

    @Override
    public ArrayList createTabItems() {
        ArrayList list = new ArrayList();
        LSTitledTabItem item;
        LSReportFragment fragment;

        item = new LSTitledTabItem();
        fragment = new LSGoodsStocksReportFragment();
        fragment.setParams(reportSource);
        item.setFragment(fragment);
        item.setTag(item.getFragment().getNavBarTitle());
        list.add(item);
        return list;
    }

    @Override
    protected Object createPlaceholder() {
        return storage;
    }

    @Override
    protected boolean isExpandable() {
        return true;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected void onChoiceClicked(Button button) {
        LSStorageChoiceListFragment fragment = new LSStorageChoiceListFragment();
        HashMap params = new HashMap();
        params.put("isShowAllStorageItem", true);
        params.put("storage", storage);
        fragment.setParams(params);
        startActivityWithFragment(fragment);
    }

    @Override
    protected void handleResult(Object extra) {
        storage = (LSStorage)extra;
        onExtraData(extra);
    }

    @Override
    protected void onExtraData(Object extra) {
        LSStorage obj = (LSStorage)extra;
        String storageName = (obj.getID() > 0) ? storage.getName() : "仓库:所有";
        choiceButton.setText(storageName);
    }

    @Override
    protected ArrayList queryData() {
        // Relies on initDatas having created storage.
        return bizApp.getTransactionBiz().queryGoodsStock(beginDate, endDate, storage.getID());
    }

    @Override
    public String getNavBarTitle() {
        return "商品库存统计表";
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        storage = new LSStorage();
        storage.setID(getDefaultStorageId());
    }

    @Override
    protected void initControls() {
        super.initControls();
        // The storage chooser is hidden unless the product is activated and more than one storage
        // exists.
        if(!proVerification.isActivated() || bizApp.getStorageBiz().hasSingleStorage()) {
            toolBar.setVisibility(View.GONE);
        }
        else {
            toolBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void pushToFragments() {
        LSReportFragment fragment;
        for( LSTitledTabItem item : (ArrayList<LSTitledTabItem>) tabItems ) {
            fragment = (LSReportFragment)item.getFragment();
            fragment.selectedDate = date;
            fragment.beginDate2 = beginDate;
            fragment.endDate2 = endDate;
            fragment.dateBarTitleFmt3 = dateShowType;
            fragment.reportSource = reportSource;
            fragment.extraItems = dataList;
            // The storage becomes the fragment's tag, which its buildRequestItem reads for export.
            fragment.tag = storage;
            // Fragments that are not ready yet still receive the values but are not refreshed
            // here.
            if(fragment.isReady()) {
                fragment.refresh();
            }
        }
    }
}
