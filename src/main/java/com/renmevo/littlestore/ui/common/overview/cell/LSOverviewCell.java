/*
 * Overview row cell that always shows its icon. It uses its own layout resource and fills the
 * icon, label and money-formatted value in one setData call.
 */
package com.renmevo.littlestore.ui.common.overview.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTitleCell;

public class LSOverviewCell extends LSEditTitleCell {


	public LSOverviewCell(Context context) {
		super(context);
	}

	public LSOverviewCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LSOverviewCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * The icon is made visible after the parent's setup runs, so this overrides whatever
	 * visibility that setup left.
	 */
	@Override
	protected void afterInit() {
		super.afterInit();
		this.ivIcon.setVisibility(View.VISIBLE);
	}

	@Override
	protected int getViewResId() {
		return R.layout.ls_overview_cell;
	}
	
	/**
	 * value is formatted with AppHelper.formatMoney before display, so callers pass the raw
	 * number.
	 */
	public void setData(int resId, String label, double value)
	{
		this.ivIcon.setImageResource(resId);
		this.tvTitle.setText(label);
		this.valueView.setText(AppHelper.formatMoney(value));
	}

}
