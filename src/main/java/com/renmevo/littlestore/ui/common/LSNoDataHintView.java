/*
 * Subclass of LSDataHintView that adds no behavior. Its initViews override only calls the parent,
 * so it keeps the parent's layout.
 */
package com.renmevo.littlestore.ui.common;

import android.content.Context;
import android.util.AttributeSet;

public class LSNoDataHintView extends LSDataHintView {

	public LSNoDataHintView(Context context) {
		super(context);
	}

	public LSNoDataHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LSNoDataHintView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initViews() {
		super.initViews();
	}
}
