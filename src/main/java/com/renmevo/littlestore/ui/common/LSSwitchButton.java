/*
 * Subclass of SFSwitchButton that only forwards the three standard view constructors. The
 * attribute-taking ones let it be inflated from XML.
 */
package com.renmevo.littlestore.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.common.ui.SFSwitchButton;

public class LSSwitchButton extends SFSwitchButton {

	public LSSwitchButton(Context context) {
		super(context);
	}

	public LSSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LSSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
