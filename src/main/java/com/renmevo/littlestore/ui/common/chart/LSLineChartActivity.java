/*
 * Activity with no members of its own; all its behaviour comes from LSUIActivity.
 */
package com.renmevo.littlestore.ui.common.chart;

import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSLineChartActivity extends LSUIActivity {
}
