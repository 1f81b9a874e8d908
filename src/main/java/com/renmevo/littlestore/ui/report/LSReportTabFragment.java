/*
 * Hosts report tabs under a date switch bar, keeps the selected dates, report source and
 * structure, and copies them into each tab's LSReportFragment. initDatas seeds the dates with the
 * current time, creates the structure, sets the bar style and reads reportSource from a bundle.
 * initControls builds the date switch bar from those fields, copies the bar's dates back into them
 * and then calls refresh. refresh starts a ReportTabLoadTask on a single-thread executor, and the
 * loading flag guards it. The menu, the send box and the add action all depend on the activation
 * state.
 */
package com.renmevo.littlestore.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.velmefen.common.utils.DateHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupmenu.PopupMenuDelegate;
import com.renmevo.common.ui.popupmenu.SFPopupMenu;
import com.renmevo.common.ui.popupview.SFPopupView;
import com.renmevo.common.ui.popupview.SFPopupViewShowDirection;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.ui.common.LSDataHintView.LSDatasProcHintType;
import com.renmevo.littlestore.ui.common.LSNoDataHintView;
import com.renmevo.littlestore.ui.common.LSTabFragment;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.common.dateswitchbar.DateSwitchBarCallback;
import com.renmevo.littlestore.ui.common.dateswitchbar.LSDateSwitchBar;
import com.renmevo.littlestore.ui.pro.LSProFuncType;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Executors;

