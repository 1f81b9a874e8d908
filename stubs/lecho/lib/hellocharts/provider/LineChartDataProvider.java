// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): LineChartDataProvider, what hands a renderer its lines.
package lecho.lib.hellocharts.provider;

import lecho.lib.hellocharts.model.LineChartData;

public interface LineChartDataProvider {
    LineChartData getLineChartData();

    void setLineChartData(LineChartData data);
}
