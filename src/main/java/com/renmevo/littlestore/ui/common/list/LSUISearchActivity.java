/*
 * Activity that declares nothing and inherits everything from LSUIActivity.
 */
package com.renmevo.littlestore.ui.common.list;

import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSUISearchActivity extends LSUIActivity {
}
