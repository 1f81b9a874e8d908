/*
 * An EditText that turns focus changes into onFocusGained and onFocusLost hooks for subclasses,
 * drives the soft keyboard through InputMethodManager, and can swallow touches.
 * setKeyboardVisible(true) makes the view focusable, focuses it and then asks for the keyboard.
 * clearEditFocus hides the keyboard before dropping focus.
 */
package com.renmevo.common.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 编辑框：焦点变化通知子类，软键盘的显示和隐藏，可关闭触摸编辑
 */
public class SFEditText extends EditText {

	/**
	 * Fetched in init from the context passed to each constructor.
	 */
	protected InputMethodManager inputMethodManager;

	// 触摸开关（关闭时触摸不移动光标，由所在的单元格处理）
	private boolean touchEnabled = true;

	public SFEditText(Context context) {
		super(context);
		init(context);
	}

	public SFEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SFEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		onFocusStateChanged(focused);
	}

	public void onFocusStateChanged(boolean focused) {
		if (focused) {
			onFocusGained();
		} else {
			onFocusLost();
		}
	}

	protected void onFocusGained() {
	}

	protected void onFocusLost() {
	}

	/**
	 * 软键盘显示状态改变
	 */
	public void onKeyboardVisibilityChanged(boolean visible) {
		if (visible) {
			inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
		} else if (getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
		}
	}

	public void setKeyboardVisible(boolean visible) {
		if (visible) {
			// Focusability is turned on first because requestFocus fails on a view that is not
			// focusable.
			setFocusable(true);
			setFocusableInTouchMode(true);
			requestFocus();
			onKeyboardVisibilityChanged(true);
		} else {
			clearEditFocus();
		}
	}

	public void setKeyboardVisibleDelayed(final boolean visible, int delayMillis) {
		// Runs on the view's message queue after delayMillis, so this call returns at once.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setKeyboardVisible(visible);
			}
		}, delayMillis);
	}

	/**
	 * 结束编辑：隐藏软键盘，放弃焦点
	 */
	public void clearEditFocus() {
		// The keyboard is hidden before clearFocus, while the view still holds focus.
		onKeyboardVisibilityChanged(false);
		clearFocus();
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			// Returning true consumes the touch, so the cursor and selection do not move.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
