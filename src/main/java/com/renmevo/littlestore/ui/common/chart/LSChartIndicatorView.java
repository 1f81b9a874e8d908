/*
 * Base view for a chart's touch indicator. A host chart is attached with setSuperChartView, and
 * bindChart then copies that chart's computator and renderer into protected fields. Subclasses
 * draw in drawIndicator using the shared paint, which is antialiased and has a stroke one density
 * unit wide.
 */
package com.renmevo.littlestore.ui.common.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import lecho.lib.hellocharts.computator.ChartComputator;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.renderer.AbstractChartRenderer;
import lecho.lib.hellocharts.view.AbstractChartView;

/**
 * 图表上触摸点的指示线，由图表视图在绘制时调用 drawIndicator
 */
public abstract class LSChartIndicatorView extends View {
    protected AbstractChartView chartView;
    protected ChartComputator computator;
    protected AbstractChartRenderer renderer;
    protected SelectedValue selectedValue;
    protected PointF point;
    protected Paint paint = new Paint();
    protected float density;

    public LSChartIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public LSChartIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LSChartIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Density converts dp to pixels, so with density 2.0 the stroke set below is 2 px, which
        // is 1 dp.
        density = context.getResources().getDisplayMetrics().density;
        paint.setAntiAlias(true);
        paint.setStrokeWidth(density);
    }

    public void setSuperChartView(AbstractChartView chartView) {
        this.chartView = chartView;
    }

    /**
     * Needs setSuperChartView to have run first, and the renderer cast requires the chart's
     * renderer to be an AbstractChartRenderer.
     */
    public void bindChart() {
        computator = chartView.getChartComputator();
        renderer = (AbstractChartRenderer) chartView.getChartRenderer();
    }

    public abstract void drawIndicator(Canvas canvas);
}
