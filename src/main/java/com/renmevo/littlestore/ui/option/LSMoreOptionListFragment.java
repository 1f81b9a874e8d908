/*
 * Builds the "More" screen as an expandable list of groups, each an LSUITransComplexItem holding
 * LSUIListRecord children with three-digit IDs. The hundreds digit of each ID matches its group.
 * onChildClick maps a child ID to a fragment, opening the forum in LSUIBBSActivity and everything
 * else in LSUIOptionActivity. Taps on the share, export and settings rows keep any visible badge
 * so onFragmentResume can hide it; the share and export taps also save their badge flags. Once the
 * share, detail-report and change-algorithm flags are all set, resume saves the overview's
 * new-function badge flag. Resume also rebuilds the groups when the pro update count changes.
 */
package com.renmevo.littlestore.ui.option;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.backup.AccountBookManager;
import com.renmevo.littlestore.DateRangeUtils;
import com.renmevo.littlestore.bean.LSAccountBook;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.biz.cache.RefCompare;
import com.renmevo.littlestore.ui.accountbook.LSAccountBookListFragment;
import com.renmevo.littlestore.ui.backup.LSBackupFragment;
import com.renmevo.littlestore.ui.bbs.LSBBSFragment;
import com.renmevo.littlestore.ui.bbs.LSUIBBSActivity;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSGroupListFragment;
import com.renmevo.littlestore.ui.common.overview.fragment.LSOverviewFragment;
import com.renmevo.littlestore.ui.goods.LSStockLoanOptionListFragment;
import com.renmevo.littlestore.ui.goods.adjustloan.LSAdjustLoanRecordListFragment;
import com.renmevo.littlestore.ui.pro.LSProFuncType;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;
import com.renmevo.littlestore.ui.report.LSReportCategoryFragment;
import com.renmevo.littlestore.ui.reportdetail.LSReportDetailListFragment;
import com.renmevo.littlestore.ui.share.LSShareListFragment;
import com.renmevo.littlestore.util.SettingsStore;

import java.util.ArrayList;

