/*
 * Draws the touch overlay for the line chart. While the renderer reports a touch, a red vertical
 * line spans the current viewport at the selected point's X. Then, for the selected point index,
 * each line gets a white dot ringed in that line's darkened color. The chart, renderer,
 * computator, paint and density come from the base indicator view, and drawIndicator is called
 * from LSLineChartView's onDraw.
 */
package com.renmevo.littlestore.ui.common.chart.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.renmevo.littlestore.ui.common.chart.LSChartIndicatorView;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;

public class LSLineChartIndicatorView extends LSChartIndicatorView
{
  public LSLineChartIndicatorView(Context context)
  {
    super(context);
  }

  public LSLineChartIndicatorView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public LSLineChartIndicatorView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  public void drawIndicator(Canvas canvas)
  {
    Viewport maxViewport = computator.getCurrentViewport();
    // Despite the variable name, this is the current viewport; its top and bottom are converted to
    // pixel Y so the red line covers the plotted range.
    float rawStartY = computator.computeRawY(maxViewport.top);
    float rawStopY = computator.computeRawY(maxViewport.bottom);
    int touchDripSize = ChartUtils.dp2px(density, 2);
    // The white disc has a 3 dp radius and the 2 dp ring is drawn inside it.
    int circileRadius = ChartUtils.dp2px(density, 3);

    if (renderer.isTouched())
    {
      LineChartData lineData = (LineChartData)chartView.getChartData();
      selectedValue = renderer.getSelectedValue();
      // The cast relies on the renderer being the LSLineChartRenderer that LSLineChartView
      // installs.
      point = ((LSLineChartRenderer)this.renderer).getSelectedPoint();
      paint.setColor(Color.RED);
      paint.setStyle(Paint.Style.FILL);
      canvas.drawLine(point.x, rawStartY, point.x, rawStopY, paint);

      for (Line line : lineData.getLines())
      {
        // The second index of the selection is the point index, so the same X position is read
        // from every line.
        PointValue value = line.getValues().get(selectedValue.getSecondIndex());
        if (value != null)
        {
          float offsetY = line.getOffsetY();
          // The line's Y offset is added so the dot lands where that shifted line is drawn.
          float pointY = computator.computeRawY(value.getY() + offsetY);
          paint.setColor(Color.WHITE);
          paint.setStyle(Paint.Style.FILL);
          canvas.drawCircle(point.x, pointY, circileRadius, paint);

          int color = line.getDarkenColor();
          paint.setColor(color);
          paint.setStyle(Paint.Style.STROKE);
          canvas.drawCircle(point.x, pointY, touchDripSize, paint);
        }
      }
    }
  }
}
