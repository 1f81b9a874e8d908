/*
 * Receives the chart's selection callbacks for the fragment. Every callback body is empty, so the
 * deselection call and both selection calls made by LSColumnChartView have no effect.
 */
package com.renmevo.littlestore.ui.common.chart.columnchart;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.SubcolumnValue;

class ColumnValueSelectListener implements
        ColumnChartOnValueSelectListener {

    final LSColumnChartFragment fragment;

    ColumnValueSelectListener(LSColumnChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueDeselected() {
    }

    @Override
    public void onValueSelected(int arg0, int arg1, SubcolumnValue arg2) {
    }

    @Override
    public void onValueSelected(int arg0, int arg1, Column arg2) {
    }
}