public class LSMoreOptionListFragment extends LSGroupListFragment {
	/**
	 * Holds the badge from the last badge-bearing row that was tapped, so that onFragmentResume
	 * can hide it after returning from the opened screen.
	 */
	private BadgeView badgeView;

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.ls_actionbar_menu_close, menu);
	}

	@Override
    protected ArrayList getDataList() {
		ArrayList listItems = new ArrayList();

		LSUITransComplexItem item;

		// The upgrade group is added only when not activated, so it is then the first group and
		// every later group shifts down by one.
		if (!proVerification.isActivated()) {
			item = new LSUITransComplexItem();
			LSUIListRecord itemRecord = new LSUIListRecord();
			itemRecord.setID(101);
			itemRecord.setIconResId(R.drawable.icon_upgrade);
			itemRecord.setTitle("购买或激活高级功能");
			item.getElements().add(itemRecord);
			listItems.add(item);
		}

		item = new LSUITransComplexItem();
		LSUIListRecord itemRecord = new LSUIListRecord();
		itemRecord.setID(201);
		itemRecord.setIconResId(R.drawable.icon_information);
		itemRecord.setTitle("资料管理");
		item.getElements().add(itemRecord);
		listItems.add(item);

        // This group holds two children: stock management (IDs 301) with a subtitle, and loan
        // adjustment (302).
        item = new LSUITransComplexItem();
        itemRecord = new LSUIListRecord();
        itemRecord.setID(301);
        itemRecord.setIconResId(R.drawable.icon_adjust_stock_loan);
        itemRecord.setTitle("库存管理");
        itemRecord.setContent("盘点、调价、组装、拆卸");
        item.getElements().add(itemRecord);
        itemRecord = new LSUIListRecord();
        itemRecord.setID(302);
        itemRecord.setIconResId(R.drawable.icon_adjust_loan);
        itemRecord.setTitle("借贷调整");
        item.getElements().add(itemRecord);
        listItems.add(item);

		item = new LSUITransComplexItem();
		itemRecord = new LSUIListRecord();
		itemRecord.setID(401);
		itemRecord.setIconResId(R.drawable.icon_report);
		itemRecord.setTitle("报表");
		item.getElements().add(itemRecord);
		itemRecord = new LSUIListRecord();
		itemRecord.setID(402);
		itemRecord.setIconResId(R.drawable.icon_account_book);
		itemRecord.setTitle("账簿管理");
		// The cast requires getBooks to return an ArrayList. The first book whose getIsCurrent is
		// true supplies the subtitle; if none is current, the row has no content.
		ArrayList accountBooks = (ArrayList) AccountBookManager.getInstance().getBooks();
		for (Object accountBookObj : accountBooks) {
			LSAccountBook accountBook = (LSAccountBook) accountBookObj;
			if (accountBook.getIsCurrent()) {
				itemRecord.setContent(accountBook.getName());
				break;
			}
		}
		item.getElements().add(itemRecord);

		itemRecord = new LSUIListRecord();
		itemRecord.setID(403);
		itemRecord.setIconResId(R.drawable.icon_backup_and_restore);
		itemRecord.setTitle("数据备份 / 恢复");
		item.getElements().add(itemRecord);
		itemRecord = new LSUIListRecord();
		itemRecord.setID(404);
		// The export row is always listed. Without activation it shows a locked icon, and
		// onChildClick sends it to the upgrade page.
		if (proVerification.isActivated()) {
			itemRecord.setIconResId(R.drawable.icon_report_detail);
		} else {
			itemRecord.setIconResId(R.drawable.icon_report_detail_locked);
		}
		itemRecord.setTitle("数据记录导出");
		item.getElements().add(itemRecord);

		listItems.add(item);

		item = new LSUITransComplexItem();
		itemRecord = new LSUIListRecord();
        itemRecord.setID(503);
        itemRecord.setIconResId(R.drawable.icon_share);
        // The share title changes once the user is activated or has already shared.
        itemRecord.setTitle(proVerification.isActivated() || proVerification.isShared() ? "推荐给朋友" : "推荐有福利");
        item.getElements().add(itemRecord);

        itemRecord = new LSUIListRecord();
		itemRecord.setID(501);
		itemRecord.setIconResId(R.drawable.icon_bbs);
		itemRecord.setTitle("论坛");
		item.getElements().add(itemRecord);

		itemRecord = new LSUIListRecord();
		itemRecord.setID(502);
		itemRecord.setIconResId(R.drawable.icon_other_option);
		itemRecord.setTitle("设置");
		item.getElements().add(itemRecord);

		listItems.add(item);
		return listItems;
	}

	@Override
	protected GroupListAdapter createAdapter() {
		// Unlike the info list, this adapter also receives the fragment itself along with the
		// context and records.
		return new MoreOptionListAdapter(this, context, records);
	}

	@Override
	public String getNavBarTitle() {
		return "更多";
	}

	@Override
	protected int getNavBarTitleButtonIconResId() {
		// Returns 0 rather than a drawable ID, unlike LSInfoOptionListFragment, which supplies the
		// back icon.
		return 0;
	}

	@Override
	protected void initControls() {
		super.initControls();
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		// A new RefCompare reports to this fragment, and records starts empty before any data is
		// loaded.
		refCompare = new RefCompare();
		refCompare.listener = this;
		records = new ArrayList();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		boolean handled = false;
		// A null child leaves handled false, so the tap is reported as not consumed.
		final LSUIListRecord item = (LSUIListRecord) getChildItem(parent, v, groupPosition, childPosition, id);
		if (item != null) {
			LSFragment newFrag = null;
			switch (item.getID()) {
				case 101:
					LSFragment frag = new LSProUpgradeFragment();
					frag.setParams(0, LSProFuncType.None);
					newFrag = frag;
					break;
				case 201:
					newFrag = new LSInfoOptionListFragment();
					break;
                case 301:
                    newFrag = new LSStockLoanOptionListFragment();
                    break;
                case 302:
                    newFrag = new LSAdjustLoanRecordListFragment();
                    break;
				case 401:
					newFrag = new LSReportCategoryFragment();
					break;
				case 402:
					newFrag = new LSAccountBookListFragment();
					break;
				case 403:
					newFrag = new LSBackupFragment();
					break;
				case 404:
					if (proVerification.isActivated()) {
						newFrag = new LSReportDetailListFragment();
					} else {
						LSFragment frag2 = new LSProUpgradeFragment();
						frag2.setParams(0, LSProFuncType.RecordReport);
						newFrag = frag2;
					}
					break;
				case 501:
					newFrag = new LSBBSFragment();
					break;
				case 502:
					newFrag = new LSSettingOptionListFragment();
					break;
                case 503:
                    newFrag = new LSShareListFragment();
                    // A child ID not listed here leaves newFrag null, so nothing opens.
                    break;
			}
			if (newFrag != null) {
				// Only the forum uses its own activity; every other destination shares
				// LSUIOptionActivity.
				if (newFrag instanceof LSBBSFragment) {
					startActivityWithFragment(newFrag, LSUIBBSActivity.class);
				} else {
					startActivityWithFragment(newFrag, LSUIOptionActivity.class);
				}
			}
			// Share (503), export (404) and settings (502) carry badges. Settings saves no flag
			// here; it only records its badge for hiding.
			if (item.getID() == 503 || item.getID() == 404 || item.getID() == 502) {
				// The row's image object is taken to be a BadgeView, and it is kept only if it is
				// currently visible.
				BadgeView badge = (BadgeView) item.getImageObj();
				if (badge != null && badge.isShown()) {
					badgeView = badge;
				}
				if (item.getID() == 503) {
                    SettingsStore.saveFlag(context, DateRangeUtils.BADGE_SHARE_KEY, true);
                } else if (item.getID() == 404) {
                    SettingsStore.saveFlag(context, DateRangeUtils.BADGE_DETAIL_REPORT_KEY, true);
                }
			}
			// Any non-null child counts as handled, even one whose ID opened nothing.
			handled = true;
		}
		return handled;
	}

	@Override
    public void onFragmentResume() {
		// Same refresh rule as the info list: the stored count is updated before refresh, and the
		// flag is cleared after it.
		if (proVersionSwitchCount != proVerification.getUpdateCount() || hasRefreshData) {
			proVersionSwitchCount = proVerification.getUpdateCount();
			refresh();
			hasRefreshData = false;
		}
		// Hides the badge of the row that was tapped before leaving, if one was visible at tap
		// time.
		if (badgeView != null) {
			badgeView.hide();
		}
		// Each flag defaults to false, so the new-function badge flag is saved only once all three
		// have been saved as true.
		if (SettingsStore.loadFlag(context, DateRangeUtils.BADGE_SHARE_KEY, false)
				&& SettingsStore.loadFlag(context, DateRangeUtils.BADGE_DETAIL_REPORT_KEY, false)
				&& SettingsStore.loadFlag(context, DateRangeUtils.CHANGE_ALGORITHM_KEY, false)) {
			SettingsStore.saveFlag(context, LSOverviewFragment.NEW_FUNCTION_BADGE_KEY, true);
		}
	}

	@Override
	public void refreshControls() {
		// The adapter is set again on every refresh, and all groups are then expanded so that
		// every child row is visible without tapping a group header.
		this.listView.setAdapter(this.adapter);
		expandAllGroups();
	}
}
