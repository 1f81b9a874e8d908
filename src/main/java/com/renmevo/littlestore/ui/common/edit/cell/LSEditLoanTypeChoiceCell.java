/*
 * Choice cell holding a Boolean loan type, edited through LSLoanTypeChoiceListFragment seeded with
 * the current value. The Boolean that comes back is stored through setCollection and shown as one
 * of two fixed labels.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.loan.LSLoanTypeChoiceListFragment;

public class LSEditLoanTypeChoiceCell extends LSEditChoiceCell {
    /**
     * Null until setCollection runs; until then getStartFragment passes null to the fragment.
     */
    private Boolean loanType;

    public LSEditLoanTypeChoiceCell(Context context) {
        super(context);
    }

    public LSEditLoanTypeChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditLoanTypeChoiceCell(Context context, AttributeSet attrs, int defStyle) {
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

        LSLoanTypeChoiceListFragment fragment = new LSLoanTypeChoiceListFragment();

        fragment.setParams(this.getLoanType());

        return fragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        // Fixed request code for this chooser, distinct from the other choice cells' codes here.
        return 4103;
    }

    public Boolean getLoanType() {
        return loanType;
    }

    public void setCollection(Boolean loanType) {
        super.setData(loanType);
        this.loanType = loanType;

        // True shows the first label and false the second; a null value would fail on unboxing, so
        // callers must pass one.
        valueView.setText(loanType?"应收":"应付");
    }
}
