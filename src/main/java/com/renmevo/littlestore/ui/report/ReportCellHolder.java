/*
 * View holder for one report cell, adding a second subtitle and a delete button to the base
 * holder's views, and keeping its owning adapter.
 */
package com.renmevo.littlestore.ui.report;

import android.widget.ImageButton;
import android.widget.TextView;

import com.renmevo.littlestore.ui.common.list.BaseListViewHolder;

class ReportCellHolder extends BaseListViewHolder {
    public TextView tvSubTitle1;
    public ImageButton btnDelete;

    final ReportSendAdapter adapter;

    ReportCellHolder(ReportSendAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
