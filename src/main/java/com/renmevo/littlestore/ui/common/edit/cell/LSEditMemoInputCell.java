/*
 * Multi-line variant of the input cell for free text. It uses its own layout and icon and exposes
 * the field's text as a memo string.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.renmevo.ccqglittlestore.R;

public class LSEditMemoInputCell extends LSEditInputCell {
	
	protected String memo;


	public LSEditMemoInputCell(Context context) {
		super(context);
	}
	
	public LSEditMemoInputCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LSEditMemoInputCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void afterInit() {
		super.afterInit();

		// Runs after the parent has forced single-line text with horizontal scrolling, so these
		// calls undo that setup.
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		editText.setSingleLine(false);
		editText.setHorizontallyScrolling(false);
	}

	@Override
	protected int getDefaultIconResId() {
		return R.drawable.icon_memo;
	}


	public String getMemo() {
		// Reads the live field text on each call, so the result reflects what the user typed, not
		// only the last setMemo value.
		memo = this.editText.getText().toString();
		return memo;
	}


	@Override
	protected int getViewResId() {
		return R.layout.ls_edit_input_memo_cell;
	}
	
	public void setMemo(String memo) {
		// Passes the existing data again rather than the memo.
		super.setData(this.data);
		this.memo = memo;

		// Guards the programmatic setText so it does not report a change to the delegate.
		this.ignoreChanges = true;
		editText.setText(memo);
		editText.setSelection(editText.length());
		this.ignoreChanges = false;
	}
	

}
