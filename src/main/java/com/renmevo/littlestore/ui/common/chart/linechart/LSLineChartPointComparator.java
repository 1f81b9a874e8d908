/*
 * Orders point values ascending by Y, so sortByValue yields a line's minimum first and maximum
 * last; equal Y values compare as 0.
 */
package com.renmevo.littlestore.ui.common.chart.linechart;

import java.util.Comparator;

import lecho.lib.hellocharts.model.PointValue;

class LSLineChartPointComparator implements Comparator
{
  final LSLineChartFragment fragment;

  LSLineChartPointComparator(LSLineChartFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public int compare(Object lhs, Object rhs)
  {
    return comparePoints((PointValue)lhs, (PointValue)rhs);
  }

  public int comparePoints(PointValue lhs, PointValue rhs)
  {
    return (lhs.getY() > rhs.getY() ? 1 : (lhs.getY() < rhs.getY() ? -1 : 0));
  }
}
