/*
 * Callback run for an action in an MWSlidePopupView, receiving the popup, a label and a map of
 * values.
 */
package com.velmefen.common.ui;

import android.widget.TextView;

import java.util.HashMap;

public interface SlidePopupCallback
{
	void onPopupAction(MWSlidePopupView popup, TextView label, HashMap values);
}
