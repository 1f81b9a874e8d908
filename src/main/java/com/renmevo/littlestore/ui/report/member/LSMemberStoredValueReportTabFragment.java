/*
 * Hosts the stored-value report and holds the chosen member in structure. The choice button opens
 * a member chooser, and the chosen LSStructure comes back through onActivityResult. From there
 * handleResult updates structure and switches reportSource between the all-member summary and one
 * member's details, and refresh then runs queryData again. A single
 * LSMemberStoredValueReportFragment tab receives reportSource and shows the results.
 */
package com.renmevo.littlestore.ui.report.member;

import android.content.Intent;
import android.widget.Button;

import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.member.LSMemberChoiceListFragment;
import com.renmevo.littlestore.ui.report.LSReportTabFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class LSMemberStoredValueReportTabFragment extends LSReportTabFragment {
    @Override
    protected int getDefaultId() {
        return 0;
    }

    @Override
    protected Object createPlaceholder() {
        // The placeholder is the current structure.
        return structure;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected boolean isExpandable() {
        return true;
    }

    @Override
    protected void onChoiceClicked(Button button) {
        final LSMemberChoiceListFragment fragment = new LSMemberChoiceListFragment();
        HashMap<String, Object> info = new HashMap<String, Object>();
        // The chooser receives the all-member flag and the current structure as params under these
        // keys before it is started.
        info.put("isShowAllMemberItem", true);
        info.put("member", structure);
        fragment.setParams(info);
        startActivityWithFragment(fragment);
    }

    @Override
    protected void onExtraData(Object extraData) {
        final LSStructure item = (LSStructure) extraData;
        // A positive ID shows the member's name; an ID of 0 or below shows the all-members label.
        choiceButton.setText(item.getID() > 0 ? structure.getName() : "储值会员:所有");
    }

    @Override
    protected void handleResult(Object data) {
        // structure is assigned first, because both onExtraData and the switch below read it.
        structure = (LSStructure) data;
        onExtraData(data);

        switch (reportSource) {
            case kReportStoredValueMember:
            case kReportStoredValueMemberDetails:
                // Only these two sources are rewritten: a positive ID selects details and any
                // other ID the summary, so ID 0 gives kReportStoredValueMember. Any other source
                // is left unchanged.
                reportSource = structure.getID() > 0 ? LSeReportSource.kReportStoredValueMemberDetails : LSeReportSource.kReportStoredValueMember;
                break;
        }
    }

    @Override
    protected ArrayList queryData() {
        // Any source other than these two leaves the result null.
        ArrayList result = null;
        switch (reportSource) {
            case kReportStoredValueMember:
                result = bizApp.getTransactionBiz().queryStoredValueMember(beginDate, endDate);
                break;
            case kReportStoredValueMemberDetails:
                // The details query is filtered by the chosen member's ID as well as the date
                // range.
                result = bizApp.getTransactionBiz().queryStoredValueMemberDetails(beginDate, endDate, structure.getID());
                break;
        }
        return result;
    }

    @Override
    public ArrayList createTabItems() {
        ArrayList tabItems = new ArrayList();

        final LSTitledTabItem tabItem = new LSTitledTabItem();
        tabItem.setFragment(new LSMemberStoredValueReportFragment());
        // The child tab gets the current reportSource as its params, and its nav bar title becomes
        // the tab's tag.
        tabItem.getFragment().setParams(reportSource);
        tabItem.setTag(tabItem.getFragment().getNavBarTitle());
        tabItems.add(tabItem);

        return tabItems;
    }

    @Override
    public String getNavBarTitle() {
        return "客户储值统计表";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked. Only an LSStructure stored under
        // "result_data" is acted on, and anything else is ignored.
        if (data != null && data.getExtras() != null) {
            final Serializable serializable = data.getExtras().getSerializable("result_data");
            if (serializable != null && serializable instanceof LSStructure) {
                handleResult(serializable);
                // refresh runs after handleResult, so the query uses the new source and member.
                refresh();
            }
        }
    }
}
