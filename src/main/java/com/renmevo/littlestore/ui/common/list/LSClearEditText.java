/*
 * Text field that clears itself when a touch is released over its right compound drawable, and
 * then still lets EditText handle the event.
 */
package com.renmevo.littlestore.ui.common.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 查找输入框：点右侧的清除图标清空内容
 */
public class LSClearEditText extends EditText {

    public LSClearEditText(Context context) {
        super(context);
    }

    public LSClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right drawable; without one, touches behave
        // exactly as in EditText.
        Drawable clearIcon = getCompoundDrawables()[2];
        // The hit zone is the icon's intrinsic width just left of the right padding. With width
        // 300, padding 10 and icon 24, the text clears for any x above 266.
        if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
