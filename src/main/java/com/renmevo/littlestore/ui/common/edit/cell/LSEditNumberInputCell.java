/*
 * Decimal number entry cell that trims over-long input as it is typed. It parses the text back to
 * a double on demand and rewrites the shown text in formatted form when focus leaves. A unit label
 * from attribute index 6 appears beside the field when it is not empty. setNumber writes text with
 * ignoreChanges raised, so the delegate hears only user edits.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;

public class LSEditNumberInputCell extends LSEditCustomInputCell {
	/**
	 * Last value parsed or set; getNumber refreshes it from the text.
	 */
	protected double number;
	protected TextView unitView;
	protected String unit;


	public LSEditNumberInputCell(Context context) {
		super(context);
	}

	public LSEditNumberInputCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LSEditNumberInputCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void applyAttributes(final TypedArray a) {
		super.applyAttributes(a);

		setUnit(a.getString(6));
	}

    @Override
    public void afterTextChanged(Editable s) {

        String number = s.toString();
        // Commas are left out of the digit count, so group separators don't count toward the
        // limit.
        int length = number.replaceAll(",","").length();

        // At most 10 digits without a decimal point, at most 4 digits after it
        if(number.indexOf(".") < 0) {
            // Without a point, more than 10 digits drops the last character, e.g. typing
            // 12345678901 leaves 1234567890.
            if(length > 10) {
                s.delete(number.length()-1, number.length());
            }
        }else{
            // With a point, more than 4 characters after it drops the last one, e.g. 1.23456
            // becomes 1.2345.
            if (number.length() - number.indexOf(".") -1 > 4) {
                s.delete(number.length()-1, number.length());
            }
        }

        // The delete above re-enters afterTextChanged with the shorter text before super runs
        // here.
        super.afterTextChanged(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
    }

    @Override
	protected void afterInit() {
		super.afterInit();

		editText.setTouchEnabled(false);
		// Replaces the parent's plain-text input type with decimal numbers.
		editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
	}

	@Override
	protected void bindViews() {
		super.bindViews();

		unitView = (TextView) findViewById(R.id.tvUnit);
	}

	@Override
	protected int getDefaultIconResId() {
		return R.drawable.icon_number;
	}

	public double getNumber() {
		String tmpStr = editText.getText().toString();

		if (tmpStr != null) {
			// Text that cannot be parsed falls back to 0.0.
			number = AppHelper.parseDoubleOr(tmpStr, 0.0);
		}

		return number;
	}

	public String getUnit() {
		return unit;
	}

	@Override
	protected int getViewResId() {
		return R.layout.ls_edit_input_numer_cell;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Selects the whole value after the parent's click handling, so typing replaces it.
		editText.selectAll();
	}

	@Override
	public void onFocusChange(View v, boolean newState) {
		super.onFocusChange(v, newState);

		// Gaining focus selects everything. Losing it parses the text and writes it back through
		// setNumber, so the stored number and the shown text agree.
		if (newState) {
			editText.selectAll();
		} else {
			// 触发刷新视图
            this.setNumber(this.getNumber());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

    }

    public void setNumber(double number) {
		// The data is the raw double; the text comes from AppHelper.formatDecimal.
		super.setData(number);
		
		this.number = number;
		String tmpStr = AppHelper.formatDecimal(this.number);
		
		// Guards setText so the delegate is not told of this programmatic change.
		this.ignoreChanges = true;
		editText.setText(tmpStr);
		editText.setSelection(editText.length());
		this.ignoreChanges = false;
	}

	public void setUnit(String unit) {
		this.unit = unit;
		// A null or empty unit leaves the unit view as it was; a real unit makes the view visible
		// and sets its text.
		if ((this.unit != null) && (!this.unit.isEmpty())) {
			if (unitView.getVisibility() == View.GONE) {
				unitView.setVisibility(View.VISIBLE);
			}
			unitView.setText(unit);
		}
	}
}
