/*
 * Hosts the receivables and payables report as a single tab and lets the user change the
 * counterpart structure it covers. The choice button opens a structure picker. The picked
 * structure comes back through onActivityResult under "result_data". handleResult then stores it,
 * relabels the button and switches reportSource between the summary and details queries. refresh
 * follows, and queryData runs the query that matches the current reportSource with the date range
 * and, for details, the structure ID.
 */
package com.renmevo.littlestore.ui.report.debitandcredit;

import android.content.Intent;
import android.widget.Button;

import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeReportSource;
import com.renmevo.littlestore.ui.common.LSTitledTabItem;
import com.renmevo.littlestore.ui.report.LSReportTabFragment;
import com.renmevo.littlestore.ui.structure.LSStructureChoiceListFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class LSARAndAPReportTabFragment extends LSReportTabFragment {

    @Override
    public ArrayList createTabItems() {
        ArrayList items = new ArrayList();

        LSTitledTabItem tabItem = new LSTitledTabItem();
        // The report fragment gets the current reportSource as its params, and its navigation
        // title becomes the tab tag.
        tabItem.setFragment(new LSARAndAPReportFragment());
        tabItem.getFragment().setParams(reportSource);
        tabItem.setTag(tabItem.getFragment().getNavBarTitle());
        items.add(tabItem);

        return items;
    }

    @Override
    protected void onChoiceClicked(final Button button) {
        final LSStructureChoiceListFragment fragment = new LSStructureChoiceListFragment();
        final HashMap params = new HashMap();
        // Passes the current structure so the picker can start from it, and sets the flag that
        // asks for an entry covering all structures.
        params.put("isShowAllStructureItem", true);
        params.put("structure", structure);
        fragment.setParams(params);
        startActivityWithFragment(fragment);
    }

    @Override
    protected void onExtraData(Object data) {
        final LSStructure theStructure = (LSStructure) data;
        // An ID of 0 or less shows the all-units label; otherwise the button shows the name of the
        // stored structure.
        choiceButton.setText(theStructure.getID() > 0 ? structure.getName() : "应收应付单位:所有");
    }

    @Override
    protected void handleResult(Object data) {
        structure = (LSStructure) data;
        onExtraData(data);
        // Only the two debit-credit sources are switched: an ID above 0 selects details, others
        // select the summary. Any other source is left unchanged.
        switch (reportSource) {
            case kReportDebitCredit:
            case kReportDebitCreditDetails:
                if (structure.getID() > 0)
                    reportSource = LSeReportSource.kReportDebitCreditDetails;
                else
                    reportSource = LSeReportSource.kReportDebitCredit;
                break;
        }
    }

    @Override
    public String getNavBarTitle() {
        return "应收应付统计表";
    }

    @Override
    protected Object createPlaceholder() {
        return structure;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without extras, or whose payload is not a structure, are ignored, and no refresh
        // happens.
        if (data != null && data.getExtras() != null) {
            final Serializable ser = data.getExtras().getSerializable("result_data");
            if (ser != null && ser instanceof LSStructure) {
                handleResult(ser);
                refresh();
            }
        }
    }

    @Override
    protected int getDefaultId() {
        return 0;
    }

    @Override
    protected boolean isExpandable() {
        return true;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected ArrayList queryData() {
        ArrayList records = null;
        // For any source other than the two debit-credit ones, records stays null.
        switch (reportSource) {
            case kReportDebitCredit:
                records = bizApp.getTransactionBiz().queryDebitCredit(beginDate, endDate);
                break;

            case kReportDebitCreditDetails:
                records = bizApp.getTransactionBiz().queryDebitCreditDetails(beginDate, endDate, structure.getID());
                break;
        }
        return records;
    }

}
