/*
 * Extends the hellocharts line chart view, replacing its axes renderer, touch handler and chart
 * renderer with custom ones. Selection changes are forwarded to the value listener as indices
 * only. During a touch, onDraw paints the indicator overlay directly into the chart's canvas.
 * setIndicatorView must be called before any draw that sees a touch event, because onDraw calls
 * into indicatorView.
 */
package com.renmevo.littlestore.ui.common.chart.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.renmevo.littlestore.ui.common.chart.LSChartAxesRenderer;
import com.renmevo.littlestore.ui.common.chart.LSChartIndicatorView;
import com.renmevo.littlestore.ui.common.chart.LSChartTouchHandler;

import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

public class LSLineChartView extends LineChartView
{
  protected LSChartIndicatorView indicatorView;
  protected LSLineChartRenderer lineRenderer;

  public LSLineChartView(Context context)
  {
    this(context, null, 0);
  }

  public LSLineChartView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public LSLineChartView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    // These replace the defaults the superclass constructor created; the line renderer is also
    // kept in lineRenderer.
    axesRenderer = new LSChartAxesRenderer(context, this);
    touchHandler = new LSChartTouchHandler(context, this);
    lineRenderer = new LSLineChartRenderer(context, this, this);
    setChartRenderer(lineRenderer);
  }

  @Override
  public void callTouchListener()
  {
    SelectedValue selectedValue = chartRenderer.getSelectedValue();

    if (selectedValue.isSet())
    {
      // The point value argument is null, so listeners have to work from the line and point
      // indices.
      onValueTouchListener.onValueSelected(selectedValue.getFirstIndex(), selectedValue.getSecondIndex(), null);
    }
    else
    {
      onValueTouchListener.onValueDeselected();
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (true == isEnabled())
    {
      axesRenderer.drawInBackground(canvas);
      // Line drawing is clipped to the content area minus margins; drawUnclipped runs after the
      // restore for anything allowed outside it.
      int clipRestoreCount = canvas.save();
      canvas.clipRect(chartComputator.getContentRectMinusAllMargins());
      chartRenderer.draw(canvas);
      canvas.restoreToCount(clipRestoreCount);
      chartRenderer.drawUnclipped(canvas);

      MotionEvent event = touchHandler.getMotionEvent();

      if (event != null)
      {
        // On any action other than ACTION_UP, including moves, the indicator is painted into this
        // canvas while the separate indicator view stays invisible. On ACTION_UP the indicator
        // view is hidden.
        if (event.getAction() != MotionEvent.ACTION_UP)
        {
          indicatorView.setVisibility(INVISIBLE);
          indicatorView.drawIndicator(canvas);
        }
        else
        {
          indicatorView.clearAnimation();
          indicatorView.setVisibility(GONE);
        }
      }

      // Foreground axes are drawn last, so they sit above the lines and the indicator.
      axesRenderer.drawInForeground(canvas);
    }
    else
    {
      canvas.drawColor(ChartUtils.DEFAULT_COLOR);
    }
  }

  public void setIndicatorView(LSChartIndicatorView indicatorView)
  {
    this.indicatorView = indicatorView;
    // Gives the indicator a reference back to this chart; the fragment calls bindChart on the
    // indicator afterwards.
    this.indicatorView.setSuperChartView(this);
  }
}
