// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): AbstractChartData, the axes kept for every chart's data.
package lecho.lib.hellocharts.model;

public abstract class AbstractChartData implements ChartData {
    protected Axis axisXBottom;
    protected Axis axisYLeft;

    @Override
    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    @Override
    public void setAxisXBottom(Axis axis) {
        this.axisXBottom = axis;
    }

    @Override
    public Axis getAxisYLeft() {
        return axisYLeft;
    }

    @Override
    public void setAxisYLeft(Axis axis) {
        this.axisYLeft = axis;
    }
}
