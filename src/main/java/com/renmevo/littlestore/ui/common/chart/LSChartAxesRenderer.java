/*
 * hellocharts AxesRenderer that adds nothing and passes context and chart to its superclass.
 */
package com.renmevo.littlestore.ui.common.chart;

import android.content.Context;

import lecho.lib.hellocharts.renderer.AxesRenderer;
import lecho.lib.hellocharts.view.Chart;

public class LSChartAxesRenderer extends AxesRenderer {

    public LSChartAxesRenderer(Context context, Chart chart) {
        super(context, chart);
    }
}
