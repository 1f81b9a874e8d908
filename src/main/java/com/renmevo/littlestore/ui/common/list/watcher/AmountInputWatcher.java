/*
 * Base for quantity and amount fields: a subclass implements onTextFormatted, which receives the
 * live Editable after each change.
 */
package com.renmevo.littlestore.ui.common.list.watcher;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 数量/金额输入：输入变化后交给onTextFormatted()
 */
public abstract class AmountInputWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextFormatted(s);
    }

    /**
     * Any change made to s here calls afterTextChanged again, so an implementation must stop once
     * the text already has its final form.
     */
    protected abstract void onTextFormatted(Editable s);
}
