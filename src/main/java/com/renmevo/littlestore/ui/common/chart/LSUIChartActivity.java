/*
 * Chart activity that only replaces the exit transition, using the anim_top_slide_in and
 * anim_bottom_slide_out animations.
 */
package com.renmevo.littlestore.ui.common.chart;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSUIChartActivity extends LSUIActivity {

    @Override
    public void applyExitAnimation() {
        overridePendingTransition(R.anim.anim_top_slide_in, R.anim.anim_bottom_slide_out);
    }
}
