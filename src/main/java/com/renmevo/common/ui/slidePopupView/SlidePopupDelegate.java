/*
 * Callbacks through which a slide popup hands its anchor text view and shared data map to its
 * owner.
 */
package com.renmevo.common.ui.slidePopupView;

import android.widget.TextView;

import java.util.HashMap;

public interface SlidePopupDelegate {
    public void onRefresh(SFSlidePopupView popup, TextView textView, HashMap data);
    public void onManage(SFSlidePopupView popup, TextView textView, HashMap data);
}
