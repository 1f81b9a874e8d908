/*
 * Line chart fed by getTurnoverDays for one goods item or for all goods, between beginDate and
 * endDate. initDatas starts with a placeholder goods item with ID -1. handleActivityIntent
 * replaces it when a returned result carries an LSGoods, and fetchDatas passes the current goods
 * ID. The sub-fragment is a goods chart list with a show-all option.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.content.Intent;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.chart.linechart.LSLineChartFragment;

import java.util.ArrayList;

public class LSGoodsTurnoverLineChartFragment extends LSLineChartFragment {

    protected LSGoods goods;

    @Override
    protected void handleActivityIntent(Intent intent) {
        // Expects the intent to carry extras; a missing or non-LSGoods result_data leaves goods
        // unchanged.
        Object data = intent.getExtras().get("result_data");
        if (data != null && (data instanceof LSGoods)) {
            goods = (LSGoods) data;
        }
    }

    @Override
    protected ArrayList createPopupMenuItems() {
        ArrayList menuItems = new ArrayList();
        PopupMenuItem item1 = PopupMenuItem.create(0, "存货周转天数", R.drawable.icon_pie_chart_doc_updown);
        menuItems.add(item1);
        return menuItems;
    }

    @Override
    public String getNavBarTitle() {
        return "存货周转天数";
    }

    @Override
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.transparent;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Placeholder named "所有商品" with ID -1, matching the show-all option of the list from
        // createSubFragment.
        goods = new LSGoods();
        goods.setName("所有商品");
        goods.setID(-1);
    }

    @Override
    protected ArrayList fetchDatas() {
        // A null goods sends 0 as the goods ID.
        return bizApp.getTransactionBiz().getTurnoverDays(beginDate, endDate, goods == null ? 0 : goods.getID());
    }

    @Override
    protected LSFragment createSubFragment() {
        LSGoodsChartListFragment subViewController = new LSGoodsChartListFragment();
        subViewController.setShowAllOption(true);
        return subViewController;
    }

    @Override
    protected String getTitleText() {
        return "";
    }
}
