/*
 * Draws the column chart's touch indicator: a red vertical line across the visible plot height at
 * the selected column's centre, and a dot at each of that column's subcolumn values. It reads the
 * selection and point from the chart's renderer, which must be a ColumnHighlightRenderer. It draws
 * only while the renderer reports a touch.
 */
package com.renmevo.littlestore.ui.common.chart.columnchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.renmevo.littlestore.ui.common.chart.LSChartIndicatorView;

import java.util.List;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;

public class LSColumnChartIndicatorView extends LSChartIndicatorView {

    public LSColumnChartIndicatorView(Context context) {
        super(context);
    }

    public LSColumnChartIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSColumnChartIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void drawIndicator(Canvas canvas) {
        Viewport contentViewport = computator.getCurrentViewport();
        float scaleY = computator.computeRawY(contentViewport.top);
        float bottomY = computator.computeRawY(contentViewport.bottom);
        int dotStrokeWidth = ChartUtils.dp2px(density, 2);
        int dotRadius = ChartUtils.dp2px(density, 3);
        if (renderer.isTouched()){
            ColumnChartData data = (ColumnChartData)chartView.getChartData();
            selectedValue = renderer.getSelectedValue();
            // The cast holds because LSColumnChartView installs this renderer. The selection's
            // first index is the column chosen by that renderer's hit test.
            ColumnHighlightRenderer ltcRenderer = (ColumnHighlightRenderer)renderer;
            point = ltcRenderer.getSelectedPoint();

            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawLine(point.x, scaleY, point.x, bottomY, paint);

            List<SubcolumnValue> subcolumnValues = data.getColumns().get(selectedValue.getFirstIndex()).getValues();
            for (SubcolumnValue subcolumnValue : subcolumnValues) {
                float value = subcolumnValue.getValue();
                // Each dot's y comes from the subcolumn's own value, not from a running stack
                // total.
                float rawValue = 0F + value;
                float dotY = computator.computeRawY(rawValue);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(point.x, dotY, dotRadius, paint);

                paint.setColor(subcolumnValue.getDarkenColor());
                paint.setStyle(Paint.Style.STROKE);
                // The outline uses the 2 dp size as its radius, so it lies inside the 3 dp white
                // dot.
                canvas.drawCircle(point.x, dotY, dotStrokeWidth, paint);
            }
        }
    }
}
