/*
 * LSUIActivity variant whose exit animation slides the next screen in from the right and the
 * current one out to the left.
 */
package com.renmevo.littlestore.ui.option;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSUIOptionActivityForOverview extends LSUIActivity {
	@Override
	public void applyExitAnimation()
    {
        overridePendingTransition(R.anim.anim_right_slide_in, R.anim.anim_left_slide_out);
    }
}
