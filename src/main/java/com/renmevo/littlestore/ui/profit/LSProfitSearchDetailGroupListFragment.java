/*
 * Runs the keyword search for profit detail lists. selectedIndex, bound by the detail screen that
 * opened the search, picks the kind of record: 1 is income, 2 expense, 3 member records, and 4 or
 * any other value detail records by item ID. Within income and expense, listMode and the selected
 * item's ID then pick the data source. These choices mirror
 * LSProfitIncExpTagDetailGroupListFragment, with searchKeyword in place of an empty keyword.
 */
package com.renmevo.littlestore.ui.profit;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

public class LSProfitSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {
	
	@Override
	protected ArrayList getDataList() {
		ArrayList list = null;
		
		// selectedItem must be non-null here. ID -1000 lists the whole category keyed by
		// selectedIndex, whatever listMode is.
		if (this.selectedItem.getID() == -1000) {
			ProfitIncExpRecordDataSource ds = new ProfitIncExpRecordDataSource(this.selectedIndex);
			
			list = ds.buildGroups(this.beginDate,
					this.endDate,
					this.searchKeyword);
			
			return list;
		} else {
			switch (this.selectedIndex) {
			case 1:
				// Income: listMode 1 uses the category-assets source, 2 the category-fixed source,
				// and any other mode, such as 3, the tag source for the income activity type.
				if (this.listMode == 1) {
					ProfitIncExpCategoryAssetsDataSource ds = new ProfitIncExpCategoryAssetsDataSource(
							this.selectedIndex, this.selectedItem.getID());
					list = ds.buildGroups(this.beginDate,
							this.endDate, this.searchKeyword);
				} else if (this.listMode == 2){
					ProfitIncExpCategoryFixedDataSource ds = new ProfitIncExpCategoryFixedDataSource(
							this.selectedIndex, this.selectedItem.getID());
					list = ds.buildGroups(this.beginDate,
							this.endDate, this.searchKeyword);
				} else {
					ProfitIncExpTagDataSource ds = new ProfitIncExpTagDataSource(LSeActivityType.eActShouRu.getIndex(), this.selectedItem.getID());
					list = ds.buildGroups(this.beginDate, this.endDate, this.searchKeyword);
				}
				break;
			case 2:
				if (this.listMode == 1) {
					// Expense in listMode 1: a positive ID uses the category-assets source, -1 the
					// fixed-assets order source, and any other ID, such as 0, falls back to member
					// records.
					if (this.selectedItem.getID() > 0) {
						ProfitIncExpCategoryAssetsDataSource ds = new ProfitIncExpCategoryAssetsDataSource(
								this.selectedIndex, this.selectedItem.getID());
						list = ds.buildGroups(this.beginDate,
								this.endDate, this.searchKeyword);
					} else if (this.selectedItem.getID() == -1) {
						ProfitFixedAssetsOrderSource ds = new ProfitFixedAssetsOrderSource();
						list = ds.buildGroups(this.beginDate,
								this.endDate, this.searchKeyword);
					} else {
						list = this.bizApp.getTransactionBiz().getMemberRecords(this.beginDate, this.endDate, this.searchKeyword);
					}
				} else if (this.listMode == 2) {
					ProfitIncExpCategoryFixedDataSource ds = new ProfitIncExpCategoryFixedDataSource(
							this.selectedIndex, this.selectedItem.getID());
					list = ds.buildGroups(this.beginDate,
							this.endDate, this.searchKeyword);
				} else {
					// Modes other than 1 and 2 use the tag source with the expense activity index.
					ProfitIncExpTagDataSource ds = new ProfitIncExpTagDataSource(LSeActivityType.eActZhiChu.getIndex(), this.selectedItem.getID());
					list = ds.buildGroups(this.beginDate,
							this.endDate, this.searchKeyword);
				}
				break;
			case 3:
				// Index 3 is the one LSProfitMemberDetailGroupListFragment binds.
				list = this.bizApp.getTransactionBiz().getMemberRecords(this.beginDate, this.endDate, this.searchKeyword);
				break;
			case 4:
				// Index 4 and any unlisted index run the same detail search on the selected item
				// ID.
				list =  this.bizApp.getTransactionBiz().searchDetailRecords(
						this.beginDate, this.endDate,
						this.selectedItem.getID(),
						this.searchKeyword);
				break;
			default:
				list = this.bizApp.getTransactionBiz().searchDetailRecords(
						this.beginDate, this.endDate,
						this.selectedItem.getID(),
						this.searchKeyword);
			}
		}
		
		return list;
	}

	@Override
	protected GroupListAdapter createAdapter() {
		// Binds records2 rather than records.
		return new ProfitSearchDetailGroupListAdapter(this, activity, records2);
	}

	@Override
	protected String getSearchHint() {
		// Index 4 hints goods or model, and 3 uses the shared search_hint string. 1 and 2 name
		// income or expense, with detail item wording in listMode 3. Any other index gets an empty
		// hint.
		if (this.selectedIndex == 4) {
			return "货品 / 型号...";
		} else if (this.selectedIndex == 3) {
			return getString(R.string.search_hint);
		} else if (this.selectedIndex == 1 || this.selectedIndex == 2) {
			if (this.listMode == 3) {
				return String.format("%s%s", this.selectedIndex == 1 ? "收入明细项目" : "费用明细项目", "...");
			} else {
				return String.format("%s%s", this.selectedIndex == 1 ? "收入" : "费用", "...");
			}
		} else {
			return "";
		}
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
	protected int getNavBarBackgroundColor() {
		return -13339736;
	}

}
