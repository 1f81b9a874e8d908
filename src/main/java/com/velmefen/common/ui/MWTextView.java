/*
 * TextView that shrinks its text to fit its width: on layout changes, text changes and setTextSize
 * it binary-searches a pixel size whose measured width fits, never going above originalTextSize.
 */
package com.velmefen.common.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 自适应大小TextView
 *
 */
public class MWTextView extends TextView {
	// 原始文本大小
	protected float originalTextSize = 0f;
	// 画笔对象
	private Paint paint;

	public MWTextView(Context context) {
		super(context);
		initPaint();
	}

	public MWTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MWTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		paint = new Paint();
		// The search measures with this copy, so the view's own paint is not resized while trying
		// sizes.
		paint.set(this.getPaint());

		originalTextSize = this.getTextSize();
	}

	/**
	 * 大小自适应
	 * @param text 显示文本
	 * @param textViewWidth View宽度
	 */
	private void fitTextSize(String text, int textViewWidth) {
		// Width is 0 before layout, so such calls leave the size alone until onLayout refits.
		if (textViewWidth <= 0) {
			return;
		}

		int targetWidth = textViewWidth - this.getPaddingLeft()
				- this.getPaddingRight();

		float hi = 100;
		float lo = 2;
		final float threshold = 0.5f;

		paint.set(this.getPaint());

		float size = 0f;
		// Halves the 2 to 100 px range until it is 0.5 px or less, which takes 8 rounds; lo only
		// takes sizes that measured narrower than targetWidth, staying at 2 if none did.
		while ((hi - lo) > threshold) {
			size = (hi + lo) / 2;
			paint.setTextSize(size);
			if (paint.measureText(text) >= targetWidth) {
				hi = size;
			} else {
				lo = size;
			}
		}

		// Text that would fit larger than originalTextSize stays at originalTextSize.
		lo = lo > this.originalTextSize ? this.originalTextSize : lo;
		// The two-argument setTextSize is not overridden here, so this does not re-enter
		// setTextSize(float) or reset originalTextSize.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (changed) {
			this.fitTextSize(this.getText().toString(), this.getWidth());
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		this.fitTextSize(text.toString(), this.getWidth());
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);

		// The newly set size becomes the upper bound for later fitting.
		this.originalTextSize = this.getTextSize();
		this.fitTextSize(this.getText().toString(), this.getWidth());
	}
}
