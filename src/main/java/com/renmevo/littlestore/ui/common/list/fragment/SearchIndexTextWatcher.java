/*
 * Text watcher for LSSearchGroupIndexListFragment: after every edit it hands the field's whole
 * current text to setSearchKeyword, and the other two callbacks do nothing.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchIndexTextWatcher implements TextWatcher {
    final LSSearchGroupIndexListFragment fragment;

    SearchIndexTextWatcher(LSSearchGroupIndexListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field sends an empty keyword.
        fragment.setSearchKeyword(s.toString());
    }
}
