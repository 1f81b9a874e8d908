/*
 * A variant of the fixed-asset cell whose picker returns an LSUITransListItemInFixedPicker, not an
 * LSFixedAssets. The inherited assetItem field holds that value, and its title is shown. The
 * inherited fixedAssets field is not touched here, so getFixedAssets keeps whatever value it held
 * before. Results come back under request code 4101.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedPicker;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.fixedassets.LSFixedAssetForSellChoiceListFragment;

public class LSEditFixedAssetForSellChoiceCell extends LSEditFixedAssetChoiceCell {
    public LSEditFixedAssetForSellChoiceCell(Context context) {
        super(context);
    }

    public LSEditFixedAssetForSellChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditFixedAssetForSellChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void applyResult(Object value) {
        // The picker result must be an LSUITransListItemInFixedPicker or null, or the cast throws.
        setAssets((LSUITransListItemInFixedPicker)value);
    }

    public LSUITransListItemInFixedPicker getAssets() {
        return assetItem;
    }

    @Override
    protected LSFragment getStartFragment() {
        LSFixedAssetForSellChoiceListFragment fragment = new LSFixedAssetForSellChoiceListFragment();
        // The current item is passed so the list can mark it as selected.
        fragment.setParams(assetItem);
        return fragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        return 4101;
    }

    public void setAssets(LSUITransListItemInFixedPicker assetItem) {
        // setData gets the item and assetItem stores it even when it is null. Only a non-null item
        // replaces the shown title.
        super.setData(assetItem);
        this.assetItem = assetItem;

        if (assetItem != null) {
            valueView.setText(assetItem.getTitle());
        }
    }
}
