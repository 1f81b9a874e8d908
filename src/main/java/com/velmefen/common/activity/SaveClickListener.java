/*
 * Handles the right nav button on an edit screen: it hides the activity's slide popup first, then
 * calls the onRightButtonClick save hook.
 */
package com.velmefen.common.activity;

import android.view.View;

import com.velmefen.common.ui.MWSlidePopupView;

class SaveClickListener implements View.OnClickListener {

	final MWEditActivity activity;

	SaveClickListener(MWEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MWSlidePopupView.hideView(activity.popupView);

        this.activity.onRightButtonClick();
	}
	
	
};
