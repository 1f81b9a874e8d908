// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): PieChartOnValueSelectListener, told which slice was touched.
package lecho.lib.hellocharts.listener;

import lecho.lib.hellocharts.model.SliceValue;

public interface PieChartOnValueSelectListener extends OnValueDeselectListener {
    void onValueSelected(int arcIndex, SliceValue value);
}
