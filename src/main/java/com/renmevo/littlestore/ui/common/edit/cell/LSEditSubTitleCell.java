/*
 * Extends the title cell with a second text, the sub-value, bound from the tvSubValue view of its
 * own layout and filled from a styleable attribute. Enabling or disabling the cell recolours both
 * texts.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;

public class LSEditSubTitleCell extends LSEditTitleCell {

    protected TextView subValueView;

    public LSEditSubTitleCell(Context context) {
        super(context);
    }

    public LSEditSubTitleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditSubTitleCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setValues(Object values) {

    }

    protected void applyAttributes(TypedArray attrs) {
        super.applyAttributes(attrs);
        // This is index 5 of the styleable array obtained by the base; setSubValue ignores it
        // while subValueView is still unbound.
        String asubValue = attrs.getString(5);
        setSubValue(asubValue);
    }

    protected int getViewResId() {
        return R.layout.ls_edit_sub_title_cell;
    }

    protected void setSubValue(String subValue) {
        if (subValueView != null) {
            subValueView.setText(subValue);
        }
    }

    protected void bindViews() {
        super.bindViews();

        valueView = (TextView) tvValue;
        subValueView = (TextView) findViewById(R.id.tvSubValue);
    }

    public TextView getTvSubValue() {
        return subValueView;
    }

    /**
     * LSEditTitleCell.afterInit calls setEnabled(false), which dispatches here too, so both texts
     * start greyed and subValueView must already be bound by then.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        subValueView.setEnabled(enabled);
        subValueView.setTextColor(AppHelper.getColor2(enabled ? R.color.ls_text_title_color : R.color.ls_text_disable_color));
    }

}
