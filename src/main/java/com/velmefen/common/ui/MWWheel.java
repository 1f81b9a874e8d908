/*
 * Single-wheel popup whose getChoiced returns the entry of items at the wheel's current index;
 * getDatas returns null and getParams does nothing here.
 */
package com.velmefen.common.ui;

import com.velmefen.common.R;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

/**
 * 常用滚动框（无刻度等）
 *
 */
public class MWWheel extends MWSlidePopupView {
	// 数据集
	protected ArrayList items;
	// 滚动框
	protected WheelView wheelView;
	
	/**
	 * 获取滚动框选择项
	 * @return 被选择项
	 */
	public Object getChoiced() {

		int choiced = wheelView.getCurrentItem();
		Object data = this.items.get(choiced);
		
		return data;
	}
	
	/**
	 * 获取数据集
	 * @return 数据
	 */
	public ArrayList getDatas() {
		return null;
	}
	
	/**
	 * 启动参数
	 */
	protected void getParams() {
		
	}

	@Override
	public int getViewResId() {
		return R.layout.wdgt_wheel;
	}
}
