/*
 * View holder for storage-choice rows. It keeps the owning list fragment and the row's EditText,
 * which SelectAllOnTouchListener selects when a touch is released.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.widget.EditText;

import com.renmevo.littlestore.ui.common.list.BaseListViewHolder;

public class StorageChoiceViewHolder extends BaseListViewHolder {
    final LSGoodsStorageChoiceListFragment fragment;
    EditText editText;

    public StorageChoiceViewHolder(LSGoodsStorageChoiceListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