public class LSReportTabFragment extends LSTabFragment implements
		View.OnClickListener, PopupMenuDelegate, DateSwitchBarCallback
{

	protected LSNoDataHintView noDataHintView;
	protected LinearLayout contentLayout;
	protected LinearLayout toolBar;
	protected LSDateSwitchBar dateSwitchBar;
	protected LinearLayout dateSwitchBarLayout;
	protected LSeDateBarTitleFmt dateShowType;
	protected LSeReportSource reportSource;
	protected Button choiceButton;
	protected LSStructure structure;
	protected LSReportSendBox sendBox;
	protected Date date;
	protected Date beginDate;
	protected Date endDate;
	protected int year;
	protected int month;
	protected int day;
	protected int dateBarStyle;
	/**
	 * Index chosen in the popup menu; reset to 0 in initDatas.
	 */
	protected int selectedIndex = 0;
	/**
	 * While true, loadData starts no new load task, so repeated refresh calls do not run loads in
	 * parallel.
	 */
	protected boolean loading = false;
	/**
	 * Extra items collected by loadDataFromList and handed to every tab fragment as extraItems;
	 * whether it is empty decides between the hint view and the content.
	 */
	protected ArrayList dataList;

	@Override
	public ArrayList createTabItems() {
		return null;
	}

	protected Object createPlaceholder()
	{
		return new Object();
	}

	@Override
    public void onButtonReady(ImageButton button) {

	}

	@Override
    public void onMenuSelected(SFPopupMenu popupMenu) {
		// The temporary choice is copied into selectedIndex before refresh, so the load sees the
		// new index, and only then is it committed in the popup.
		selectedIndex = popupMenu.getTempSelectedIndex();
		refresh();
		popupMenu.applyTempSelection();
	}

	protected void handleResult(Object object)
	{
	}

	@Override
    public void onShown(SFPopupView popupView) {

	}

	@Override
    public void onHidden(SFPopupView popupView) {

	}

	@Override
	public void onSwitchBarReady(LSDateSwitchBar bar) {
		// Takes the display type, dates and year, month and day from the bar into the fields, then
		// reloads.
		dateShowType = bar.getDateShowType();
		date = bar.getDate();
		beginDate = bar.getBeginDate();
		endDate = bar.getEndDate();
		year = dateSwitchBar.getYear();
		month = dateSwitchBar.getMonth();
		day = dateSwitchBar.getDay();
		refresh();
	}

	protected boolean hasToolBar()
	{
		return false;
	}

	protected boolean isExpandable()
	{
		return false;
	}

	protected void onChoiceClicked(Button button)
	{
	}

	protected int getDefaultDateBarStyle()
	{
		return 15;
	}

	protected LSeDateBarTitleFmt getDefaultDateShowType()
	{
		return this.dateSwitchBar.getDateShowType();
	}

	protected int getDefaultId()
	{
		return -1;
	}

	protected void onExtraData(Object data)
	{
	}

	protected void showHintView(LSDatasProcHintType hintType)
	{
		// The hint text is always updated, but the hint view is shown only when dataList is null
		// or empty; otherwise the content layout is shown instead.
		noDataHintView.setDataHintView(hintType, getHintText());
		if ((dataList == null) || (dataList.size() <= 0))
		{
			noDataHintView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else
		{
			noDataHintView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	protected void showNoData()
	{
		showHintView(LSDatasProcHintType.NoData);
	}

	protected void showLoading()
	{
		// Emptying dataList first makes showHintView show the loading hint instead of the old
		// content.
		clearDataList();
		showHintView(LSDatasProcHintType.Loading);
	}

	protected void clearDataList()
	{
		// Creates the list when null and otherwise empties it in place, so tab fragments that got
		// it as extraItems keep holding the same list object.
		if (this.dataList == null)
			this.dataList = new ArrayList();
		if (this.dataList.size() > 0)
			this.dataList.clear();
	}

	protected String getHintText()
	{
		return "";
	}

	protected ArrayList queryData()
	{
		return null;
	}

	@Override
	public void refresh()
	{
		loadData();
	}

	@Override
	public void refreshDatas()
	{
		loadDataFromList();
	}

	public void loadData()
	{
		if (!this.loading)
		{
			this.loading = true;
			ReportTabLoadTask task = new ReportTabLoadTask(
					this);
			task.executeOnExecutor(Executors.newSingleThreadExecutor(),
					new String[] {});
		}
	}

	protected void loadDataFromList()
	{
		// Returns without change while no date is set or when queryData gives null or an empty
		// list; otherwise it appends to dataList without clearing it, since clearing is done by
		// clearDataList, for example through showLoading.
		if (date == null)
		{
			return;
		}
		ArrayList list = queryData();
		if ((list == null) || (list.size() == 0))
			return;
		this.dataList.addAll(list);
	}

	public void pushToFragments()
	{
		// Writes the shared state into every tab fragment, giving each fragment the same dataList
		// reference and the structure as its tag, and refreshes only the fragments whose isReady
		// returns true.
		Iterator iterator = tabItems.iterator();
		while (iterator.hasNext())
		{
			LSTitledTabItem tabItem = (LSTitledTabItem) iterator.next();
			LSReportFragment fragment = (LSReportFragment) tabItem
					.getFragment();
			fragment.selectedDate = date;
			fragment.beginDate2 = beginDate;
			fragment.endDate2 = endDate;
			fragment.dateBarTitleFmt3 = dateShowType;
			fragment.reportSource = reportSource;
			fragment.structure = structure;
			fragment.extraItems = dataList;
			fragment.tag = structure;
			if (fragment.isReady())
				fragment.refresh();
		}
	}

	protected void openReport(Button button)
	{
		// Only the first tab's fragment builds the request item, so the added report always comes
		// from tab 0; without activation the upgrade screen for the report function opens instead.
		if (ActivationManager.getInstance().isActivated())
		{
			LSReportFragment fragment = (LSReportFragment) ((LSTitledTabItem) tabItems.get(0)).getFragment();
			this.sendBox.addReport(fragment.buildRequestItem());
		} else
		{
			LSProUpgradeFragment upgradeFragment = new LSProUpgradeFragment();
			upgradeFragment.setParams(0,
					LSProFuncType.Report);
			startActivityWithFragment(upgradeFragment);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a non-null serializable under result_data is handled and then followed by a reload;
		// the request and result codes are not checked.
		if ((data != null) && (data.getExtras() != null))
		{
			Object obj = data.getExtras().getSerializable("result_data");
			if (obj != null)
			{
				handleResult(obj);
				refresh();
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.btnChoice)
			onChoiceClicked(((Button) view));
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// The add menu is chosen by activation, with a locked variant for the non-activated state.
		menuInflater.inflate(proVerification.isActivated() ? R.menu.ls_actionbar_report_menu_add
				: R.menu.ls_actionbar_report_menu_add_lock, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.action_add:
			openReport(null);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	protected int getBackgroundColor() {
		return 0;
	}

	@Override
	public void onResume() {
		super.onResume();

		// proVersionSwitchCount starts at -1 in initDatas, so the first resume always rebuilds the
		// menu and sets the send box visibility; later resumes do so only when the activation
		// update count has changed. 0 and 8 are View.VISIBLE and View.GONE.
		if (proVersionSwitchCount != proVerification.getUpdateCount()) {
			proVersionSwitchCount = proVerification.getUpdateCount();
			activity.invalidateOptionsMenu();
			sendBox
					.setVisibility(proVerification.isActivated() ? 0 : 8);
		}
		if (proVerification.isActivated()) {
			sendBox.updateCount();
		}
	}

	@Override
	public String getNavBarTitle() {
		return "";
	}

	@Override
	public int getViewResId() {
		return R.layout.ls_report_tab;
	}

	@Override
	protected boolean shouldShowTabs() {
		// The tab strip is used only with two or more tab items.
		return ((this.tabItems != null) && (this.tabItems.size() > 1));
	}

	@Override
	protected void initControls() {
		super.initControls();
		this.toolBar = ((LinearLayout) this.view.findViewById(R.id.vToolBar));
		this.choiceButton = ((Button) this.view.findViewById(R.id.btnChoice));
		this.choiceButton.setOnClickListener(this);

		this.dateSwitchBar = new LSDateSwitchBar(this,
				this.dateBarStyle, this.dateShowType, this.date, this.beginDate, this.endDate,
				SFPopupViewShowDirection.SFPopupViewShowDirectionFromTop, this);
		this.dateSwitchBar.setTag(Integer.valueOf(1));
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		this.dateSwitchBar.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		this.dateSwitchBarLayout = ((LinearLayout) this.view.findViewById(R.id.llDateSwitchBar));
		this.dateSwitchBarLayout.addView(this.dateSwitchBar, 0);
		this.dateSwitchBar.refresh();
		// With a toolbar, an expandable screen hides the tab strip and passes a placeholder to
		// onExtraData, and the choice button is visible only when the tab strip is gone; without a
		// toolbar the whole toolbar is hidden.
		if (hasToolBar()) {
			if (isExpandable()) {
				this.tabStrip.setVisibility(8);
				onExtraData(createPlaceholder());
			} else {
				this.tabStrip.setVisibility(0);
			}
			this.choiceButton.setVisibility(this.tabStrip.getVisibility() == 0 ? 8 : 0);
		} else {
			this.toolBar.setVisibility(8);
		}

		this.dateSwitchBar.refreshDate();
		date = dateSwitchBar.getDate();
		beginDate = dateSwitchBar.getBeginDate();
		endDate = dateSwitchBar.getEndDate();
		year = dateSwitchBar.getYear();
		month = dateSwitchBar.getMonth();
		day = dateSwitchBar.getDay();
		
		// Applies only when the style is exactly 4: beginDate is set one month before endDate on
		// the same day number, for example month 5 and day 10 give makeDate(year, 4, 10) to
		// makeDate(year, 5, 10).
		if((dateBarStyle & 4) > 0 && dateBarStyle == 4) {
			beginDate = DateHelper.makeDate(year, month-1, day);
			endDate = DateHelper.makeDate(year, month, day);
		}
		// Read after the bar has been refreshed, so the default type reflects the bar's current
		// state.
		dateShowType = getDefaultDateShowType();
		this.sendBox = ((LSReportSendBox) this.view.findViewById(R.id.sendBox));
		this.sendBox.setFragment(this);

		noDataHintView = (LSNoDataHintView) view.findViewById(R.id.llNoData);
		contentLayout = (LinearLayout) view.findViewById(R.id.llContent);
		refresh();
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		// -1 makes the first onResume treat the activation state as changed.
		this.proVersionSwitchCount = -1;
		this.dataList = new ArrayList();

		Object params = getParams();
		// reportSource is set only when params is a Bundle whose data entry is an
		// LSReportCategoryItem; otherwise it keeps its previous value, null by default.
		if ((params != null) && (params instanceof Bundle)) {
			Bundle bundle = (Bundle) params;
			params = bundle.getSerializable("data");
			if ((params instanceof LSReportCategoryItem)) {
				this.reportSource = ((LSReportCategoryItem) params)
						.getReportSource();
			}
		}
		// Resets the shared BizManager mode to 0 each time this screen initializes its data.
		BizManager.getInstance().mode = 0;
		this.structure = new LSStructure();
		this.structure.setID(getDefaultId());
		this.selectedIndex = 0;
		this.dateBarStyle = getDefaultDateBarStyle();
		Date now = new Date();
		endDate = now;
		beginDate = now;
		date = now;
	}

}
