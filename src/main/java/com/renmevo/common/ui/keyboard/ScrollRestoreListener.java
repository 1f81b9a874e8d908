/*
 * Scrolls the root view back by the offset SFCalcEditText applied when its keyboard popup opened,
 * once the popup is dismissed.
 */
package com.renmevo.common.ui.keyboard;

import android.widget.PopupWindow;

class ScrollRestoreListener implements PopupWindow.OnDismissListener {

	final SFCalcEditText editText;
	
	ScrollRestoreListener(SFCalcEditText editText) {
		super();
		this.editText = editText;
	}

	@Override
	public void onDismiss() {
		if (editText.scrollOffset > 0) {
			int scrollOffset = editText.scrollOffset;
			// The offset is cleared before scrolling so a second dismiss does not scroll again.
			editText.scrollOffset = 0;
			if (editText.rootView != null) {
				editText.rootView.scrollBy(0, -scrollOffset);
			}
		}
	}

}
