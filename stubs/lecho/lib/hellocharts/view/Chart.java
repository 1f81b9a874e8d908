// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): Chart, what renderers and the touch handler ask of a chart view.
package lecho.lib.hellocharts.view;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.gesture.ChartTouchHandler;
import lecho.lib.hellocharts.model.ChartData;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.renderer.AxesRenderer;
import lecho.lib.hellocharts.renderer.ChartRenderer;

public interface Chart {
    ChartData getChartData();

    ChartRenderer getChartRenderer();

    void setChartRenderer(ChartRenderer renderer);

    AxesRenderer getAxesRenderer();

    ChartComputator getChartComputator();

    ChartTouchHandler getTouchHandler();

    void callTouchListener();

    boolean isValueTouchEnabled();

    boolean isValueSelectionEnabled();

    boolean isViewportCalculationEnabled();

    void selectValue(SelectedValue selectedValue);

    SelectedValue getSelectedValue();
}
