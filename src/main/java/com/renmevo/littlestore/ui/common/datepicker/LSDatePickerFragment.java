/*
 * Dialog fragment that shows an LSDatePickerDialog for one date and reports the user's pick to
 * listener as a Date plus display text. dateType limits the pick to a full date (0), a year (1) or
 * a year-month (2). The caller sets the date, and optionally the type, the max-date flag and the
 * listener, before show. onCreateDialog reads the date, falling back to saved state. The fragment
 * is both the dialog's date-set callback and its cancel listener, and it forwards cancels to
 * listener. The time of day of the initial date is saved and added back to the picked date.
 */
package com.renmevo.littlestore.ui.common.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.velmefen.common.utils.AppHelper;

import java.util.Calendar;
import java.util.Date;

public class LSDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener, DatePickerCancelListener{

    // date: yyyy-MM-dd
    // month: yyyy-MM
    // year: yyyy
    private int dateType = 0;
    /**
     * Holds the initial date on entry and the picked date after onDateSet. It must be non-null
     * when the dialog is built, because Calendar.setTime receives it.
     */
    private Date date;

    /**
     * Split from date in onCreateDialog; month is Calendar's zero-based index.
     */
    int year;
    int month;
    int dayOfMonth;

    /**
     * Time of day of the initial date, kept so onDateSet can put it back on the picked calendar
     * day.
     */
    int hourOfDay;
    int minute;
    int second;

    // callback methods
    public  DatePickerListener listener;

    protected int titleType;
    /**
     * When true, the picker cannot go past the initial date, including its time.
     */
    private boolean maxDateEnabled;

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Saved state is read only when no date was set, so a date given through setDate takes
        // precedence.
        if (date == null && savedInstanceState != null && savedInstanceState.containsKey("date")) {
            date = new Date(savedInstanceState.getLong("date"));
        }
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        hourOfDay = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);

        // Create a new DatePickerDialog instance and return it

        LSDatePickerDialog dialog = new LSDatePickerDialog(this.getActivity(), this, year, month, dayOfMonth, this.dateType);

        if(maxDateEnabled){
            dialog.getDatePicker().setMaxDate(date.getTime());
        }

        dialog.setCancelListener(this);

        // formatTitle receives dateType, so the first title uses the same year, year-month or
        // full-date form that LSDatePickerDialog keeps updating as the user scrolls.
        String title = formatTitle(year, month, dayOfMonth, this.dateType);
        dialog.setTitle(title);

        // Shown before returning so the window's decor view exists and the DatePicker can be found
        // and changed below.
        dialog.show();

        int dayColumnIndex = -1;

        // Only month mode (2) hides a column. Index 2 is the child the code treats as the day
        // column.
        switch (this.dateType) {
            case 2: // 只支持月
                dayColumnIndex = 2;
                break;
            default:
                break;
        }

        DatePicker dp = this.findDatePicker((ViewGroup) dialog.getWindow().getDecorView());
        if(dp != null){
            if(dayColumnIndex > 0){
                // Goes two levels into the picker's first children before hiding the child at the
                // chosen index. This relies on the DatePicker's internal view structure.
                ViewGroup v2 = (ViewGroup)dp.getChildAt(0);
                ViewGroup v3 = (ViewGroup)v2.getChildAt(0);
                View dayPickerView = v3.getChildAt(dayColumnIndex);
                dayPickerView.setVisibility(View.GONE);
            }
        }

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (date != null) {
            outState.putLong("date", date.getTime());
        }
    }

    /**
     * Depth-first search in child order that returns the first DatePicker found; a null group or
     * no match gives null.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker)child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup)child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * Starts from the current time and replaces year, zero-based month and day, so the time fields
     * stay as now. The output is locale-formatted with year, date and abbreviated weekday and
     * month.
     */
    private String formatDate(int year, int month, int day){
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);

        String dateString = DateUtils.formatDateTime(this.getActivity(),
                c.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_YEAR |
                        DateUtils.FORMAT_SHOW_DATE |
                        DateUtils.FORMAT_SHOW_WEEKDAY |
                        DateUtils.FORMAT_ABBREV_WEEKDAY |
                        DateUtils.FORMAT_ABBREV_MONTH);

        return dateString;
    }

    /**
     * Type 1 gives year only, type 2 gives year and month+1, and anything else gives the full
     * formatted date. For example, month index 0 prints as 1月.
     */
    public String formatTitle(int year, int month, int day, int titleType){
        String title;
        switch (titleType) {
            case 1:
                title = String.format("%d年", year);
                break;
            case 2:
                title = String.format("%d年%d月", year, month+1);
                break;
            default:
                title = formatDate(year, month, day);
                break;
        }
        return title;
    }

    /**
     * Cancels from the dialog reach the caller only when a listener is set.
     */
    @Override
    public void onCancel() {
        if(this.listener != null){
            this.listener.onCancel();
        }
    }

    /**
     * Read when the dialog is built and when a date is set, so set it before show.
     */
    public void setDateType(int type){
        this.dateType = type;
    }

    public void setDate(Date date){
        this.date = date;

    }

    public void setMaxDateEnabled(boolean maxDateEnabled) {
        this.maxDateEnabled = maxDateEnabled;
    }

    /**
     * Builds text from only the fields the mode shows and parses it with the matching pattern. In
     * mode 0, month index 4 and day 9 give "…年5月9日".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Do something with the date chosen by the user

        String dateString;
        String formatString = "";

        switch (this.dateType) {
            case 0:
                dateString = String.format("%d年%d月%d日", year, month+1, day);
                formatString  = "yyyy年MM月dd日";
                break;
            case 1:  // 只支持年
                dateString = String.format("%d年", year);
                formatString  = "yyyy年";
                break;
            case 2: // 只支持月
                dateString = String.format("%d年%d月", year, month+1);
                formatString  = "yyyy年MM月";
                break;
            default:
                dateString = "";
                break;
        }

        date = AppHelper.parseDate(formatString, dateString);
        // Adds back the hour, minute and second saved from the initial date.
        date = AppHelper.addDate(date, 0, 0, 0, hourOfDay, minute, second);

        // The listener receives the parsed Date and the same text used to parse it.
        if(this.listener != null){
            this.listener.onDateSelected(view, date, dateString);
        }
    }
}
