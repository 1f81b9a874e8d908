/*
 * Keyboard view that draws the keys itself instead of calling the base drawing: each key is
 * clipped to its bounds, given one of two shared background drawables chosen by key code, and has
 * its label or icon centred on top.
 */
package com.renmevo.common.ui.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.renmevo.ccqglittlestore.R;

import java.util.List;

public class SFKeyboardView extends KeyboardView {

	private Drawable keyDrawable;
	private Drawable specialKeyDrawable;
	private Resources resources;
	public SFKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initResources(context);
	}
	
	public SFKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initResources(context);
	}
	
	/**
	 * The two backgrounds are loaded once and reused for each key, with that key's press state
	 * applied just before drawing.
	 */
	private void initResources(Context context) {
		resources = context.getResources();
		specialKeyDrawable = resources.getDrawable(R.drawable.calc_btn_black_gray_click);
		keyDrawable = resources.getDrawable(R.drawable.calc_btn_gray_click);
	}

	@Override
	public void onDraw(Canvas canvas) {
		List<Keyboard.Key> keyList =  getKeyboard().getKeys();
		for (Keyboard.Key key : keyList) {
			canvas.save();
			// Top-row keys are shifted down one pixel for background, text and icon alike.
			int yAddDelta = key.y == 0 ? 1 : 0;
			Rect rect = new Rect(key.x, key.y + yAddDelta, key.x + key.width, key.y + key.height);
			canvas.clipRect(rect);
			Drawable drawable = null;
			// A key with no codes gets -1 and therefore no background.
			int keyCode = key.codes == null || key.codes.length == 0 ? -1 : key.codes[0];
			// 156, 157 and 28 are the minus, plus and clear codes SFCalcEditText handles, drawn
			// with the special background; other keys with a code get the plain one.
			if (keyCode == 156 || keyCode == 157 || keyCode == 28)
			{
				drawable = specialKeyDrawable;
			} else if (-1 != keyCode) { //数字
				drawable = keyDrawable;
			} else if (-4 == keyCode) { //完成
				
				break;
			}
			if (drawable != null) {
				drawable.setState(key.getCurrentDrawableState());
				drawable.setBounds(rect);
				drawable.draw(canvas);
			}
			
			// 画按钮上的字
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.CENTER);
			// Text size is a fixed 50 pixels, independent of screen density.
			paint.setTextSize(50);
			paint.setColor(resources.getColor(R.color.white));
			// The baseline centres the text vertically: for a 120-pixel key, size 50 and descent
			// 10 it lies (120 + 50 - 10) / 2 = 80 pixels below the key top.
			if (key.label != null) {
				// 现在需要画的是一个文字按钮
				canvas.drawText(key.label.toString(), key.x + key.width / 2, (key.height + paint.getTextSize() - paint.descent()) / 2 + key.y + yAddDelta, paint);
			} else if (key.icon != null) {
				// 画按钮的图标
				int iconWidth = key.icon.getIntrinsicWidth();
				int iconHeight = key.icon.getIntrinsicHeight();
				// Icons keep their intrinsic size and are centred in the key.
				int iconX = key.x + (key.width - iconWidth)/2;
				int iconY = key.y + yAddDelta + (key.height - iconHeight)/2;
				key.icon.setBounds(iconX, iconY, iconX + iconWidth, iconY + iconHeight);
				key.icon.draw(canvas);
			}
			
			// Restoring removes this key's clip before the next key is drawn.
			canvas.restore();
		}
	}

}
