/*
 * Text watcher for a storage quantity field; each formatted non-empty value is sent to the
 * fragment's `setStockQuantity` under the storage ID kept in the field's tag.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.text.Editable;

import com.renmevo.littlestore.ui.common.list.watcher.AmountInputWatcher;

class QuantityTextWatcher extends AmountInputWatcher {
    private StorageChoiceViewHolder holder;

    final GoodsStorageChoiceAdapter adapter;
    public QuantityTextWatcher(GoodsStorageChoiceAdapter adapter, StorageChoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onTextFormatted(Editable s) {
        // Empty text is not stored, so clearing a field keeps the previous quantity until a new
        // value or the focus-loss zero arrives.
        if(s == null || "".equals(s.toString())){
            //do nothing;
        }else {
            // The tag is set to the storage ID in `GoodsStorageChoiceAdapter.bindChildView`; a
            // missing tag would fail this unboxing.
            int tagStorageId = (Integer)(holder.editText.getTag());
            adapter.fragment.setStockQuantity(tagStorageId, s.toString());
        }
    }
}
