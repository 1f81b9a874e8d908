/*
 * Text input cell that, with verification on, trims typed input to at most 11 characters without a
 * decimal point, or at most two digits after one.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

public class LSEditPhoneInputCell extends LSEditTextInputCell {
    /**
     * Off by default; setIsVerification turns the length checks on.
     */
    private boolean verification;

    public LSEditPhoneInputCell(Context context) {
        super(context);
    }

    public LSEditPhoneInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditPhoneInputCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void afterTextChanged(Editable s) {
        String number = s.toString();
        // When verifying, allow at most 11 digits, or 2 digits after a decimal point
        if(verification){
            int length = number.length();
            if(number.indexOf(".") < 0) {
                if(length > 11) {
                    // Removes the twelfth character. Each delete re-enters afterTextChanged, so
                    // pasted text keeps losing index 11 until only 11 characters remain.
                    s.delete(11, 12);
                }
            }else{
                // E.g. 12.345 has three digits after the point, so the last is dropped, leaving
                // 12.34.
                if (length- number.indexOf(".") -1 > 2) {
                    s.delete(length-1,length);
                }
            }
        }


        super.afterTextChanged(s);
    }

    @Override
	protected void afterInit() {
		super.afterInit();

	}

    public void setIsVerification(boolean verification) {
        this.verification = verification;
    }
}
