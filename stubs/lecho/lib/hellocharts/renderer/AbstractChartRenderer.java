// Stand-in for HelloCharts (lecho.lib.hellocharts, Apache 2.0; the app bundled a modified copy that no
// Maven Central package serves): AbstractChartRenderer, the touch and selection state every renderer keeps.
package lecho.lib.hellocharts.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.Chart;

public abstract class AbstractChartRenderer implements ChartRenderer {
    protected Chart chart;
    protected ChartComputator computator;
    protected float density;
    protected int labelOffset;
    protected int touchTolerance;
    protected Paint labelPaint = new Paint();
    protected SelectedValue selectedValue = new SelectedValue();
    protected PointF touchedPoint = new PointF();
    protected PointF selectedPoint = new PointF();

    public AbstractChartRenderer(Context context, Chart chart) {
        this.chart = chart;
        this.computator = chart.getChartComputator();
        this.density = context.getResources().getDisplayMetrics().density;
        this.labelOffset = ChartUtils.dp2px(density, 4);
        this.touchTolerance = ChartUtils.dp2px(density, 12);
        labelPaint.setAntiAlias(true);
    }

    // Sets the chart's viewport to the data's bounds when the chart computes it itself.
    protected void applyMaxViewport(Viewport viewport) {
        if (chart.isViewportCalculationEnabled()) {
            computator.setMaxViewport(viewport);
            computator.setCurrentViewport(viewport);
        }
    }

    @Override
    public void onChartDataChanged() {
    }

    /**
     * Draws nothing, and checkTouch below always reports no hit; PieChartRenderer inherits all
     * three as they are, whereas in HelloCharts each chart's own renderer draws its data and
     * hit-tests touches.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void drawUnclipped(Canvas canvas) {
    }

    @Override
    public boolean checkTouch(float touchX, float touchY) {
        return false;
    }

    @Override
    public boolean isTouched() {
        return selectedValue.isSet();
    }

    @Override
    public void clearTouch() {
        selectedValue.clear();
    }

    @Override
    public void selectValue(SelectedValue selectedValue) {
        this.selectedValue.set(selectedValue);
    }

    @Override
    public SelectedValue getSelectedValue() {
        return selectedValue;
    }

    public PointF getSelectedPoint() {
        return selectedPoint;
    }
}
