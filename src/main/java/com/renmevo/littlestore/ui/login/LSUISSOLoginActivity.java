/*
 * Adds nothing to LSUIActivity; it is the activity the login fragment is started in.
 */
package com.renmevo.littlestore.ui.login;

import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSUISSOLoginActivity extends LSUIActivity {
}
