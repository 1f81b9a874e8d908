/*
 * Lists income or expense totals per tag for a date range, and opens a line chart for a tag when
 * its row is tapped. getShowDataType both returns the data type and, as a side effect, sets
 * categorySonType. fetchDatas passes that category to getTagStatItems, so the category used in the
 * query is whichever one the latest getShowDataType call chose. refreshControls switches between
 * the list and the no-data view and attaches the adapter lazily. Each resume of the fragment
 * triggers a full refresh.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.bean.ui.stat.LSTagStatItem;
import com.renmevo.littlestore.ui.common.LSNoDataHintView;
import com.renmevo.littlestore.ui.common.chart.LSChartFragment;
import com.renmevo.littlestore.ui.common.chart.LSLineChartActivity;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

public class LSGoodsPriceTagChartListFragment extends LSChartFragment implements AdapterView.OnItemClickListener {

    protected LinearLayout contentLayout2;
    protected LSNoDataHintView noDataView;
    protected ListView listView;
    protected BaseListAdapter adapter;

    /**
     * Starts as income, so a fetch before any getShowDataType call queries income tags.
     */
    protected LSeCategorySonType categorySonType = LSeCategorySonType.eCategorySonShouru;

    @Override
    protected int getDateSwitchBarType() {
        return 1;
    }

    @Override
    protected LSeShowDataType getShowDataType() {
        LSeShowDataType showDataType;
        // Although listed first, default matches every index other than 1, including 0, which
        // selects income.
        switch (selectedIndex) {
            default:
                categorySonType = LSeCategorySonType.eCategorySonShouru;
                showDataType = LSeShowDataType.kChangeIncome;
                break;
            case 1:
                categorySonType = LSeCategorySonType.eCategorySonZhichu;
                showDataType = LSeShowDataType.kChangeExpenses;
                break;
        }

        return showDataType;
    }

    @Override
    protected ArrayList createPopupMenuItems() {
        ArrayList menuItems = new ArrayList();
        menuItems.add(PopupMenuItem.create(0, "收入明细项目", R.drawable.icon_pie_chart_doc_updown));
        menuItems.add(PopupMenuItem.create(1, "费用明细项目", R.drawable.icon_pie_chart_box_down));
        return menuItems;
    }

    @Override
    public String getNavBarTitle() {
        return "收入明细项目";
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.icon_btn_menu;
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_list_root;
    }

    @Override
    protected void initControls() {
        super.initControls();

        // The adapter is created here but only given to the list in refreshControls, once there is
        // data to show.
        this.listView = (ListView) this.view.findViewById(R.id.vList);
        this.listView.setOnItemClickListener(this);
        this.adapter = createAdapter();

        this.contentLayout2 = (LinearLayout) this.view.findViewById(R.id.llContent);
        this.noDataView = (LSNoDataHintView) this.view.findViewById(R.id.llNoData);
    }

    @Override
    protected String getDataHintText() {
        return "还没有数据";
    }

    @Override
    protected ArrayList fetchDatas() {
        return this.bizApp.getTransactionBiz().getTagStatItems(this.beginDate, this.endDate, this.categorySonType);
    }

    protected BaseListAdapter createAdapter() {
        // Built over the datas held at init time; refreshControls only notifies it afterwards.
        return new GoodsPriceTagChartAdapter(this, this.activity, this.datas);
    }

    @Override
    public void onFragmentResume() {
        this.refresh();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position indexes datas directly, so the adapter's rows must be in the same order as
        // datas.
        LSTagStatItem tagStatItem = (LSTagStatItem) this.datas.get(position);

        LSGoodsPriceTagLineChartFragment lineChartFragment = new LSGoodsPriceTagLineChartFragment();
        // The child chart receives the tapped tag, the current income or expense category and the
        // same begin and end dates, so it covers the period shown in this list.
        lineChartFragment.setParams(tagStatItem, this.categorySonType);
        lineChartFragment.setBeginDate(this.beginDate);
        lineChartFragment.setEndDate(this.endDate);
        this.startActivityWithFragment(lineChartFragment, LSLineChartActivity.class);
    }

    @Override
    public void refreshControls() {
        super.refreshControls();

        // With an empty result the list area is hidden and the no-data hint is shown instead.
        if (this.datas.size() > 0) {
            this.contentLayout2.setVisibility(View.VISIBLE);
            this.noDataView.setVisibility(View.GONE);

            // The adapter is set on the first refresh that has data; later refreshes only notify
            // it of the change.
            if (this.listView.getAdapter() == null) {
                this.listView.setAdapter(this.adapter);
            } else {
                this.adapter.notifyDataSetChanged();
            }
        } else {
            this.contentLayout2.setVisibility(View.GONE);
            this.noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();
    }
}
