/*
 * Shows the detail lines of one initial-registration record, which arrives through the fragment's
 * data and is kept in onCreate. getDataList sets totalAmount and returns the details for that
 * record's ID. The date bar and the menu are turned off, and tapping a line opens the matching
 * editor (account, goods, structure, fixed asset purchase, member) in LSUIOptionActivity.
 */
package com.renmevo.littlestore.ui.capitalstock;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.account.LSAccountEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSRecordDetailGroupListFragment;
import com.renmevo.littlestore.ui.fixedassets.LSFixedAssetEditFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsEditFragment;
import com.renmevo.littlestore.ui.member.LSMemberEditFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;
import com.renmevo.littlestore.ui.structure.LSStructureEditFragment;

import java.util.ArrayList;

public class LSCSRegDetailListFragment extends LSRecordDetailGroupListFragment {

    private LSUITransListRecord record;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if data holds another type, and a null record makes
        // getDataList fail when it reads the ID.
        record = (LSUITransListRecord)this.data;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected ArrayList getDataList() {

        // Both calls take only the record ID, not beginDate or endDate, so the total and the rows
        // are the same for any date range.
        totalAmount = bizApp.getTransactionBiz().getRegDetailTotal(record.getID());

        return bizApp.getTransactionBiz().getRegDetails(record.getID());
    }

    @Override
    protected String getStatusTitle() {
        return "当期初始登记总额";
    }

    @Override
    public LSeDateBarTitleFmt getDateBarTitleFmt() {
        dateBarTitleFmt = dateBarTitleFmt == null ? LSeDateBarTitleFmt.kDateBarTitleYear : dateBarTitleFmt;
        return dateBarTitleFmt;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new RegDetailListAdapter(this, activity, records);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return 0xffa76450;
    }

    @Override
    public String getNavBarTitle() {
        return super.getNavBarTitle();
    }

    @Override
    protected Boolean isMenuEnabled() {
        return false;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
    }
    
    @Override
    protected void initControls() {
        super.initControls();
        dateBarContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean onChildClick(ExpandableListView eView, View arg1, int groupPosition, int childPosition, long arg4) {

        LSUITransListItemInTrans item = (LSUITransListItemInTrans)getChildItem(eView, arg1, groupPosition, childPosition, arg4);

        // Each of the five object types picks its own editor; any other type leaves targetFragment
        // unchanged.
        switch(LSeObjectType.find(item.getObjType())) {
        case kObjAccount:
            targetFragment = new LSAccountEditFragment();
            break;
        case kObjGoods:
            targetFragment = new LSGoodsEditFragment();
            break;
        case kObjStructure:
            targetFragment = new LSStructureEditFragment();
            break;
        case kObjFixedPurchaseRecord:
            targetFragment = new LSFixedAssetEditFragment();
            break;
        case kObjMember:
            targetFragment = new LSMemberEditFragment();
            break;
        default:
            break;
        }

        if (targetFragment != null) {
            // The editor receives only the item ID and opens in LSUIOptionActivity.
            targetFragment.setParams(item.getID());
            startActivityWithFragment(targetFragment, LSUIOptionActivity.class);
        }

		// Returns true whether or not an editor was opened, so the tap counts as handled either
		// way.
		return true;
    }
}
