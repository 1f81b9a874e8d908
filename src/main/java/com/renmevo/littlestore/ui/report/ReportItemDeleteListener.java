/*
 * Click handler for a report row's delete button: it removes the bound request from the report
 * store by key, then refreshes the fragment's list.
 */
package com.renmevo.littlestore.ui.report;

import android.view.View;

import com.renmevo.littlestore.bean.LSReportRequestItem;

class ReportItemDeleteListener implements View.OnClickListener {
    final ReportSendAdapter adapter;
    final LSReportRequestItem item;

    ReportItemDeleteListener(ReportSendAdapter adapter, LSReportRequestItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.getBizApp().getReportBiz().removeItem(item.key());
        adapter.fragment.refresh();
        // The menu is refreshed as well only when this removal leaves no sorted data sets.
        if (adapter.fragment.getBizApp().getReportBiz().getSortedDataSets().size() == 0) {
            adapter.fragment.refreshMenu();
        }
    }
}
