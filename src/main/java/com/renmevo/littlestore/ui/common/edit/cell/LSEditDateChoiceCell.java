/*
 * A date field for an edit form: it shows the chosen date as text and opens a date picker dialog
 * when tapped. setDate does the main work. It stores the date, writes the formatted text, and
 * builds a new LSDatePickerFragment that carries the current dateType and max-date limit. A click
 * shows that fragment. When the user picks a date or cancels, the callbacks go back through
 * setDate and disableFocusIfSelected, and a picked date is also reported to the delegate.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.datepicker.DatePickerListener;
import com.renmevo.littlestore.ui.common.datepicker.LSDatePickerFragment;

import java.util.Date;

public class LSEditDateChoiceCell extends LSEditChoiceCell implements DatePickerListener {

    /**
     * Last date set; never null after setDate, because a null argument becomes the current time.
     */
    protected Date date;
    /**
     * Display mode: 2 shows only year and month, and any other value shows year, month and day. It
     * is also passed to the picker.
     */
    protected int dateType;
    /**
     * Created only inside setDate, so setDate must run before the first onClick can show a picker.
     */
    protected LSDatePickerFragment datePickerFragment;

    /**
     * Passed to the picker's setMaxDateEnabled, but only when setDate next builds the fragment.
     */
    protected boolean dfSelectLimit;

    public LSEditDateChoiceCell(Context context) {
        super(context);
    }

    public LSEditDateChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditDateChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onCancel() {
        disableFocusIfSelected();
    }

    @Override
    protected void applyAttributes(TypedArray attributes) {
        super.applyAttributes(attributes);
        // Reads index 7 of the cell's styled attribute array and falls back to 0, which gives the
        // full year-month-day format.
        dateType = attributes.getInteger(7, 0);
    }

    @Override
    public void onDateSelected(DatePicker view, Date date, String text) {
        // setDate also rebuilds the picker, so the next tap opens it on the date just chosen.
        setDate(date);

        disableFocusIfSelected();
        if (this.delegate != null) {
            this.delegate.onCellChanged(this);
        }
    }

    @Override
    public void onEditStateChanged(boolean isEditing) {
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        this.ivArrow.setVisibility(View.GONE);
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    /**
     * Returns null until setDate has been called.
     */
    public Date getDate() {
        return date;
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.icon_date;
    }

    @Override
    public void onClick(View v) {
        enableFocus();
        // Shows the fragment under the tag "datePicker" through the superclass's fragmentManager.
        this.datePickerFragment.show(this.fragmentManager, "datePicker");
    }

    public void setDate(Date date) {
        // With null input the cell shows and stores today instead of clearing.
        if(date == null) date = new Date();

        super.setData(date);
        this.date = date;
        String format = "yyyy年MM月dd日";
        // type 2 shows year and month only
        if (dateType == 2) {
            format = "yyyy年MM月";
        }
        String dateString = AppHelper.formatDate(format, date);
        valueView.setText(dateString);


        // A new picker is built on every call, so a later setDfType or setDfSelectLimit changes
        // neither the text nor the picker until setDate runs again.
        this.datePickerFragment = new LSDatePickerFragment();
        this.datePickerFragment.listener = this;
        this.datePickerFragment.setDateType(dateType);
        this.datePickerFragment.setMaxDateEnabled(dfSelectLimit);
        this.datePickerFragment.setDate(date);
    }


    /**
     * Takes effect only at the next setDate.
     */
    public void setDfSelectLimit(boolean dfSelectLimit) {
        this.dfSelectLimit = dfSelectLimit;
    }


    /**
     * Takes effect on both the text format and the picker only at the next setDate.
     */
    public void setDfType(int dfType) {
        this.dateType = dfType;
    }




}
