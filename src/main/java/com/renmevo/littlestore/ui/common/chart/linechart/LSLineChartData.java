/*
 * Subclasses the hellocharts line chart data so the fragment can build it from a raw list of
 * lines.
 */
package com.renmevo.littlestore.ui.common.chart.linechart;

import java.util.List;

import lecho.lib.hellocharts.model.LineChartData;

public class LSLineChartData extends LineChartData
{
  public LSLineChartData(List lines)
  {
    super(lines);
  }
}
