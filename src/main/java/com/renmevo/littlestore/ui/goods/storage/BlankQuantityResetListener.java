/*
 * Focus listener for a storage quantity field: when the field loses focus while empty or
 * whitespace-only, it puts a formatted zero back into it.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.view.View;
import android.widget.EditText;

import com.velmefen.common.utils.AppHelper;

class BlankQuantityResetListener implements View.OnFocusChangeListener {

    final GoodsStorageChoiceAdapter adapter;
    BlankQuantityResetListener(GoodsStorageChoiceAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onFocusChange(View view, boolean b) {
        // `b` is true on gaining focus, so a user can clear the field while typing and only
        // leaving it restores zero.
        if (!b) {
            EditText text = (EditText) view;
            if (text.getText().toString().trim().length() <= 0) {
                text.setText(AppHelper.formatShortDecimal(0));
            }
        }
    }
}
