/*
 * Transaction edit activity that adds nothing to LSUIActivity and inherits all of its behavior.
 */
package com.renmevo.littlestore.ui.common.edit;

import com.renmevo.littlestore.ui.common.LSUIActivity;

public class LSUITransEditActivity extends LSUIActivity {
}
