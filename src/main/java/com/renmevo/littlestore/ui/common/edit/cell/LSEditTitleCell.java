/*
 * Cell showing a title and a value text taken from the base's tvValue view. It starts disabled,
 * and enabling switches the value's colour between the title colour and the disabled colour.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;

public class LSEditTitleCell extends LSEditTableViewCell {

    protected TextView valueView;

    public LSEditTitleCell(Context context) {
        super(context);
    }

    public LSEditTitleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditTitleCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void applyAttributes(TypedArray attrs) {
        super.applyAttributes(attrs);
        // This is index 4 of the styleable array; setValue drops it silently while valueView is
        // null, for instance before bindViews has run.
        String aValue = attrs.getString(4);
        setValue(aValue);
    }

    protected int[] getAttributesResId() {
        return R.styleable.LSEditInputCell;
    }

    protected int getViewResId() {
        return R.layout.ls_edit_title_cell;
    }

    protected int getTvValueResId() {
        return R.id.tvValue;
    }

    protected void setValue(String value) {
        if (valueView != null) {
            valueView.setText(value);
        }
    }

    protected void bindViews() {
        super.bindViews();

        valueView = (TextView) tvValue;
    }

    protected void afterInit() {
        super.afterInit();
        // Every cell of this type starts disabled, which greys its value text until
        // setEnabled(true) is called.
        this.setEnabled(false);
    }

    public TextView getTvValue() {
        return valueView;
    }

    /**
     * This dereferences valueView, so bindViews must have run before any call, including the one
     * from afterInit.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        valueView.setEnabled(enabled);
        valueView.setTextColor(AppHelper.getColor2(enabled ? R.color.ls_text_title_color : R.color.ls_text_disable_color));
    }

}
