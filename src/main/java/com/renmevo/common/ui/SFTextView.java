/*
 * A TextView subclass with no added behaviour; each constructor only forwards its arguments to
 * TextView.
 */
package com.renmevo.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文本框
 */
public class SFTextView extends TextView {

	public SFTextView(Context context) {
		super(context);
	}

	public SFTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SFTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
