package com.renmevo.littlestore.ui.common.chart;

/**
 * 折线图与柱状图的共同基类（按年/月切换日期，在 LSBaseLineChartActivity 中打开）
 */
public class LSLineColumnChartFragment extends LSChartFragment {
}
