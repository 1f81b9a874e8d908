/*
 * Builds and reads the intents that carry the mode between the lock page and the setting page,
 * always under the "type" extra.
 */
package com.renmevo.littlestore.ui.password;

import android.app.Activity;
import android.content.Intent;

import com.renmevo.littlestore.ui.common.LSUIActivity;

public class PasswordIntents {
	
    // 打开该窗口
    public static void startForResult(LSUIActivity activity, int mode) {
        // The mode also serves as the request code, so the result comes back under the same number
        // that was passed.
        activity.startActivityForResult(buildIntent(activity, mode), mode);
        activity.applyRightToLeftAnimation();
    }
	
	// 读取type
	public static void readMode(LSPasswordSettingActivity activity) {
		// A missing extra defaults to 48, the flow that sets a new password.
		activity.setMode(activity.getIntent().getIntExtra("type", 48));
	}
	
	public static Intent buildIntent(LSUIActivity activity, int mode) {
        Intent intent = new Intent(activity, LSPasswordSettingActivity.class);
        intent.putExtra("type", mode);
        return intent; 
	}
	
	public static void returnResult(LSPasswordSettingActivity activity) {
        Intent intent = new Intent();
        intent.putExtra("type", activity.getMode());
        activity.setResult(Activity.RESULT_OK, intent);
	}
	
	
}
