/*
 * Variant of LSUIActivity that overrides only the exit animation, using the left-slide-in and
 * right-slide-out transition pair.
 */
package com.renmevo.littlestore.ui.bbs;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSUIBBSActivityForOverview extends LSUIActivity {

    @Override
    public void applyExitAnimation() {
        // 左右变化
        overridePendingTransition(R.anim.anim_left_slide_in, R.anim.anim_right_slide_out);
    }
}
