/*
 * Shows the report menu as a list of report categories and opens the matching report screen when a
 * row is tapped. getDataList builds the rows, each with an icon, a title and a report source, and
 * createListAdapter renders them. onItemClick reads the tapped row back from the adapter and
 * switches on its report source to choose a tab fragment. It launches that fragment inside
 * LSUIOptionActivity with the row as its parameter. A send box in the layout is bound to this
 * fragment in initControls; on resume it is shown or hidden by the pro activation state, and while
 * activated its pending-report count is refreshed.
 */
package com.renmevo.littlestore.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;
import com.renmevo.littlestore.ui.report.debitandcredit.LSARAndAPReportTabFragment;
import com.renmevo.littlestore.ui.report.fixedassets.LSLiabilitiesReportTabFragment;
import com.renmevo.littlestore.ui.report.goods.LSGoodsSalesByUserReportTabFragment;
import com.renmevo.littlestore.ui.report.goods.LSGoodsSalesReportTabFragment;
import com.renmevo.littlestore.ui.report.goods.LSGoodsStocksReportTabFragment;
import com.renmevo.littlestore.ui.report.member.LSMemberStoredValueReportTabFragment;
import com.renmevo.littlestore.ui.report.profit.LSIncAndExpReportTabFragment;
import com.renmevo.littlestore.ui.report.profit.LSProfitAndLossReportTabFragment;

import java.util.ArrayList;

public class LSReportCategoryFragment extends LSListFragment {

    /**
     * Bound in initControls and used on every resume, so ls_report_category_list must contain a
     * view with id sendBox of this type.
     */
    protected LSReportSendBox sendBox;

    @Override
    protected BaseListAdapter createListAdapter() {
        // Renders the shared records list with the report-category adapter.
        return new ReportOptionAdapter(activity, records);
    }

    @Override
    protected ArrayList getDataList() {
        // Row order here sets the display order; onItemClick looks rows up by position in the
        // adapter, not by a fixed index, so reordering rows needs no change there.
        ArrayList items = new ArrayList();
        LSReportCategoryItem item;

        item = new LSReportCategoryItem();
        item.setIconResId(R.drawable.icon_liabilities_report);
        item.setTitle("资产负债表");
        item.setReportSource(LSeReportSource.kReportBalanceSheet);
        items.add(item);

        item = new LSReportCategoryItem();
        item.setReportSource(LSeReportSource.kReportProfit);
        item.setIconResId(R.drawable.icon_profit_and_loss_report);
        item.setTitle("损益表");
        items.add(item);

        item = new LSReportCategoryItem();
        item.setReportSource(LSeReportSource.kReportIncome);
        item.setIconResId(R.drawable.icon_income_report);
        item.setTitle("收入明细表");
        items.add(item);

        item = new LSReportCategoryItem();
        item.setReportSource(LSeReportSource.kReportFee);
        item.setIconResId(R.drawable.icon_expend_report);
        item.setTitle("费用明细表");
        items.add(item);

        item = new LSReportCategoryItem();
        item.setReportSource(LSeReportSource.kReportGoodsSell);
        item.setIconResId(R.drawable.icon_goods_report);
        item.setTitle("商品销售明细表");
        items.add(item);

        item = new LSReportCategoryItem();
        item.setReportSource(LSeReportSource.kReportGoodsSellByCustomer);
        item.setIconResId(R.drawable.icon_report_goods_sales_by_user);
        item.setTitle("客户销售统计表");
        items.add(item);

        // The stored-value row is added only when the structure biz reports members, so the list
        // has eight rows without members and nine with them.
        if (bizApp.getStructureBiz().hasMembers()) {
            item = new LSReportCategoryItem();
            item.setReportSource(LSeReportSource.kReportStoredValueMember);
            item.setIconResId(R.drawable.icon_member_stored_value_report);
            item.setTitle("客户储值统计表");
            items.add(item);
        }

        item = new LSReportCategoryItem();
        item.setReportSource(LSeReportSource.kReportDebitCredit);
        item.setIconResId(R.drawable.icon_report_ar_and_ap);
        item.setTitle("应收应付统计表");
        items.add(item);

        item = new LSReportCategoryItem();
        item.setReportSource(LSeReportSource.kReportGoodsStock);
        item.setIconResId(R.drawable.icon_report_goods_stocks);
        item.setTitle("商品库存统计表");
        items.add(item);

        return items;
    }

    @Override
    public String getNavBarTitle() {
        return "报表";
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_report_category_list;
    }

    @Override
    protected void initControls() {
        super.initControls();
        sendBox = (LSReportSendBox) view.findViewById(R.id.sendBox);
        sendBox.setFragment(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // -1 makes the first onFragmentResume see a mismatch with the update count, unless that
        // count is itself -1, and so load the list.
        proVersionSwitchCount = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onFragmentResume() {
        // Reloads only when the pro verification update count has changed since the last reload or
        // hasRefreshData asks for one. The count is stored afterwards so later resumes skip the
        // reload.
        if (proVersionSwitchCount != proVerification.getUpdateCount() || hasRefreshData) {
            refresh();
            proVersionSwitchCount = proVerification.getUpdateCount();
                // The send box is visible only while pro is activated.
                sendBox.setVisibility(proVerification.isActivated() ? View.VISIBLE : View.GONE);
                hasRefreshData = false;

        }

        // The pending count is updated on every resume while activated, even when the list was not
        // reloaded.
        if (proVerification.isActivated()) {
            sendBox.updateCount();
        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        super.onItemClick(adapterView, view, position, id);

        LSFragment fragment = null;
        // The row is read from the adapter's items by position, so it matches the tapped row
        // whether or not the member row is present.
        LSReportCategoryItem item = (LSReportCategoryItem) ((BaseListAdapter) listView.getAdapter()).getItems().get(position);
        switch (item.getReportSource()) {
            case kReportBalanceSheet:
                fragment = new LSLiabilitiesReportTabFragment();
                break;
            case kReportProfit:
                fragment = new LSProfitAndLossReportTabFragment();
                break;
            // Income and fee rows both open the same tab fragment; the row passed through
            // setParams carries the report source that tells them apart.
            case kReportIncome:
                fragment = new LSIncAndExpReportTabFragment();
                break;
            case kReportFee:
                fragment = new LSIncAndExpReportTabFragment();
                break;
            case kReportGoodsSell:
                fragment = new LSGoodsSalesReportTabFragment();
                break;
            case kReportGoodsSellByCustomer:
                fragment = new LSGoodsSalesByUserReportTabFragment();
                break;
            case kReportDebitCredit:
                fragment = new LSARAndAPReportTabFragment();
                break;
            case kReportGoodsStock:
                fragment = new LSGoodsStocksReportTabFragment();
                break;
            case kReportStoredValueMember:
                fragment = new LSMemberStoredValueReportTabFragment();
                break;
            default:
                super.onItemClick(adapterView, view, position, id);
                break;
        }

        // fragment stays null only on the default branch, so an unhandled report source opens
        // nothing.
        if (fragment != null) {
            fragment.setParams(item);
            startActivityWithFragment(fragment, 0, LSUIOptionActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
