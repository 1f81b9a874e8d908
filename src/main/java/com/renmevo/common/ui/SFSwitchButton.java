/*
 * A Switch subclass that adds no behaviour; its three constructors pass straight to the matching
 * Switch constructors.
 */
package com.renmevo.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮
 */
public class SFSwitchButton extends Switch {

	public SFSwitchButton(Context context) {
		super(context);
	}

	public SFSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SFSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
