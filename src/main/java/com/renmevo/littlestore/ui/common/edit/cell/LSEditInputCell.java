/*
 * Base text-entry cell that wraps the SFEditText bound as the value view and reports user edits to
 * the delegate. It attaches itself to that field as touch, text and focus listener. Subclasses
 * hook in through onInitialize, or by overriding afterInit and the text callbacks. They raise
 * ignoreChanges around their own setText calls so that only user edits reach
 * delegate.onCellChanged. A tap on the cell or on the field puts the cursor at the end and shows
 * the keyboard.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.SFEditText;

public class LSEditInputCell extends LSEditTableViewCell implements TextWatcher, View.OnTouchListener {

    /**
     * Same object as tvValue, cast in bindViews. It is null before then, which is why
     * applyAttributes checks it.
     */
    protected SFEditText editText;

    /**
     * Raised by subclasses while they change the text themselves, so afterTextChanged skips the
     * delegate callback.
     */
    protected boolean ignoreChanges = false;

    public LSEditInputCell(Context context) {
        super(context);
    }

    public LSEditInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditInputCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyAttributes(final TypedArray a) {
        super.applyAttributes(a);

        // Index 8 of the LSEditInputCell styleable picks the input type: 0 text, 1 number, 2
        // phone, 3 the email variation. Any other value keeps plain text.
        int type = a.getInt(8, 0);
        int inputType = InputType.TYPE_CLASS_TEXT;
        switch (type) {
            case 0:
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
            case 1:
                inputType = InputType.TYPE_CLASS_NUMBER;
                break;
            case 2:
                inputType = InputType.TYPE_CLASS_PHONE;
                break;
            case 3:
                inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            default:
                break;
        }

        if (editText != null) {
            editText.setInputType(inputType);
            // Fills the field from attribute index 4 and puts the cursor after it.
            editText.setText(a.getString(4));
            editText.setSelection(editText.length());
        }
    }

    @Override
    public void onEditStateChanged(final boolean newState) {
        // Only leaving edit mode clears focus; entering it does nothing here.
        if (!newState) {
            this.editText.clearEditFocus();
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Reports only when changes are not suppressed, the field is focusable and a delegate is
        // set.
        if (!ignoreChanges && editText.isFocusable() && delegate != null) {
            delegate.onCellChanged(this);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        if (ignoreChanges) return;



    }

    @Override
    protected void afterInit() {
        super.afterInit();

        // Resets the field to single-line text with horizontal scrolling. Subclasses that override
        // afterInit call super first and then change these, as the memo and number cells do.
        editText.clearEditFocus();
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine(true);
        editText.setHorizontallyScrolling(true);

        editText.setOnTouchListener(this);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);

        // Runs last, after the listeners are attached, so subclass setup sees a wired field.
        onInitialize();
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        editText = (SFEditText) tvValue;
    }

    @Override
    protected int[] getAttributesResId() {
        return R.styleable.LSEditInputCell;
    }

    public SFEditText getEtValue() {
        return editText;
    }

    @Override
    protected int getTvValueResId() {
        return R.id.etValue;
    }

    @Override
    protected int getViewResId() {
        return R.layout.ls_edit_input_cell;
    }

    protected void onInitialize() {

    }

    public void focusAndShowKeyboard() {
        // Skipped when the field already has focus, so a repeated tap does not move a cursor the
        // user placed.
        if (!editText.isFocused()) {
            editText.setSelection(editText.getText().length());
            editText.setKeyboardVisible(true);
        }
    }

    public void focusAndShowKeyboardDelayed() {
        if (!editText.isFocused()) {
            editText.setSelection(editText.getText().length());
            // Same as focusAndShowKeyboard, but passes a delay of 600 to the field.
            editText.setKeyboardVisibleDelayed(true, 600);
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);

        this.focusAndShowKeyboard();
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            focusAndShowKeyboard();
        }
        // Returns false so the touch still reaches the field's own handling.
        return false;
    }

    public void hideKeyboard(){
        // Acts only while the field has focus; hideKeyboardDelayed does the same with a delay of
        // 600.
        if (editText.isFocused()) {
            editText.setKeyboardVisible(false);
        }
    }


    public void hideKeyboardDelayed(){
        if (editText.isFocused()) {
            editText.setKeyboardVisibleDelayed(false,600);
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);

        editText.setEnabled(enable);
        // Text colour follows the enabled state: the title colour when enabled, the disabled
        // colour otherwise.
        editText.setTextColor(AppHelper.getColor2(enable ? R.color.ls_text_title_color : R.color.ls_text_disable_color));
    }
}
