/*
 * Touch listener for a storage-choice row's EditText: when the finger lifts, it writes the field's
 * current text back into itself and then selects all of it.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.view.MotionEvent;
import android.view.View;

/**
 * 实现全选的Touch方法
 */
class SelectAllOnTouchListener implements android.view.View.OnTouchListener {

	final GoodsStorageChoiceAdapter group;
	final StorageChoiceViewHolder viewHolder;

	SelectAllOnTouchListener(GoodsStorageChoiceAdapter group,
			StorageChoiceViewHolder viewHolder) {
		this.group = group;
		this.viewHolder = viewHolder;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			viewHolder.editText.setText(viewHolder.editText.getText()
					.toString());
			viewHolder.editText.selectAll();
		}
		// Returning false leaves the event unconsumed, so the EditText still runs its own touch
		// handling.
		return false;
	}
}
