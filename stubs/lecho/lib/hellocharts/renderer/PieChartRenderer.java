// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): PieChartRenderer; draws nothing and takes no touch in this stand-in.
package lecho.lib.hellocharts.renderer;

import android.content.Context;

import lecho.lib.hellocharts.view.Chart;

public class PieChartRenderer extends AbstractChartRenderer {
    public PieChartRenderer(Context context, Chart chart) {
        super(context, chart);
    }
}
