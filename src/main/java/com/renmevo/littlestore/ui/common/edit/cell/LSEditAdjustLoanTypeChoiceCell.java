/*
 * Choice cell for a Boolean collection flag. Tapping opens LSAdjustLoanTypeChoiceListFragment,
 * seeded with the current flag, under request code 4144. The returned Boolean is stored and shown
 * as one of two labels.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.goods.adjustloan.LSAdjustLoanTypeChoiceListFragment;

public class LSEditAdjustLoanTypeChoiceCell extends LSEditChoiceCell{

   

    public LSEditAdjustLoanTypeChoiceCell(Context context){
        super(context);
    }

    public LSEditAdjustLoanTypeChoiceCell(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LSEditAdjustLoanTypeChoiceCell(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyResult(Object obj){
        // The result must be a Boolean; another type fails the cast.
        setCollection((Boolean)obj);
    }

    @Override
    protected void afterInit(){
        super.afterInit();
    }

    @Override
    protected LSFragment getStartFragment(){
        LSAdjustLoanTypeChoiceListFragment fragment = new LSAdjustLoanTypeChoiceListFragment();
        fragment.setParams(getCollection());
        return fragment;
    }

    @Override
    public int getStartFragmentRequestCode(){
        return 4144;
    }

    public Boolean getCollection(){
        return collection;
    }

    public void setCollection(Boolean collection){
        super.setData(collection);
        this.collection = collection;
        // true shows the first label and false the second. A null flag throws when unboxed here,
        // after setData and the field have already been set.
        valueView.setText(collection ? "\u51CF\u5C11\u5E94\u4ED8" : "\u51CF\u5C11\u5E94\u6536");
    }

    private Boolean collection;
}
