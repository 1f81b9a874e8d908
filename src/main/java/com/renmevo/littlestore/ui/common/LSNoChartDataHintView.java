/*
 * Hint view that starts in the no-data state, with the progress bar hidden and the text empty.
 */
package com.renmevo.littlestore.ui.common;

import android.content.Context;
import android.util.AttributeSet;

public class LSNoChartDataHintView extends LSNoDataHintView {

	public LSNoChartDataHintView(Context context) {
		super(context);
	}

	public LSNoChartDataHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LSNoChartDataHintView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// With an empty msg, the label stays blank until setTvHint or setDataHintView supplies
		// text.
		this.setDataHintView(LSDatasProcHintType.NoData, "");
	}
	
}
