/*
 * The lifecycle runs in order. initDatas makes the data list, colors and data type. initControls
 * places the date switch bar, takes its dates and builds the title popup menu when items exist.
 * initOtherControls does the first refresh. refresh reloads through refreshDatas, which refills
 * datas from fetchDatas, and refreshControls, then shows the no-data hint when datas is empty.
 * Menu picks and date changes update the fragment's state and then refresh. Subclasses customize
 * it by overriding fetchDatas, createPopupMenuItems and the date bar and popup hooks.
 */
package com.renmevo.littlestore.ui.common.chart;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuDelegate;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.common.ui.popupmenu.SFPopupMenu;
import com.renmevo.common.ui.popupview.SFPopupView;
import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeShowDataType;
import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSNavBar;
import com.renmevo.littlestore.ui.common.LSNoDataHintView;
import com.renmevo.littlestore.ui.common.dateswitchbar.DateSwitchBarCallback;
import com.renmevo.littlestore.ui.common.dateswitchbar.LSDateSwitchBar;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图表页面的基类：日期切换栏选定期间，导航栏标题弹出菜单选择数据类别，fetchDatas 取数据
 */
public class LSChartFragment extends LSFragment implements DateSwitchBarCallback, PopupMenuDelegate {

    /**
     * Serializable wrapper around one color int.
     */
    public static class ColorPair implements Serializable {
        private final int color;

        public ColorPair(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    /**
     * Refilled on every refresh, and the same list object is kept for the fragment's life.
     */
    public ArrayList datas;
    protected ColorPair[] colorPairs;
    /**
     * Index into the list from createPopupMenuItems, used for the nav title and the menu's initial
     * choice.
     */
    protected int selectedIndex = 0;
    protected LSeShowDataType showDataType;

    public LSDateSwitchBar dateSwitchBar;

    protected LinearLayout contentLayout;
    protected LSNoDataHintView dataHintView;
    protected SFPopupMenu popupMenu;

    protected ColorPair[] createColorPairs() {
        // Ten colors in a fixed order, which subclasses may override.
        return new ColorPair[]{
                new ColorPair(0xff4fb1e9), new ColorPair(0xfff2795b), new ColorPair(0xff8cc152),
                new ColorPair(0xfff6bb42), new ColorPair(0xffac92ec), new ColorPair(0xff48cfad),
                new ColorPair(0xffec87c0), new ColorPair(0xff5d9cec), new ColorPair(0xffa0d468),
                new ColorPair(0xffaab2bd)};
    }

    protected ArrayList fetchDatas() {
        // The base returns null, so datas stays empty and the no-data hint shows.
        return null;
    }

    protected ArrayList createPopupMenuItems() {
        // Null means no popup menu is built and getNavBarTitle returns null.
        return null;
    }

    // 日期切换栏可选的类型：1 年，2 月，4 日，8 自定义
    protected int getDateSwitchBarType() {
        // 3 is 1 + 2, so the bar offers year and month.
        return 3;
    }

    protected LSeDateBarTitleFmt getDateBarTitleFormat() {
        // initControls calls this before dateSwitchBar is assigned, so the first bar gets the
        // month format.
        return dateSwitchBar != null ? dateSwitchBar.getDateShowType() : LSeDateBarTitleFmt.kDateBarTitleMonth;
    }

    protected LSeShowDataType getShowDataType() {
        // The base returns the field itself, so the reassignments in initDatas and onMenuSelected
        // change nothing unless a subclass derives the type here.
        return showDataType;
    }

    protected SFPopupViewShowDirection getPopupShowDirection() {
        return SFPopupViewShowDirection.SFPopupViewShowDirectionFromTop;
    }

    protected String getDataHintText() {
        return "";
    }

    protected void showDataHint(LSDataHintView.LSDatasProcHintType hintType) {
        dataHintView.setDataHintView(hintType, getDataHintText());
        // The hint is visible only while datas is empty.
        dataHintView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getNavBarTitle() {
        ArrayList items = createPopupMenuItems();
        // Out-of-range or missing items give a null title instead of throwing.
        if (items == null || items.size() <= selectedIndex) {
            return null;
        }
        return ((PopupMenuItem) items.get(selectedIndex)).getTitle();
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        datas = new ArrayList();
        colorPairs = createColorPairs();
        showDataType = getShowDataType();
    }

    @Override
    protected void initControls() {
        super.initControls();

        contentLayout = (LinearLayout) view.findViewById(R.id.llContent);
        dataHintView = (LSNoDataHintView) view.findViewById(R.id.llNoData);

        dateSwitchBar = new LSDateSwitchBar(this, getDateSwitchBarType(), getDateBarTitleFormat(),
                beginDate, beginDate, endDate, getPopupShowDirection(), this);
        dateSwitchBar.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // A bottom-popup bar is appended below the content, and any other direction inserts it at
        // the top.
        if (getPopupShowDirection() == SFPopupViewShowDirection.SFPopupViewShowDirectionFromBottom) {
            view.addView(dateSwitchBar);
        } else {
            view.addView(dateSwitchBar, 0);
        }
        dateSwitchBar.refresh();
        dateSwitchBar.refreshDate();
        // The fragment takes its dates from the bar after the refresh, so later fetches use the
        // bar's period.
        beginDate = dateSwitchBar.getBeginDate();
        endDate = dateSwitchBar.getEndDate();

        ArrayList items = createPopupMenuItems();
        // A menu is built only when both the nav bar and items exist, starting at selectedIndex.
        if (navBar != null && items != null) {
            popupMenu = new SFPopupMenu(activity, navBarTitleButton, navBar, this, items,
                    SFPopupViewShowDirection.SFPopupViewShowDirectionFromTop, false, selectedIndex);
            popupMenu.runShowHooks();
        }
    }

    @Override
    protected void initOtherControls() {
        super.initOtherControls();

        // The first load runs here, after all controls exist.
        refresh();
    }

    @Override
    public void refresh() {
        reload();

        // Skipped when the controls were never set up.
        if (dataHintView != null) {
            showDataHint(LSDataHintView.LSDatasProcHintType.NoData);
        }
    }

    public void reload() {
        refreshDatas();
        refreshControls();
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();

        // Clearing first keeps old data from mixing in, and a null list leaves datas empty.
        datas.clear();
        ArrayList list = fetchDatas();
        if (list != null) {
            datas.addAll(list);
        }
    }

    @Override
    public void LSNavBarButtonOnClick(LSNavBar bar, View buttonView) {
        // A title tap toggles the menu only when one exists, and other buttons go to the
        // superclass.
        if (popupMenu != null && buttonView == navBarTitleButton) {
            popupMenu.toggle();
        } else {
            super.LSNavBarButtonOnClick(bar, buttonView);
        }
    }

    @Override
    public void onMenuSelected(SFPopupMenu menu) {
        // The index and data type are updated before refresh, so fetchDatas sees the new choice.
        selectedIndex = menu.getTempSelectedIndex();
        menu.applyTempSelection();
        showDataType = getShowDataType();
        refresh();
    }

    @Override
    public void onShown(SFPopupView popupView) {
    }

    @Override
    public void onHidden(SFPopupView popupView) {
    }

    @Override
    public void onButtonReady(ImageButton button) {
    }

    @Override
    public void onSwitchBarReady(LSDateSwitchBar dateSwitchBar) {
        // The bar's new period is copied before refresh so fetchDatas uses it.
        beginDate = dateSwitchBar.getBeginDate();
        endDate = dateSwitchBar.getEndDate();
        refresh();
    }
}
