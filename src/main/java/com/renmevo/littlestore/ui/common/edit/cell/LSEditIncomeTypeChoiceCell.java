/*
 * Choice cell that holds a LSeCategoryMainType and shows the chosen type's name as its value. It
 * opens a LSCategoryTypeListFragment seeded with the current type. Results come back through
 * applyResult, which casts them to the enum and routes them through setType.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeCategoryMainType;
import com.renmevo.littlestore.ui.category.LSCategoryTypeListFragment;
import com.renmevo.littlestore.ui.common.LSFragment;

public class LSEditIncomeTypeChoiceCell extends LSEditChoiceCell {

    /**
     * Null until setType runs; getStartFragment passes it on as is, even when null.
     */
    protected LSeCategoryMainType type;

    public LSEditIncomeTypeChoiceCell(Context context) {
        super(context);

    }

    public LSEditIncomeTypeChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditIncomeTypeChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyResult(Object value) {
        setType((LSeCategoryMainType) value);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.icon_price;
    }

    @Override
    protected LSFragment getStartFragment() {

        LSCategoryTypeListFragment fragment = new LSCategoryTypeListFragment();

        // The fragment receives the enum itself rather than a parameter map.
        fragment.setParams(this.getType());

        return fragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        // Fixed request code for this chooser, distinct from the codes of the other choice cells
        // here.
        return 4102;
    }


    public LSeCategoryMainType getType() {
        return type;
    }

    public void setType(LSeCategoryMainType type) {
        super.setData(type);

        this.type = type;
        // Requires a non-null type, because getName is called on it. The value shown is the type's
        // own name.
        valueView.setText(type.getName());
    }
}
