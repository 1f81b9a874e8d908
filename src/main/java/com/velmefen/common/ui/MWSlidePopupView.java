package com.velmefen.common.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velmefen.common.activity.MWBaseActivity;

import java.util.HashMap;

/**
 * 可弹出View 常用类
 *
 */
public class MWSlidePopupView extends LinearLayout {
	// 是否已经显示
	protected boolean showing;
	
	// 显示显示文本用的TextView
	protected TextView textView;
	// 内容用View
	protected View contentView;
	
	// 根滚动框
	protected ScrollView rootScroll;
	
	// 父控件
	protected MWSlidePopupView parentView;
	
	// 回调对象
	protected SlidePopupCallback popupHelper;
	
	// 动画用集合
	protected HashMap animParams;
	
	// 上下文类型
	protected MWBaseActivity bindParent;
	
	/**
	 * 隐藏弹出窗口
	 * @param pv 滑动弹出框
	 */
	public static void hideView(MWSlidePopupView pv) {
		// Null or hidden views are skipped, so repeated calls dismiss only once.
		if(pv != null && pv.isShowing()) {
			pv.dismiss();
		}
	}
	
	/**
	 * 判断弹出框是否已显示
	 * @param pv 滑动弹出框
	 * @return 显示的话返回true
	 */
	public static boolean isViewShowing(MWSlidePopupView pv) {
		boolean showing = false;
		
		if(pv != null) {
			showing = pv.isShowing();
		}
		
		return showing;
	}
	
	protected MWSlidePopupView() {
		super(null);
	}

	protected void onDismiss() {
		
	}
	
	/**
	 * 判断是否已经显示
	 * @return 显示的话返回true
	 */
	public boolean isShowing() {
		return showing;
	}

	/**
	 * 关闭并清理资源
	 */
	public void dismissAndCleanup() {
		// Dismiss runs before cleanup, so onDismiss still sees what onCleanup releases.
		this.dismiss();
		this.onCleanup();
	}
	
	protected void onCleanup() {
		
	}
	
	/**
	 * 关闭View（销毁）
	 */
	public void dismiss() {
		// bindParent and popupHelper must be set first. The activity reference and showing are
		// cleared before onDismiss and the callback, so both see the view as closed.
		this.bindParent.popupView = null;
		this.showing = false;
		this.onDismiss();
		this.popupHelper.onPopupAction(this.parentView, this.textView, this.animParams);
		// Hidden with INVISIBLE, so the view keeps its layout space.
		this.setVisibility(View.INVISIBLE);
	}

	/**
	 * 获取绑定的Activity对象
	 * @return 绑定的Activity对象
	 */
	public MWBaseActivity getBindParent() {
		return bindParent;
	}

	/**
	 * 获取布局 Y坐标
	 * @return 布局 Y坐标
	 */
	public int getContentViewY() {
		int[] wl = new int[2];
		this.contentView.getLocationInWindow(wl);
		// Index 1 of the location array holds the y in the window.
		int y = wl[1];
		return y;
	}
	
	/**
	 * 获取根ScrollViewResID
	 * @return 根ScrollView的ResID
	 */
	public int getRootScrollViewResId() {
		// -1 means no resource is given.
		return -1;
	}
	
	/**
	 * 获取根ScrollView Y坐标
	 * @return ScrollView Y坐标
	 */
	public int getScrollViewY() {
		int[] wl = new int[2];
		this.rootScroll.getLocationInWindow(wl);
		int y = wl[1];
		
		return y;
	}
	
	/**
	 * 获取根ScrollView
	 * @return 根ScrollView
	 */
	public ScrollView getSvRoot() {
		return this.rootScroll;
	}
	
	/**
	 * 获取视图ID
	 * @return 视图ID
	 */
	protected int getViewResId() {
		// -1 means no resource is given.
		return -1;
	}
	
	/**
	 * 获取显示文本的TextView父控件高度
	 * @return TextView父控件高度
	 */
	public int getTextViewParentHeight() {
		View parent = (View)this.textView.getParent();
		// With no parent this gives 0; before the first measure the measured height is also 0.
		int height = parent != null ? parent.getMeasuredHeight() : 0;
		
		return height;
	}
	
	/**
	 * 获取显示文本的TextView父控件Y坐标
	 * @return TextView父控件Y坐标
	 */
	public int getTextViewParentY() {
		View parent = (View)this.textView.getParent();
		int y = 0;
		
		if(parent != null) {
			int[] wl = new int[2];
			parent.getLocationInWindow(wl);
			y = wl[1];
		}
		
		return y;
	}
	
	/**
	 * 获取显示文本的TextView Y坐标
	 * @return TextView Y坐标
	 */
	public int getTextViewY() {
		int[] wl = new int[2];
		textView.getLocationInWindow(wl);
		int y = wl[1];
		
		return y;
	}
}
