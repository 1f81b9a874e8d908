/*
 * A numeric input cell with an optional unit label. applyAttributes reads the unit from the
 * layout. afterTextChanged caps whole numbers at 10 characters. setNumber writes formatted text
 * while ignoreChanges is raised. getNumber parses the text again on each call. Losing focus runs
 * the text through getNumber and setNumber, so what is shown is always the formatted form of what
 * was parsed.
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

public class LSEditGoodsNumberInputCell extends LSEditCustomInputCell {
    /**
     * Cache of the last value set or parsed; getNumber overwrites it from the text.
     */
    protected double number;
    protected TextView unitView;
    protected String unit;

    public LSEditGoodsNumberInputCell(Context context) {
        super(context);
    }

    public LSEditGoodsNumberInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditGoodsNumberInputCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyAttributes(TypedArray attributes) {
        super.applyAttributes(attributes);

        // Index 6 of the attribute array. A missing attribute gives null, which leaves the unit
        // view as it is.
        String unit = attributes.getString(6);
        setUnit(unit);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String sStr = s.toString();
        // Commas are not counted. A negative firstStart means the text has no decimal point.
        int length = sStr.replaceAll(",", "").length();
        int firstStart = sStr.indexOf(".");
        // Only whole-number text is capped. For "12345678901" the length is 11, so the character
        // at index 10 is deleted and "1234567890" is left. Changing s here makes the watcher fire
        // again, so longer input is cut one character per call until the check stops.
        if (firstStart < 0 && length > 10) {
            // 最多显示10位字符
            s.delete(10, 11);
        }

        // Runs after the trim so the superclass sees the capped text.
        super.afterTextChanged(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        super.beforeTextChanged(s, start, count, after);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The field ignores touch, and TYPE_CLASS_NUMBER brings up a digit keyboard.
        editText.setTouchEnabled(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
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
        String value = editText.getText().toString();
        if (value != null) {

            // Text that cannot be parsed, such as "", gives 0.0.
            number = AppHelper.parseDoubleOr(value, 0.0);
        }
        return number;
    }

    public String getUnit(){
        return unit;
    }

    @Override
    protected int getViewResId() {
        return R.layout.ls_edit_input_numer_cell;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Selecting all lets the next keystroke replace the whole value.
        editText.selectAll();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        if (hasFocus) {
            editText.selectAll();
        } else {
            // On blur the text is parsed and written back formatted, so empty or odd text becomes
            // the formatted 0.
            this.setNumber(getNumber());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        super.onTextChanged(s, start, before, count);
    }

    public void setNumber(double value) {
        // setData gets a boxed copy of the value before the text changes.
        super.setData(new Double(value));
        this.number = value;
        String numStr = AppHelper.formatShortDecimal(value);
        // The flag is set around setText so code that checks ignoreChanges skips this programmatic
        // change. The 10-character trim in afterTextChanged does not check it, so it still
        // applies.
        ignoreChanges = true;//忽略变化
        editText.setText(numStr);
        // Puts the cursor after the last character.
        editText.setSelection(editText.length());
        ignoreChanges = false;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        // A null or empty unit leaves the unit view's text and visibility unchanged, and never
        // hides it.
        if(unit != null && !unit.isEmpty())
        {
            if (this.unitView.getVisibility() == View.GONE) {
                this.unitView.setVisibility(View.VISIBLE);
            }
            this.unitView.setText(unit);

        }

    }
}
