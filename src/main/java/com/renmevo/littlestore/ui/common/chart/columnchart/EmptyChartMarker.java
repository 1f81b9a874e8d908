/*
 * Declares a package-private class with no members.
 */
package com.renmevo.littlestore.ui.common.chart.columnchart;

class EmptyChartMarker {
}
