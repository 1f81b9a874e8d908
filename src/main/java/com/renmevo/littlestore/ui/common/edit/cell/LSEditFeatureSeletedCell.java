/*
 * A three-way radio choice cell: two options map to codes 1 and 2, and the third, or any other
 * checked id, maps to code 10. The group listener keeps checkNum in step with the checked button
 * and tells the delegate of each change. setCheckNum drives the buttons the other way. Touching a
 * button or the cell moves focus to the cell and hides the soft keyboard.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renmevo.ccqglittlestore.R;

public class LSEditFeatureSeletedCell extends LSEditTableViewCell implements View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener {
	private RadioGroup featureGroup;
	private RadioButton maleButton, femaleButton, structureButton;
	/**
	 * -1 means nothing has been chosen yet. Once a button is checked it holds 1, 2 or 10.
	 */
	private int checkNum = -1;

	public LSEditFeatureSeletedCell(Context context) {
		super(context);
	}

	public LSEditFeatureSeletedCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LSEditFeatureSeletedCell(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Needs inputMethodManager, which afterInit assigns, so it must not run before afterInit.
	 */
	private void hideKeyboard() {
		this.inputMethodManager.hideSoftInputFromWindow(
				 this.getWindowToken(), 0);
	}

	@Override
	protected void afterInit() {
		super.afterInit();
		// Must be assigned before enableFocus can be called, because enableFocus hides the
		// keyboard through it.
		this.inputMethodManager = (InputMethodManager) this.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		this.setEnabled(true);
		this.setOnFocusChangeListener(this);
		featureGroup = (RadioGroup) findViewById(R.id.rgFeature);
		// The listener is registered before the buttons are looked up. That works because
		// setCheckNum, the only code that checks buttons here, runs only after init.
		featureGroup.setOnCheckedChangeListener(LSEditFeatureSeletedCell.this);
		maleButton = (RadioButton) findViewById(R.id.rbMale);
		femaleButton = (RadioButton) findViewById(R.id.rbFmale);
		structureButton = (RadioButton) findViewById(R.id.rbStructure);
		maleButton.setOnTouchListener(LSEditFeatureSeletedCell.this);
		femaleButton.setOnTouchListener(LSEditFeatureSeletedCell.this);
		structureButton.setOnTouchListener(LSEditFeatureSeletedCell.this);

	}

	@Override
	protected int[] getAttributesResId() {
		// Uses the styleable array of the input cell from a different R class than the layout
		// resources.
		return com.renmevo.littlestore.R.styleable.LSEditInputCell;
	}

	public int getCheckNum() {
		return checkNum;
	}

	@Override
	protected int getViewResId() {
		return R.layout.ls_edit_feature_selected_cell;
	}

	@Override
	public void enableFocus() {
		super.enableFocus();
		hideKeyboard();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == maleButton.getId()) {
			checkNum = 1;
		} else if (checkedId == femaleButton.getId()) {
			checkNum = 2;
		} else {
			// Also reached for any id other than the first two buttons, so checkNum is never left
			// at -1 after a change.
			checkNum = 10;// 总的性别
		}
		if (this.delegate != null) {
			// The delegate hears every change, including changes caused by setCheckNum.
			this.delegate.onCellChanged(this);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		enableFocus();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		super.onFocusChange(v, hasFocus);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Focus is taken only when the finger lifts. Returning false lets the radio button still
		// handle the touch and become checked.
		if (event.getAction() == MotionEvent.ACTION_UP)
		enableFocus();
		return false;
	}

	public void setCheckNum(int checkNum) {
		this.checkNum = checkNum;
		// Any value other than 1 or 2 checks the third button. If that changes the checked button,
		// the group listener rewrites checkNum, so setCheckNum(5) ends with checkNum 10 and
		// notifies the delegate.
		if (checkNum == 1) {
			maleButton.setChecked(true);
		} else if (checkNum == 2) {
			femaleButton.setChecked(true);
		} else {
			structureButton.setChecked(true);
		}
	}

}
