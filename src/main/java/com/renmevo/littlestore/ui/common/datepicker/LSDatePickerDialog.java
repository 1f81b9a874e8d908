/*
 * Extends the platform date picker dialog in two ways: it tells a cancel listener before
 * cancelling, and for year-only (1) or year-month (2) types it rewrites the title as the picker
 * values change.
 */
package com.renmevo.littlestore.ui.common.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 *  重写DatePickerDialog，自定义选择监听器
 */
public class LSDatePickerDialog extends DatePickerDialog {

    private DatePickerCancelListener cancelListener;//取消监听接口
    /**
     * 0 leaves the title to the base dialog; 1 and 2 make onDateChanged replace it.
     */
    private int dateType = 0;
    public LSDatePickerDialog(Context context, OnDateSetListener callBack, int year,
                            int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    public LSDatePickerDialog(Context context, OnDateSetListener callBack, int year,
                            int monthOfYear, int dayOfMonth, int dateType) {
        // The first constructor does the setup, so a dialog built without a type keeps type 0.
        this(context, callBack, year, monthOfYear, dayOfMonth);
        this.dateType = dateType;
    }

    /**
     * 设置取消监听器
     */
    public void setCancelListener(DatePickerCancelListener listener){
        cancelListener = listener;
    }

    /**
     * 取消时调用，可在此方法实现点击取消时的响应操作
     */
    @Override
    public void cancel() {
        // The listener runs before super.cancel, while the dialog is still open; with no listener,
        // cancel acts as in the base class.
        if(cancelListener != null){
            cancelListener.onCancel();
        }
        super.cancel();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        // The base handling runs first and the title is overwritten after it; month is zero-based,
        // so index 11 shows as 12月.
        super.onDateChanged(view, year, month, day);
        String title;
        switch (this.dateType) {
            case 1:  // 只支持年
                title = String.format("%d年", year);
                this.setTitle(title);
                break;
            case 2: // 只支持月
                title = String.format("%d年%d月", year, month+1);
                this.setTitle(title);
                break;
            default:
                break;
        }
    }
}
