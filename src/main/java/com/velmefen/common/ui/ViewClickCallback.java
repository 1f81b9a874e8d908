package com.velmefen.common.ui;

import android.view.View;

/**
 * Обработчик события нажатия на вью
 *
 */
public interface ViewClickCallback
{
	/**
	 * Called with the view that was clicked.
	 */
	void onViewClicked(View view);
}
