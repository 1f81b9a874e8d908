/*
 * Bottom dialog that, after BottomDialog's own click handling, passes the clicked view to a
 * ViewClickCallback when one is set.
 */
package com.velmefen.common.ui;

import android.view.View;

/**
 * 常用底部弹出对话框
 *
 */
public class MWMessageDialog extends BottomDialog {
	/**
	 * 消息对话框类型
	 * 
	 */
	public static enum Type {
		NONE, IKNOW;
	}
	
	private ViewClickCallback listener;
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (listener != null)
			listener.onViewClicked(v);
	}
}
