/*
 * Settings screen that lists account, page order, cost algorithm, password, software update and
 * about rows, and routes each tap. getDataList builds the rows and SettingOptionListAdapter draws
 * them. onItemClick then opens the matching fragment in a host activity, or starts an activity or
 * an update check directly. useMovingAverage is loaded from BizManager on resume; it sets the
 * algorithm row's subtitle and whether that row can be tapped. The row's badge stays until the row
 * is first clicked.
 */
package com.renmevo.littlestore.ui.option;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;
import com.readystatesoftware.viewbadger.BadgeView;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.util.UpdateChecker;
import com.renmevo.littlestore.ui.about.LSAboutFragment;
import com.renmevo.littlestore.ui.accountbook.LSAccountBookListFragment;
import com.renmevo.littlestore.ui.bbs.LSBBSFragment;
import com.renmevo.littlestore.ui.bbs.LSUIBBSActivity;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.goods.LSStockLoanOptionListFragment;
import com.renmevo.littlestore.ui.login.LSSSOLoginTypeChoiceFragment;
import com.renmevo.littlestore.ui.mainpage.LSMainPageOrderFragment;
import com.renmevo.littlestore.ui.password.LSPasswordLockActivity;
import com.renmevo.littlestore.ui.pro.LSProFuncType;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;
import com.renmevo.littlestore.ui.report.LSReportCategoryFragment;

import java.util.ArrayList;

public class LSSettingOptionListFragment extends LSListFragment {
	/**
	 * Row IDs stored in each LSUIListRecord and switched on in onItemClick. ID_CHANGE_ALGORITHM's
	 * value 5 is also the literal that SettingOptionListAdapter checks before drawing the badge.
	 */
	private static final int ID_USER = 10;
	private static final int ID_PAGE_ORDER = 4;
	private static final int ID_INFO = 1;
	private static final int ID_ACCOUNT_BOOK = 3;
	private static final int ID_SHARE = 9;
	private static final int ID_REPORT = 2;
	private static final int ID_PASSWORD = 6;
	private static final int ID_SOFTWARE_UPDATE = 8;
	private static final int ID_WEB_DATA_IMPORT = 12;
	private static final int ID_WEB_DATA_EXPORT = 13;
	private static final int ID_ABOUT = 7;
	private static final int ID_PRO_UPGRADE = 0;
	private static final int ID_CHANGE_ALGORITHM = 5;
    private static final int ID_STOCK_LOAN = 11;

	/**
	 * Mirrors BizManager's flag and is reloaded in onFragmentResume. When true, the algorithm row
	 * reads moving average cost and the adapter greys it out and disables it; when false it reads
	 * monthly average cost.
	 */
	boolean useMovingAverage = false;
	/**
	 * Badge of the algorithm row, captured when that row is clicked while its badge is visible, so
	 * that onFragmentResume can hide it on return.
	 */
	private BadgeView algorithmBadge;

	@Override
	protected BaseListAdapter createListAdapter() {
		return new SettingOptionListAdapter(this, activity, records);
	}

	@Override
	protected ArrayList getDataList() {
		// Rows are built in a fixed order: account, page order, change algorithm, password,
		// software update, about. The algorithm row therefore sits at position 2, which
		// SettingOptionListAdapter relies on for its special look.
		ArrayList<LSUIListRecord> records = new ArrayList<LSUIListRecord>();

		LSUIListRecord record = new LSUIListRecord();
        record.setID(ID_USER);
        record.setIconResId(R.drawable.icon_id);
        record.setTitle("账号");
        records.add(record);

		record = new LSUIListRecord();
		record.setID(ID_PAGE_ORDER);
		record.setIconResId(R.drawable.icon_page_order);
		record.setTitle("页面排序");
        records.add(record);

		record = new LSUIListRecord();
		record.setID(ID_CHANGE_ALGORITHM);
		record.setIconResId(R.drawable.icon_algorithm);
		record.setTitle("切换算法");
        record.setContent(useMovingAverage ? "移动平均成本" : "月平均成本");
		records.add(record);

		record = new LSUIListRecord();
		record.setID(ID_PASSWORD);
		record.setIconResId(R.drawable.icon_password);
		record.setTitle("密码");
        records.add(record);

        record = new LSUIListRecord();
        record.setID(ID_SOFTWARE_UPDATE);
        record.setIconResId(R.drawable.icon_software_update);
        record.setTitle("软件更新");
        records.add(record);

		record = new LSUIListRecord();
		record.setID(ID_ABOUT);
		record.setIconResId(R.drawable.icon_about_us);
		record.setTitle("关于");
		records.add(record);

		return records;
	}

	@Override
	public String getNavBarTitle() {
		return "设置";
	}

