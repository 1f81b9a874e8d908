/*
 * Builds the data-management menu as a flat list of LSUIListRecord rows and opens the matching
 * list fragment when a row is tapped. Rows are matched by the ID set in getDataList, not by their
 * position. Activation status from ActivationManager changes the storage icon and decides whether
 * the fixed-assets row exists. It also decides whether storage opens its list or an upgrade page.
 * onFragmentResume rebuilds the rows when the pro update count changes or hasRefreshData is set,
 * so the rows that depend on activation stay current.
 */
package com.renmevo.littlestore.ui.option;

import android.view.View;
import android.widget.AdapterView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.ui.account.LSAccountListFragment;
import com.renmevo.littlestore.ui.category.LSCategoryListFragment;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.fixedassets.LSFixedAssetListFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsListFragment;
import com.renmevo.littlestore.ui.member.LSMemberListFragment;
import com.renmevo.littlestore.ui.pro.LSProFuncType;
import com.renmevo.littlestore.ui.pro.LSProUpgradeFragment;
import com.renmevo.littlestore.ui.profit.LSPriceTagGoodsListFragment;
import com.renmevo.littlestore.ui.storage.LSStorageListFragment;
import com.renmevo.littlestore.ui.structure.LSStructureListFragment;

import java.util.ArrayList;

public class LSInfoOptionListFragment extends LSListFragment {
	@Override
	protected BaseListAdapter createListAdapter() {
		// The adapter is built over the inherited records list that the list base class fills.
		BaseListAdapter baseListAdapter = new OptionListAdapter(activity, records);
		return baseListAdapter;
	}

	@Override
	protected ArrayList getDataList() {
		// The order of the add calls is the display order; the IDs do not follow it.
		ArrayList list = new ArrayList();
		LSUIListRecord item = new LSUIListRecord();
		item.setIconResId(R.drawable.icon_income_category);
		item.setID(1);
		item.setTitle("收入分类");
		list.add(item);

		item = new LSUIListRecord();
		item.setIconResId(R.drawable.icon_expend_category);
		item.setID(2);
		item.setTitle("费用分类");
		list.add(item);

		item = new LSUIListRecord();
		item.setIconResId(R.drawable.icon_account);
		item.setID(3);
		item.setTitle("账户");
		list.add(item);

        item = new LSUIListRecord();
        item.setIconResId(R.drawable.icon_goods);
        item.setID(4);
        item.setTitle("货品");
        list.add(item);

        item = new LSUIListRecord();
        item.setIconResId(R.drawable.icon_struct);
        item.setID(5);
        item.setTitle("往来单位");
        list.add(item);

        item = new LSUIListRecord();
        item.setIconResId(R.drawable.icon_member);
        // ID 9 is listed sixth, before ID 6, which is fine because onItemClick switches on the ID.
        item.setID(9);
        item.setTitle("储值会员");
        list.add(item);

		item = new LSUIListRecord();
		// The storage row is always listed. Without activation it only gets a locked icon, and
		// tapping it leads to the upgrade page.
		item.setIconResId(ActivationManager.getInstance().isActivated() ?
                R.drawable.icon_storage : R.drawable.icon_pro_storage_locked);
		item.setID(6);
		item.setTitle("仓库管理");
		list.add(item);

		// The fixed-assets row exists only when activated. Without it, the price-tag row moves up
		// one place, which is another reason clicks resolve by ID.
		if (ActivationManager.getInstance().isActivated()) {
			item = new LSUIListRecord();
			item.setIconResId(R.drawable.icon_fixed_assets);
			item.setID(7);
			item.setTitle("固定资产");
			list.add(item);
		}

        item = new LSUIListRecord();
        item.setIconResId(R.drawable.icon_price_tag);
        item.setID(8);
        item.setTitle("收入 / 费用明细项目");
        list.add(item);

		return list;
	}

	@Override
	public String getNavBarTitle() {
		return "资料管理";
	}

	@Override
	protected int getNavBarTitleButtonIconResId() {
		return R.drawable.icon_nav_bar_back_btn;
	}

	@Override
    public void onFragmentResume() {
		// The stored count is updated before refresh and hasRefreshData is cleared after it. This
		// way the next resume rebuilds the list only if activation changes again or a new refresh
		// is requested.
		if (proVersionSwitchCount != proVerification.getUpdateCount() || hasRefreshData) {
			proVersionSwitchCount = proVerification.getUpdateCount();
			refresh();
			hasRefreshData = false;
		}
	}

	@Override
	public void onItemClick(final AdapterView parent, final View v, final int position, final long id) {
		// The base handler runs for every tapped row before the ID is resolved.
		super.onItemClick(parent, v, position, id);

		final LSUIListRecord item = (LSUIListRecord) listAdapter.getItem(position);
        LSFragment newFrag = null;
		switch (item.getID()) {
		case 1:
			newFrag = new LSCategoryListFragment();
			// The income and expense rows open the same category list and differ only in the
			// category son type passed.
			newFrag.setParams(1, LSeCategorySonType.eCategorySonShouru);
			break;
		case 2:
			newFrag = new LSCategoryListFragment();
			newFrag.setParams(1, LSeCategorySonType.eCategorySonZhichu);
			break;
		case 3:
			newFrag = new LSAccountListFragment();
			break;
        case 4:
            newFrag = new LSGoodsListFragment();
            break;
        case 5:
            newFrag = new LSStructureListFragment();
            break;
        case 6:
            // Activation is checked again at tap time rather than taken from the icon, so a change
            // since the list was built is respected.
            if (ActivationManager.getInstance().isActivated()) {
				newFrag = new LSStorageListFragment();
			} else {
				LSFragment frag = new LSProUpgradeFragment();
				frag.setParams(0, LSProFuncType.Storage);
				newFrag = frag;
			}
			break;
		case 7:
			// If activation was lost after the list was built, newFrag stays null and the tap
			// opens nothing.
			if (ActivationManager.getInstance().isActivated()) {
				newFrag = new LSFixedAssetListFragment();
			}
			break;
		case 8:
			newFrag = new LSPriceTagGoodsListFragment();
			break;
        case 9:
            newFrag = new LSMemberListFragment();
            break;
		default:
			super.onItemClick(parent, v, position, id);
			break;
		}
		// Every destination chosen here is hosted in LSUIOptionActivity.
		if (newFrag != null) {
			startActivityWithFragment(newFrag, 0, LSUIOptionActivity.class);
		}
	}
}
