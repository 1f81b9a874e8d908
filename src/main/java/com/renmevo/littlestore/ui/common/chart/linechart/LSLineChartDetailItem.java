/*
 * Holds one row of the detail panel: the line's color, money-formatted value and unit. Title and
 * subtitle are set through the inherited list item setters.
 */
package com.renmevo.littlestore.ui.common.chart.linechart;

import com.renmevo.littlestore.ui.common.list.BaseListItem;

class LSLineChartDetailItem extends BaseListItem
{
  protected int color;
  protected String unit;
  protected String value;
  final LSLineChartFragment fragment;

  LSLineChartDetailItem(LSLineChartFragment fragment)
  {
    this.fragment = fragment;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getUnit()
  {
    return unit;
  }

  public void setColor(int color)
  {
    this.color = color;
  }

  public void setUnit(String unit)
  {
    this.unit = unit;
  }

  public int getColor()
  {
    return color;
  }
}
