/*
 * Base class for edit-form cells that adds click and focus handling on top of LSTableViewCell. It
 * provides empty hooks for edit-state changes, refresh and reset that subclasses override, and
 * mirrors focus into the cell's selected state.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.ui.common.LSTableViewCell;

public class LSEditTableViewCell extends LSTableViewCell implements View.OnClickListener,
        View.OnFocusChangeListener {

    public LSEditTableViewCell(Context context) {
        super(context);
    }

    public LSEditTableViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditTableViewCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyAttributes(TypedArray attrs) {
        super.applyAttributes(attrs);
    }

    @Override
    protected int[] getAttributesResId() {
        return R.styleable.LSEditTableViewCell;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }

    /**
     * Empty by default; afterInit registers the cell as its own click listener, so subclasses
     * override this to react to taps.
     */
    @Override
    public void onClick(View b) {

    }

    /**
     * Keeps the selected state equal to focus, on both gain and loss.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setSelected(hasFocus);
    }

    public void onEditStateChanged(boolean isEna) {
    }

    public void onRefresh() {
    }

    public void onReset() {
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    protected void afterInit() {
        super.afterInit();
        this.setOnClickListener(this);
    }

    @Override
    protected int getDefaultIconResId() {
        return 0;
    }
}
