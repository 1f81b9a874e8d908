/*
 * Price cell whose editor is an SFCalcEditText with touch input and the system keyboard turned
 * off. The edit text bound by the parent is cast to SFCalcEditText, so the layout from
 * getViewResId must supply that type.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.keyboard.SFCalcEditText;

public class LSEditCalcPriceInputCell extends LSEditPriceInputCell{

     protected SFCalcEditText calc;

    public LSEditCalcPriceInputCell(Context context){
        super(context);
    }

    public LSEditCalcPriceInputCell(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LSEditCalcPriceInputCell(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void afterInit(){
        super.afterInit();
        calc.setTouchEnabled(false);
    }

    @Override
    protected void bindViews(){
        super.bindViews();
        calc = (SFCalcEditText)editText;
    }

    @Override
    protected int getViewResId(){
        return R.layout.ls_edit_price_input_cell;
    }

    @Override
    protected void setDecimalInputType(){
        // Input type 0 is TYPE_NULL, so no soft keyboard opens for the editor.
        calc.setInputType(0);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus){
        setSelected(hasFocus);
        // Gaining focus selects the whole value. Losing focus tells the editor the keyboard is
        // gone, then writes the parsed price back through setPrice.
        if (hasFocus)
            calc.selectAll();
        else {
            calc.onKeyboardVisibilityChanged(hasFocus);
            setPrice(getPrice());
        }
    }
}
