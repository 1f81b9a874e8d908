// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): ColumnChartDataProvider, what hands a renderer its columns.
package lecho.lib.hellocharts.provider;

import lecho.lib.hellocharts.model.ColumnChartData;

public interface ColumnChartDataProvider {
    ColumnChartData getColumnChartData();

    void setColumnChartData(ColumnChartData data);
}
