/*
 * Text input cell that reads and writes its EditText content as a plain string, on top of
 * LSEditInputCell.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

public class LSEditTextInputCell extends LSEditInputCell {

    public LSEditTextInputCell(Context context) {
        super(context);
    }

    public LSEditTextInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditTextInputCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
    }

    public String getStr() {
        return editText.getText().toString();
    }

    public void setStr(String str) {
        super.setData(str);

        // ignoreChanges is true only while this programmatic setText runs; afterwards the cursor
        // is moved to the end of the new text.
        ignoreChanges = true;
        editText.setText(str);
        editText.setSelection(editText.length());
        ignoreChanges = false;
    }
}
