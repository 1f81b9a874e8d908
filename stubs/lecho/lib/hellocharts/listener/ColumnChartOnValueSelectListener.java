// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): ColumnChartOnValueSelectListener, told which column value was touched.
package lecho.lib.hellocharts.listener;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.SubcolumnValue;

public interface ColumnChartOnValueSelectListener extends OnValueDeselectListener {
    void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value);

    void onValueSelected(int columnIndex, int subcolumnIndex, Column column);
}
