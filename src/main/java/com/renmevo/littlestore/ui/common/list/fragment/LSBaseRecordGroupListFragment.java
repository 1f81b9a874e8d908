/*
 * Transaction list bound to a date range. initDatas fixes the current date and title format, and
 * initControls inserts an LSDateSwitchBar above the list and an optional status button in the
 * footer. The bar's onSwitchBarReady callback copies its date and range into the fragment and
 * reloads. processRecords sums record amounts into totalAmount, which updateStatus shows on the
 * status button after each refreshControls. Tapping that button, when isMenuEnabled allows it,
 * builds a popup menu of labelled amounts from getMenuLabels and getValueList.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuDelegate;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.common.ui.popupmenu.SFListPopupMenu;
import com.renmevo.common.ui.popupmenu.SFPopupMenu;
import com.renmevo.common.ui.popupview.SFPopupView;
import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.ui.common.dateswitchbar.DateSwitchBarCallback;
import com.renmevo.littlestore.ui.common.dateswitchbar.LSDateSwitchBar;
import com.velmefen.common.utils.AppHelper;

import java.util.ArrayList;
import java.util.Date;

/**
 * 按日期范围的交易记录列表：顶部日期切换栏，底部状态栏（合计），状态栏的明细菜单
 */
public class LSBaseRecordGroupListFragment extends LSAsyncGroupListFragment implements DateSwitchBarCallback, PopupMenuDelegate, View.OnClickListener {
    /**
     * Sum of the loaded records' amounts, rebuilt from zero by processRecords.
     */
    public double totalAmount;
    protected Date currentDate;

    protected LinearLayout dateBarContainer;
    protected LSDateSwitchBar dateSwitchBar;
    protected LinearLayout footer;
    protected Button statusButton;

    protected ArrayList queryResult;
    protected ArrayList menuItems = new ArrayList();
    protected SFListPopupMenu popupMenu;

    @Override
    public int getViewResId() {
        return R.layout.ls_record_group_list_root;
    }

    @Override
    public String getRefreshType() {
        return "transaction";
    }

    @Override
    public LSeDateBarTitleFmt getDateBarTitleFmt() {
        // Falls back to the month format unless a format is already set, for example by the date
        // bar.
        return dateBarTitleFmt == null ? LSeDateBarTitleFmt.kDateBarTitleMonth : dateBarTitleFmt;
    }

    // 日期栏可选的日期方式：1年 2月 4日 8自定义
    protected int getDateBarStyle() {
        // 15 is 1+2+4+8, so all four options are offered; a subclass returning 3 would offer year
        // and month only.
        return 15;
    }

    // 0 日期范围，1 截止日期
    protected int getSwitchBarIndex() {
        return 0;
    }

    protected boolean hasStatusBar() {
        return true;
    }

    protected String getStatusTitle() {
        return "";
    }

    // 合计：各组条目金额之和
    protected void processRecords(ArrayList groups) {
        // Reset first so repeated calls do not accumulate. Only LSUITransListRecord children
        // inside LSUITransComplexItem groups count, so records of 10.5 and 4.5 give 15.0.
        totalAmount = 0;
        for (Object group : groups) {
            if (group instanceof LSUITransComplexItem) {
                for (Object obj : ((LSUITransComplexItem) group).getElements()) {
                    if (obj instanceof LSUITransListRecord) {
                        totalAmount += ((LSUITransListRecord) obj).getAmount();
                    }
                }
            }
        }
    }

    protected String formatTotal() {
        return AppHelper.formatMoney(totalAmount);
    }

    protected Boolean isMenuEnabled() {
        return false;
    }

    protected String[] getMenuLabels() {
        return new String[0];
    }

    protected ArrayList getValueList() {
        return new ArrayList();
    }

    protected ArrayList buildMenuItems() {
        // The same list object is cleared and refilled on each build.
        menuItems.clear();

        ArrayList values = getValueList();
        String[] labels = getMenuLabels();
        // Pairing stops at the shorter input: three labels with two values give two items.
        for (int i = 0; i < labels.length && i < values.size(); i++) {
            Object value = values.get(i);
            // Each value is either an LSStatItemForUI, whose balance is shown, or a Number; any
            // other type fails the cast.
            double amount = value instanceof LSStatItemForUI ? ((LSStatItemForUI) value).getBalance() : ((Number) value).doubleValue();
            menuItems.add(PopupMenuItem.createWithSubtitle(labels[i], AppHelper.formatMoney(amount)));
        }
        return menuItems;
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // Keeps a date set before initialization and otherwise uses the current time.
        currentDate = currentDate == null ? new Date() : currentDate;
        dateBarTitleFmt = getDateBarTitleFmt();

        // Sets BizManager's shared mode to 0 each time this fragment initializes its data.
        BizManager.getInstance().mode = 0;
    }

    @Override
    protected void initControls() {
        super.initControls();

        dateBarContainer = new LinearLayout(activity);
        // Index 0 puts the date bar above everything already in the root view.
        view.addView(dateBarContainer, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dateSwitchBar = new LSDateSwitchBar(this, getDateBarStyle(), dateBarTitleFmt, currentDate, beginDate, endDate,
                SFPopupViewShowDirection.SFPopupViewShowDirectionFromTop, this);
        dateBarContainer.addView(dateSwitchBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The range is read back after both refresh calls, so the fragment's begin and end dates
        // match what the bar holds.
        dateSwitchBar.refresh();
        dateSwitchBar.refreshDate();
        beginDate = dateSwitchBar.getBeginDate();
        endDate = dateSwitchBar.getEndDate();

        footer = (LinearLayout) view.findViewById(R.id.lsFooter);
        // Without a status bar no button is created, and statusButton stays null.
        if (hasStatusBar()) {
            statusButton = new Button(activity);
            statusButton.setOnClickListener(this);
            footer.addView(statusButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    protected void updateStatus() {
        // Shows the status title, two spaces, and then formatTotal's text for totalAmount.
        statusButton.setText(getStatusTitle() + "  " + formatTotal());
    }

    protected void createPopupMenu() {
        popupMenu = new SFListPopupMenu(activity, statusButton, footer, this, buildMenuItems(),
                SFPopupViewShowDirection.SFPopupViewShowDirectionFromBottom, false);
    }

    @Override
    public void refreshControls() {
        super.refreshControls();
        updateStatus();
    }

    @Override
    public void onClick(View view) {
        // The menu is rebuilt on every tap, so it shows the values current at that moment.
        if (view == statusButton && isMenuEnabled()) {
            createPopupMenu();
            popupMenu.toggle();
        }
    }

    @Override
    public void onButtonReady(ImageButton button) {
    }

    @Override
    public void onSwitchBarReady(LSDateSwitchBar bar) {
        // Copies the bar's format, date and range before loadData, so the new load uses the bar's
        // selection.
        dateBarTitleFmt = bar.getDateShowType();
        currentDate = bar.getDate();
        beginDate = bar.getBeginDate();
        endDate = bar.getEndDate();
        loadData();
    }

    @Override
    public void onMenuSelected(SFPopupMenu menu) {
    }

    @Override
    public void onShown(SFPopupView popupView) {
    }

    @Override
    public void onHidden(SFPopupView popupView) {
    }
}
