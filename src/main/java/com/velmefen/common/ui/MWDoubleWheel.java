/*
 * Two-wheel popup whose createAdapter, getAdapter and getDatas all return null here;
 * setRightWheelAdapter gives the right wheel whatever createAdapter builds from the list passed
 * in.
 */
package com.velmefen.common.ui;

import com.velmefen.common.R;

import java.util.ArrayList;
import java.util.Collection;

import kankan.wheel.widget.WheelView;

/**
 * 常用双联选择滚动框
 *
 */
public class MWDoubleWheel extends MWSlidePopupView {
	// 右侧滚动框
	protected WheelView rightWheel;
	
	/**
	 * 根据数据创建适配器
	 * @return 适配器对象
	 */
	protected ArrayWheelAdapter createAdapter(ArrayList list) {
		return null;
	}
	
	/**
	 * 获取适配器
	 * @return 适配器对象
	 */
	protected ArrayWheelAdapter getAdapter() {
		return null;
	}
	
	/**
	 * 获取数据集
	 * @return 构建appter用的数据集合
	 */
	public Collection getDatas() {
		return null;
	}

	@Override
	public int getViewResId() {
		return R.layout.wdgt_double_wheel;
	}
	
	protected void setRightWheelAdapter(ArrayList list) {
		// With the createAdapter shown here, this sets a null adapter on the right wheel.
		rightWheel.setViewAdapter(this.createAdapter(list));
	}
}
