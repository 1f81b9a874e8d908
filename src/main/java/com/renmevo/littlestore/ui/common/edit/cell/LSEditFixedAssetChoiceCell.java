/*
 * A form cell for choosing one fixed asset. A tap opens LSFixedAssetChoiceListFragment with the
 * current asset preselected, under request code 4100. The value that comes back is passed to
 * applyResult, which stores it and shows its name.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedPicker;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.fixedassets.LSFixedAssetChoiceListFragment;

public class LSEditFixedAssetChoiceCell extends LSEditChoiceCell {
    protected LSFixedAssets fixedAssets;
    /**
     * Not used by this class's own methods; the for-sell subclass reads and writes it.
     */
    protected LSUITransListItemInFixedPicker assetItem;

    public LSEditFixedAssetChoiceCell(Context context) {
        super(context);
    }

    public LSEditFixedAssetChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditFixedAssetChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyResult(Object value) {
        // The result must be an LSFixedAssets or null, or the cast throws ClassCastException.
        setFixedAssets((LSFixedAssets) value);
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.icon_price;
    }

    public LSFixedAssets getFixedAssets() {
        return fixedAssets;
    }

    @Override
    protected LSFragment getStartFragment() {
        LSFixedAssetChoiceListFragment assetChoiceListFragment = new LSFixedAssetChoiceListFragment();
        assetChoiceListFragment.setParams(fixedAssets);
        return assetChoiceListFragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        // The request code that marks results for this cell.
        return 4100;
    }

    public void setFixedAssets(LSFixedAssets fixedAssets) {
        // setData gets the value first, then the field is stored. A null asset is kept, but the
        // previous name stays on screen.
        super.setData(fixedAssets);
        this.fixedAssets = fixedAssets;

        if (fixedAssets != null) {
            valueView.setText(fixedAssets.getName());
        }
    }
}
