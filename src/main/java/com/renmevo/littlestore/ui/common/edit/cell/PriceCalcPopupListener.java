/*
 * Slide-popup delegate bound to a price-calculation input cell. Both callbacks are empty, so
 * refresh and manage events from the popup have no effect here.
 */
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

    public void onRefresh(SFSlidePopupView slidepopupview, TextView textview, HashMap hashmap) {
    }

    public void onManage(SFSlidePopupView slidePopupView, TextView textView, HashMap hashMap) {
    }


    final LSEditCustomCalcPriceInputCell cell;
}
