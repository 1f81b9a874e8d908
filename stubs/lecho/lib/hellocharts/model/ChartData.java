// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): ChartData, what every chart's data has (its axes).
package lecho.lib.hellocharts.model;

public interface ChartData {
    Axis getAxisXBottom();

    void setAxisXBottom(Axis axis);

    Axis getAxisYLeft();

    void setAxisYLeft(Axis axis);
}
