/*
 * Column chart view that swaps in a custom touch handler and a ColumnHighlightRenderer, and draws
 * an external indicator over the chart while a touch is in progress. It shows dummy data until the
 * fragment supplies real data, and forwards selection changes to the value touch listener.
 * setIndicatorView must be called before a touch is drawn.
 */
package com.renmevo.littlestore.ui.common.chart.columnchart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renmevo.littlestore.ui.common.chart.LSChartIndicatorView;
import com.renmevo.littlestore.ui.common.chart.LSChartTouchHandler;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

public class LSColumnChartView extends ColumnChartView {

    protected LSChartIndicatorView indicatorView;

    public LSColumnChartView(Context context) {
        this(context, null, 0);
    }

    public LSColumnChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSColumnChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Both replacements happen before any data is set. The renderer gets this view as both its
        // chart and its data provider.
        this.touchHandler = new LSChartTouchHandler(context, this);

        setChartRenderer(new ColumnHighlightRenderer(context, this, this));
        final ColumnChartData data = ColumnChartData.generateDummyData();
        setColumnChartData(data);
    }

    @Override
    public void callTouchListener() {
        SelectedValue selectedValue = chartRenderer.getSelectedValue();

        if (selectedValue.isSet()) {
            // Passes the whole Column at the selected first index. onValueTouchListener must be
            // non-null when this runs.
            this.onValueTouchListener.onValueSelected(selectedValue
                    .getFirstIndex(), selectedValue.getSecondIndex(), data
                    .getColumns().get(selectedValue.getFirstIndex()));
        } else {
            this.onValueTouchListener.onValueDeselected();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEnabled()) {
            axesRenderer.drawInBackground(canvas);

            int clipRestoreCount = canvas.save();
            canvas.clipRect(chartComputator.getContentRectMinusAllMargins());
            chartRenderer.draw(canvas);
            canvas.restoreToCount(clipRestoreCount);

            chartRenderer.drawUnclipped(canvas);

            // Draw the indicator while touching, hide it once the finger is lifted
            MotionEvent motionEvent = touchHandler.getMotionEvent();
            // With no recorded touch, no indicator is drawn. On release the indicator view is
            // hidden. Otherwise it stays invisible as a view, and its drawing goes onto this
            // chart's canvas between the series and the foreground axes.
            if (null != motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    indicatorView.clearAnimation();
                    indicatorView.setVisibility(View.GONE);
                } else {
                    indicatorView.setVisibility(View.INVISIBLE);
                    indicatorView.drawIndicator(canvas);
                }
            }

            axesRenderer.drawInForeground(canvas);
        } else {
            canvas.drawColor(ChartUtils.DEFAULT_COLOR);
        }
    }

    /**
     * Also registers this chart with the indicator, so each holds a reference to the other.
     */
    public void setIndicatorView(LSChartIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
        this.indicatorView.setSuperChartView(this);
    }
}
