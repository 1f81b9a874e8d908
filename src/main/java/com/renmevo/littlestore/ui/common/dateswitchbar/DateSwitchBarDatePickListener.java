/*
 * Applies a date chosen in the date picker to the owning switch bar's dialog range, then rebuilds
 * the dialog list. The picker fragment's title type and the bar's display format decide which
 * field changes. Title type 0 sets the range start. Otherwise, day format moves the whole range to
 * that date, and other formats set only the range end. The listener writes the bar's fields
 * directly, so it must be built with the bar that owns the picker.
 */
package com.renmevo.littlestore.ui.common.dateswitchbar;

import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;

import com.velmefen.common.utils.DateHelper;
import com.velmefen.common.utils.SlotValues;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.ui.common.datepicker.DatePickerListener;

import java.util.Date;

/** 日期选择对话框的“确认”按钮的响应时间 */
class DateSwitchBarDatePickListener implements DatePickerListener {
    final LSDateSwitchBar switchBar;
    final AdapterView     adapterView;
    DateSwitchBarDatePickListener(LSDateSwitchBar switchbar,AdapterView adapterview){
        switchBar=switchbar;
        adapterView=adapterview;
    }
    @Override
    public void onCancel(){}

    @Override
    public void onDateSelected(DatePicker datePicker, Date date, String s){
        // Title type 0 edits only the start of the range; any other title type edits the end, or
        // the whole range in day format.
        if(switchBar.datePickerFragment.getTitleType() == 0){
            switchBar.dialogBeginDate = date;
        }else{
            SlotValues d = DateHelper.getSlotValues(date);
            if(switchBar.dateShowType == LSeDateBarTitleFmt.kDateBarTitleDay){
                switchBar.currentDate = date;
                // Start and end are both built from the same three slot values of the chosen date,
                // so both ends of the range get the same value.
                switchBar.dialogBeginDate = DateHelper.makeDate(d.getSlot1(), d.getSlot2(), d.getSlot3());
                switchBar.dialogEndDate = DateHelper.makeDate(d.getSlot1(), d.getSlot2(), d.getSlot3());
                switchBar.setDateFields(date);
                switchBar.applyDialogRange();
            }else{
                switchBar.dialogEndDate = date;
            }
        }
        // A fresh adapter makes the list show the updated dates; the view is cast to ListView, so
        // another AdapterView subtype would throw.
        if(adapterView != null)
            ((ListView)adapterView).setAdapter(switchBar.createDialogAdapter());
    }
   
}
