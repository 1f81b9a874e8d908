/*
 * Layout modes for the chart; the side-by-side mode forces a value range that is symmetric about
 * zero.
 */
package com.renmevo.littlestore.ui.common.chart.linechart;

public enum LSLineChartDataLayoutType {
  LSLineChartDataLayoutTypeNormal,
  LSLineChartDataLayoutTypeFirstAndSecondGroup,
  LSLineChartDataLayoutTypeSideBySide
}
