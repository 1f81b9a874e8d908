/*
 * Receives the picked date as a Date and display text, or a cancellation.
 */
package com.renmevo.littlestore.ui.common.datepicker;

import android.widget.DatePicker;

import java.util.Date;

public interface DatePickerListener {
    public void onDateSelected(DatePicker view, Date date, String dateString);
    public void onCancel();
}
