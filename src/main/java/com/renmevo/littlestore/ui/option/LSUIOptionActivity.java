/*
 * Activity with no behaviour beyond LSUIActivity, used by the settings list to host the fragments
 * it opens.
 */
package com.renmevo.littlestore.ui.option;

import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSUIOptionActivity extends LSUIActivity {
}
