/*
 * Activity with no members of its own, relying wholly on LSUIActivity.
 */
package com.renmevo.littlestore.ui.common.list;

import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSUIOptionSearchActivity extends LSUIActivity {
}
