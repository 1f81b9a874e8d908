/*
 * Lists loan records, either for structure receivables and payables or for member stored value,
 * depending on objectType. getDataList loads the rows and also fills statItem, which formatTotal
 * then reads for the header total. So a load must come before the total is formatted. The popup
 * menu pairs the period stat items from getValueList with labels from getMenuLabels by index.
 * Tapping a child row opens a zero-balance list or a detail list for that row.
 */
package com.renmevo.littlestore.ui.loan;

import android.view.View;
import android.widget.ExpandableListView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordGroupListFragment;

import java.util.ArrayList;

public class LSLoanRecordListFragment extends LSRecordGroupListFragment {
	/**
	 * Set by getDataList and read by formatTotal. It is still null until the first load.
	 */
	private LSStatItemForUI statItem;
	
	@Override
	protected ArrayList getDataList()
	{
		if(objectType == LSeObjectType.kObjStructure)
		{
			// The structure total is replaced on every load, so both operator01 and operator02 are
			// fresh for formatTotal.
			statItem = bizApp.getTransactionBiz().getLoanStructureTotal(endDate);
			return bizApp.getTransactionBiz().loadStockWithCosts(beginDate, endDate);
		}
		else
		{
			if(statItem == null)
			{
				// The member branch creates this only once and then overwrites operator01 alone on
				// later loads. The member path of formatTotal reads nothing else.
				statItem = new LSStatItemForUI();
			}
			statItem.setOperator01(bizApp.getTransactionBiz().getMemberBalance(endDate));
			return bizApp.getTransactionBiz().loadStockWithCostsByDate(beginDate, endDate);
		}
	}
	
	@Override
	protected String getStatusTitle() 
	{
		return objectType == LSeObjectType.kObjMember ? "期末余额" : "期末";
	}
	
	@Override
	protected GroupListAdapter createAdapter()
	{
		return new LoanRecordListAdapter(this, this.activity, records);
	}
	
	@Override
	protected ArrayList getValueList()
	{
		// Each returned item is paired with the label at the same index in buildMenuItems.
		return objectType == LSeObjectType.kObjStructure ? bizApp.getTransactionBiz()
				.getStructureStatItems(beginDate, endDate,
						LSeObjectType.kObjStructure.getIndex(), 0) : bizApp
				.getTransactionBiz().getMemberStatItems(beginDate, endDate, 0);
	}
	
	@Override
	protected Boolean isMenuEnabled() 
	{
		return true;
	}
	
	@Override
	protected void initDatas() 
	{
		super.initDatas();
	}
	
	@Override
	protected String[] getMenuLabels()
	{
        // There are 3 labels for structure and 7 for member. buildMenuItems indexes labels by item
        // position, so the value list must not be longer than its label array.
        return objectType==LSeObjectType.kObjStructure?new String[] {"期初余额", "期间发生",  "期末余额"}
            :new String[] {"期初余额", "当期储值", "其中赠送", "当期储值退款", "其中赠送退回", "当期消耗", "期末余额"};
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) 
	{
		LSUITransListItemInDC item = (LSUITransListItemInDC) getChildItem(parent, view,
				groupPosition, childPosition, id);			
		
		// An ID of -97 opens the zero-balance structure list, -98 opens the zero-balance member
		// list, and any other ID opens the detail list.
		if(item.getID() == -97)
		{
			linkedListFragment = new LSLoanZeroStructureRecordListFragment();
		}
		else if(item.getID() == -98)
		{
			linkedListFragment = new LSLoanZeroMemberRecordListFragment();
		}
		else
		{
			linkedListFragment = new LSLoanDetailGroupListFragment();
		}
		
		// Parameters and the date title format are set before launch, so the new fragment opens
		// with this fragment's range and type.
		linkedListFragment.buildParamsWithTypeAndDates(item, objectType,
				beginDate, endDate);		
		linkedListFragment.setDateBarTitleFmt(dateBarTitleFmt);

		startActivityWithFragment(linkedListFragment);
		
		return true;
	}	

	@Override
	protected String formatTotal()
	{
		if(objectType == LSeObjectType.kObjStructure)
		{
			return String.format("应收 %s / 应付 %s", 
					AppHelper.formatMoney(statItem.getOperator01()),
					AppHelper.formatMoney(statItem.getOperator02()));
		}
		else
		{
			// The member balance is shown with its sign flipped. For example, an operator01 of
			// -150.0 is formatted as 150.0.
			return AppHelper.formatMoney(0.0-statItem.getOperator01());
		}
	}
	
	@Override
	protected ArrayList buildMenuItems()
	{
		// The shared list is cleared first, so repeated builds do not add duplicate entries.
		menuItems.clear();
					
		ArrayList items = getValueList();
		String[] menuLabels = getMenuLabels();
		for(int i=0; i<items.size(); i++)
		{
			LSStatItemForUI item = (LSStatItemForUI) items.get(i);
			if(objectType == LSeObjectType.kObjStructure)
			{
				// Absolute values are used, so -200.0 and 50.0 show as 200.0 and 50.0. The member
				// branch below shows getBalance with its sign kept.
				String subTitle = String.format("应收 %s / 应付 %s", AppHelper.formatMoney(Math.abs(item.getOperator01())),
						AppHelper.formatMoney(Math.abs(item.getOperator02())));				
				menuItems.add(PopupMenuItem.createWithSubtitle(menuLabels[i], subTitle));
			}
			else if(objectType == LSeObjectType.kObjMember)
			{
				menuItems.add(PopupMenuItem.createWithSubtitle(menuLabels[i], AppHelper.formatMoney(item.getBalance())));	
			}
		}
		
		return menuItems;
	}
}
