/*
 * Shows the records of one receivable/payable object, or of all of them, as a grouped list with a
 * total line and a popup of period balances. onCreate takes the passed record as an
 * LSUITransListItemInDC, and getDataList branches on its ID to set totalAmount before listing
 * records. formatTotal and buildMenuItems then format amounts by object type: formatTotal negates
 * member totals and labels all other types by sign, while buildMenuItems labels only structure
 * balances by sign.
 */
package com.renmevo.littlestore.ui.loan;

import android.os.Bundle;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.common.ui.popupmenu.PopupMenuItem;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInDC;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForUI;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchBaseRecordGroupListFragment;

import java.util.ArrayList;

public class LSLoanDetailGroupListFragment extends LSRecordDetailGroupListFragment
{
    /**
     * The same object as transRecord, cast to the DC list item type; getDataList and getValueList
     * read its ID.
     */
    LSUITransListItemInDC transItem;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 单据详情界面的单据是从传递过来
        transItem = (LSUITransListItemInDC) transRecord;
    }

    @Override
    protected void initControls()
    {
        super.initControls();
    }

    @Override
    protected void createPopupMenu()
    {
        super.createPopupMenu();
    }

    @Override
    protected void initDatas()
    {
        super.initDatas();
    }

    /**
     * 应收应付可能是负值，如果是负值，要显示应该付款多少
     */
    @Override
    protected String formatTotal()
    {
        String value;
        // For members the sign is flipped, so a totalAmount of -150, as getDataList sets for a
        // member balance of 150, is shown as 150 with no label.
        if (type == LSeObjectType.kObjMember)
        {
            value = AppHelper.formatMoney(0 - totalAmount);
        }
        else
        {
            // Other types show the absolute value behind the receivable label when the total is
            // zero or above, and behind the payable label when it is below; for example, -80 gives
            // the payable label with 80.
            String fmt = totalAmount >= 0 ? "应收 %s " : " 应付 %s";
            value = String.format(fmt, AppHelper.formatMoney(Math.abs(totalAmount)));
        }
        return value;
    }

    @Override
    protected String[] getMenuLabels()
    {
        // Structures get three period labels and other types get seven; buildMenuItems indexes
        // these by position in getValueList, so the value list must not be longer than the label
        // array.
        if (type == LSeObjectType.kObjStructure)
        {
            return new String[] { "期初余额", "期间发生", "期末余额" };
        }
        else
        {
            return new String[] { "期初余额", "当期储值", "其中赠送", "当期储值退款", "其中赠送退回", "当期消耗", "期末余额" };
        }

    }

    @Override
    protected GroupListAdapter createAdapter()
    {
        return new LoanDetailListAdapter(this, activity, records);
    }

    @Override
    protected int getNavBarBackgroundColor()
    {
        // Same color value that LSLoanEditTabFragment uses for selected tab text.
        return -9344424;
    }

    @Override
    protected ArrayList buildMenuItems()
    {
        // Cleared first, so repeated calls rebuild the shared menuItems list instead of appending
        // duplicates.
        menuItems.clear();

        ArrayList balances = getValueList();
        String[] menuLabels = getMenuLabels();

        for (int i = 0; i < balances.size(); i++)
        {
            LSStatItemForUI itemForUI = (LSStatItemForUI) balances.get(i);
            // Structure balances get the receivable or payable label by sign, with the absolute
            // amount; other types show the signed balance as it is.
            if (type == LSeObjectType.kObjStructure)
            {
                String balanceVal = String.format("%s%s",
                        itemForUI.getBalance() >= 0 ? "应收" : "应付",
                        AppHelper.formatMoney(Math.abs(itemForUI.getBalance())));
                menuItems.add(PopupMenuItem.createWithSubtitle(menuLabels[i], balanceVal));
            }
            else
            {
                String balanceVal = AppHelper.formatMoney(itemForUI.getBalance());
                menuItems.add(PopupMenuItem.createWithSubtitle(menuLabels[i], balanceVal));
            }
        }
        return menuItems;
    }

    @Override
    protected ArrayList getValueList()
    {
        // Structures load object records for the item's ID, and other types load records by that
        // ID alone.
        return LSeObjectType.kObjStructure == type ?
                bizApp.getTransactionBiz().getObjectRecords(beginDate, endDate, LSeObjectType.kObjStructure.getIndex(), transItem.getID())
                : bizApp.getTransactionBiz().getRecordsById(beginDate, endDate, transItem.getID());
    }

    @Override
    protected String getStatusTitle()
    {
        return type == LSeObjectType.kObjMember ? "期末余额" : "期末";
    }

    @Override
    protected Boolean isMenuEnabled()
    {
        return true;
    }

    @Override
    protected LSFragment createTargetFragment()
    {
        targetFragment = new LSLoanEditTabFragment();
        targetFragment.setParams(0);
        return targetFragment;
    }

    @Override
    protected ArrayList getDataList()
    {
        ArrayList result;
        // A missing item or a negative ID falls back to the parent's list and leaves totalAmount
        // unchanged here.
        if (transItem == null || transItem.getID() < 0)
        {
            result = super.getDataList();
        }
        else
        {
            // 计算期初余额
            if (transItem.getID() > 0)
            {
                // 获取期初余额
                totalAmount = bizApp.getTransactionBiz().getAccountNetBalance(this.endDate,
                        transItem.getObjType(), transItem.getID(), "");
            }
            else
            {
                // With ID 0 no single object is used: structures take the total net balance, and
                // members take the negated member balance.
                if (type == LSeObjectType.kObjStructure)
                {
                    totalAmount = bizApp.getTransactionBiz().getTotalNetBalance(endDate, "");
                }
                else
                {
                    totalAmount = 0 - bizApp.getTransactionBiz().getMemberBalance(endDate);
                }
            }
            // Listed for both a zero and a positive ID, using the current type's index.
            result = bizApp.getTransactionBiz().listRecordsByType(beginDate, endDate, ((LSeObjectType) type).getIndex(), transItem.getID(), "");
        }
        return result;
    }

    @Override
    protected LSSearchBaseRecordGroupListFragment createSearchFragment()
    {
        return new LSLoanSearchDetailGroupListFragment();
    }

    @Override
    protected void bindSearchParams(LSSearchBaseRecordGroupListFragment f)
    {
        // Passes the same record, type and date range, so the search covers what this list shows.
        f.buildParamsWithTypeAndDates(transRecord, type, beginDate, endDate);
    }
}
