/*
 * Touch handler for charts that adds nothing to ChartTouchHandler; its constructor only forwards
 * the context and the chart.
 */
package com.renmevo.littlestore.ui.common.chart;

import android.content.Context;

import lecho.lib.hellocharts.gesture.ChartTouchHandler;
import lecho.lib.hellocharts.view.Chart;

public class LSChartTouchHandler extends ChartTouchHandler {

    public LSChartTouchHandler(Context context, Chart chart) {
        super(context, chart);
    }
}
