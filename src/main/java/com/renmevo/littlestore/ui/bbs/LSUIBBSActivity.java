/*
 * Activity for the forum screen that adds nothing to LSUIActivity beyond its constructor.
 */
package com.renmevo.littlestore.ui.bbs;

import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSUIBBSActivity extends LSUIActivity {

	public LSUIBBSActivity() {
		super();
	}
}
