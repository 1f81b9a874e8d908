// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): AxesRenderer; draws no axes in this stand-in.
package lecho.lib.hellocharts.renderer;

import android.content.Context;
import android.graphics.Canvas;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.view.Chart;

public class AxesRenderer {
    protected Chart chart;
    protected ChartComputator computator;
    protected float density;

    public AxesRenderer(Context context, Chart chart) {
        this.chart = chart;
        this.computator = chart.getChartComputator();
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void drawInBackground(Canvas canvas) {
    }

    public void drawInForeground(Canvas canvas) {
    }
}
