/*
 * Callback run when a date picker dialog is cancelled.
 */
package com.renmevo.littlestore.ui.common.datepicker;

/**
 * 点击取消监听器
 *
 */
public interface DatePickerCancelListener {
    public void onCancel();
}