	@Override
	protected int getNavBarTitleColor() {
		return 0xFF333333;
	}

	@Override
	protected void initControls() {
		super.initControls();
	}

	@Override
	protected void initDatas() {
		super.initDatas();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onFragmentResume() {
		// Data is rebuilt only when the pro verification update count differs from the stored one
		// or hasRefreshData is set. The new count is then stored, so the next resume compares
		// against it.
		if ((proVersionSwitchCount != proVerification.getUpdateCount())
				|| hasRefreshData) {
			proVersionSwitchCount = proVerification.getUpdateCount();
			useMovingAverage = BizManager.getInstance().isFlagOn();
			refresh();
			hasRefreshData = false;
		}
		// The captured badge is hidden on every resume. It is only set on the click path that also
		// saves CHANGE_ALGORITHM_KEY, after which the adapter stops drawing it.
		if (algorithmBadge != null) {
			algorithmBadge.hide();
		}
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// Base click handling runs first for every row, and the default branch calls it again for
		// unknown IDs.
		super.onItemClick(arg0, arg1, arg2, arg3);
		LSUIListRecord record = (LSUIListRecord) listView.getAdapter()
				.getItem(arg2);// 获取行的数据
		if (record != null) {
			LSFragment nextFragment = null;
			switch (record.getID()) {
			case ID_PAGE_ORDER:
				nextFragment = new LSMainPageOrderFragment();
				break;
			case ID_USER:
				nextFragment = new LSSSOLoginTypeChoiceFragment();
				break;
			case ID_ACCOUNT_BOOK:
				nextFragment = new LSAccountBookListFragment();
				break;
			case ID_REPORT:
				nextFragment = new LSReportCategoryFragment();
				break;
			case ID_INFO:
				nextFragment = new LSInfoOptionListFragment();
				break;
			case ID_SHARE:
				nextFragment = new LSBBSFragment();
				break;
			// The password screen is its own activity, so the method returns here and skips the
			// fragment launch and badge handling below.
			case ID_PASSWORD:
				// 密码设置
				startActivity(new Intent(activity, LSPasswordLockActivity.class));
				activity.applyRightToLeftAnimation();
				return;
			case ID_SOFTWARE_UPDATE:
				// Without a network, no check is started and a toast explains why.
				if (!AppHelper.isNetworkAvailable()) {
					ToastUtils.showToast(context,
							R.string.no_network_can_not_check_update);
					return;
				}
				UpdateChecker.createUpdateChecker(this.activity, true);
				return;
			case ID_ABOUT:
				nextFragment = new LSAboutFragment();
				break;
			case ID_PRO_UPGRADE:
				nextFragment = new LSProUpgradeFragment();
				nextFragment.setParams(0, LSProFuncType.None);
				break;
			case ID_CHANGE_ALGORITHM:
				nextFragment = new LSChangeAlgorithmEditFragment();
				break;
            case ID_STOCK_LOAN:
				nextFragment = new LSStockLoanOptionListFragment();
				break;
			// These IDs have no screen here, so nextFragment stays null and nothing is launched.
			case ID_WEB_DATA_IMPORT:
			case ID_WEB_DATA_EXPORT:
                break;
			default:
				super.onItemClick(arg0, arg1, arg2, arg3);
				break;
			}
			// The BBS fragment is hosted by LSUIBBSActivity, and every other fragment opens in
			// LSUIOptionActivity.
			if (nextFragment != null) {
				if (nextFragment instanceof LSBBSFragment) {
					startActivityWithFragment(nextFragment,
							LSUIBBSActivity.class);
				} else {
					startActivityWithFragment(nextFragment,
							LSUIOptionActivity.class);
				}
			}
			if (record.getID() == ID_CHANGE_ALGORITHM) {
				BadgeView badgeView = (BadgeView) record.getImageObj();
				if (badgeView != null && badgeView.isShown()) {
					algorithmBadge = badgeView;
				}
				if (record.getID() == ID_CHANGE_ALGORITHM) {
					// Saving this key as true makes both list adapters stop drawing the badge tied
					// to it on their next bind.
					SettingsStore.saveFlag(
							context,
							DateRangeUtils.CHANGE_ALGORITHM_KEY, true);
				}
			}
		}
	}

	@Override
	public void refreshControls() {
		// The first call installs the existing listAdapter. Later calls create a fresh adapter so
		// every row is bound again with the current useMovingAverage.
		if (listView.getAdapter() == null) {
			listView.setAdapter(listAdapter);
		} else {
			listView.setAdapter(createListAdapter());
		}
	}

	@Override
	public void refreshDatas() {
		super.refreshDatas();
	}

}
