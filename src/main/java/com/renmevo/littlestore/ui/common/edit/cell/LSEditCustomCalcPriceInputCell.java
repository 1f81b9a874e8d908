/*
 * Price cell that takes input through an SFCalc calculator view instead of the system keyboard.
 * initView captures the context as an LSUIBaseActivity. afterInit builds the calculator for the
 * edit text with a PriceCalcPopupListener and adds it to that activity's decor view group.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renmevo.common.ui.calc.SFCalc;
import com.renmevo.littlestore.ui.common.LSUIBaseActivity;

public class LSEditCustomCalcPriceInputCell extends LSEditPriceInputCell{

    private LSUIBaseActivity activity2;
    private SFCalc calc;

    @Override
    protected void afterInit(){
        super.afterInit();
        // Needs activity2, so initView must already have run; the calculator lives in the
        // activity's decor view, not inside this cell.
        calc = new SFCalc(activity2, editText, new PriceCalcPopupListener(this));
        activity2.getDecorViewGroup().addView(calc);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle){
        // Assigned before the parent's initView, so the field is already set if that
        // initialization reaches afterInit; a context that is not an LSUIBaseActivity throws here.
        activity2 = (LSUIBaseActivity)context;
        super.initView(context, attrs, defStyle);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus){
        super.onFocusChange(view, hasFocus);
    }

    

    public LSEditCustomCalcPriceInputCell(Context context){
        super(context);
    }

    public LSEditCustomCalcPriceInputCell(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LSEditCustomCalcPriceInputCell(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void setDecimalInputType(){
        // Input type 0 is TYPE_NULL, which keeps the soft keyboard away from the edit text.
        editText.setInputType(0);
    }

    @Override
    protected void onInitialize(){
        super.onInitialize();
    }

   
    @Override
    public void focusAndShowKeyboard(){
        if (!editText.isFocused()){
            // When not focused, moves the cursor to the end of the current text.
            editText.setSelection(editText.getText().length());
            if (calc != null) {}
        }
    }

    
    @Override
    public void focusAndShowKeyboardDelayed(){
        if (!editText.isFocused()){
            editText.setSelection(editText.getText().length());
            if (calc != null) {}
        }
    }

    
    @Override
    public void hideKeyboard(){
        if (editText.isFocused() && calc != null) {}
    }

    @Override
    public void hideKeyboardDelayed(){
        if (editText.isFocused() && calc != null) {}
    }
}
