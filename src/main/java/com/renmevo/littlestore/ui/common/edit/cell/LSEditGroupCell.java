/*
 * Header-style table cell whose only content is a title TextView, bound from its layout and filled
 * from the first attribute of the LSEditGroupCell styleable.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSTableViewCell;

public class LSEditGroupCell extends LSTableViewCell {


    protected TextView titleView;


    public LSEditGroupCell(Context context) {
        super(context);
    }

    public LSEditGroupCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditGroupCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyAttributes(TypedArray a) {
        // Index 0 of the LSEditGroupCell styleable array. Relies on titleView having been bound
        // already; an unset attribute gives null, shown as empty text.
        String title = a.getString(0);

        titleView.setText(title);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        // Looks the view up through getTvTitleResId, so a subclass that overrides that ID binds a
        // different view.
        titleView = (TextView) findViewById(this.getTvTitleResId());
    }

    @Override
    protected int[] getAttributesResId() {
        return R.styleable.LSEditGroupCell;
    }

    @Override
    public TextView getTvTitle() {
        return titleView;
    }

    @Override
    protected int getTvTitleResId() {
        return R.id.tvTitle;
    }

    @Override
    protected int getViewResId() {
        return R.layout.ls_edit_group_cell;
    }

}
