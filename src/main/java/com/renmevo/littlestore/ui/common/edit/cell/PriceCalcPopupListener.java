package com.renmevo.littlestore.ui.common.edit.cell;

import android.widget.TextView;

import com.renmevo.common.ui.slidePopupView.SFSlidePopupView;
import com.renmevo.common.ui.slidePopupView.SlidePopupDelegate;

import java.util.HashMap;

class PriceCalcPopupListener implements SlidePopupDelegate {

    PriceCalcPopupListener(LSEditCustomCalcPriceInputCell cell) {
        super();
        this.cell = cell;
    }

    public void onPopupShown(SFSlidePopupView slidepopupview, TextView textview, HashMap hashmap) {
    }

    public void onPopupDismissed(SFSlidePopupView slidePopupView, TextView textView, HashMap hashMap) {
    }


    final LSEditCustomCalcPriceInputCell cell;
}
