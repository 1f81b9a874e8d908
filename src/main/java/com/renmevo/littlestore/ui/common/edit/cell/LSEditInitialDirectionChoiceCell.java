/*
 * Choice cell holding a Boolean direction, edited through LSInitialDirectionChoiceListFragment,
 * which receives the current value. The Boolean that comes back is stored through setCollection
 * and shown as one of two fixed labels.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.ui.account.LSInitialDirectionChoiceListFragment;
import com.renmevo.littlestore.ui.common.LSFragment;

public class LSEditInitialDirectionChoiceCell extends LSEditChoiceCell {
    /**
     * Boxed Boolean, null until setCollection runs.
     */
    private Boolean direction;

    public LSEditInitialDirectionChoiceCell(Context context) {
        super(context);
    }

    public LSEditInitialDirectionChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditInitialDirectionChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyResult(Object value) {
        setCollection((Boolean) value);
    }

    @Override
    protected void afterInit() {
        super.afterInit();

    }

    @Override
    protected LSFragment getStartFragment() {

        LSInitialDirectionChoiceListFragment fragment = new LSInitialDirectionChoiceListFragment();

        // Passes null when no value has been set yet.
        fragment.setParams(this.getDirection());

        return fragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        return 4145;
    }

    public Boolean getDirection() {
        return direction;
    }

    public void setCollection(Boolean direction) {
        super.setData(direction);
        this.direction = direction;

        // True selects the first label and false the second. Unboxing means a null direction
        // throws here, so callers must pass a value.
        valueView.setText(direction?"余额":"欠款");
    }
}
