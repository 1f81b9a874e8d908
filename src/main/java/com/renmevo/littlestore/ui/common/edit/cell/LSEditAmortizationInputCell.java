/*
 * Number input cell for an amortization count, usable only when ActivationManager reports the app
 * as activated. setupInput runs after init and on every view refresh. A change in activation while
 * the screen is open therefore switches the cell between input mode and arrow-only mode. The cell
 * reports itself as a pro cell and, while not activated, gives up focus on reset.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;

public class LSEditAmortizationInputCell extends LSEditNumberInputCell{

    

    public LSEditAmortizationInputCell(Context context){
        super(context);
    }

    public LSEditAmortizationInputCell(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LSEditAmortizationInputCell(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    
    @Override
    public void afterTextChanged(Editable s){
        String str = s.toString();
        // n counts the characters with all commas removed.
        int n = str.replaceAll(",", "").length();
        if (str.indexOf(".") < 0){
            // With no decimal point and more than 10 characters, the one at index 10 is deleted;
            // for example, 12345678901 becomes 1234567890.
            if (n > 10)
                s.delete(10, 11);
        }
        else if (n - str.indexOf(".") - 1 >= 0)
            s.delete(n - 1, n);
        super.afterTextChanged(s);
    }

    
    @Override
    public void afterInit(){
        super.afterInit();
        setupInput();
    }

    
    // 专业版才可输入摊销期数，否则只显示箭头（点击进入升级）
    protected void setupInput(){
        if (ActivationManager.getInstance().isActivated()){
            showInputViews();
        } else {
            // Not activated: hide the editor and unit and show only the arrow.
            editText.setVisibility(View.GONE);
            unitView.setVisibility(View.GONE);
            ivArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRefreshView(){
        setupInput();
    }

    protected void showInputViews(){
        setIconResId(getDefaultIconResId());
        editText.setVisibility(0);
        unitView.setVisibility(0);
        // 4 is INVISIBLE, so the hidden arrow keeps its space; the icon is reset to its default at
        // the same time.
        ivArrow.setVisibility(4);
    }

    
    @Override
    public void onReset(){
        super.onReset();
        // Only non-activated cells drop focus on reset, in line with their arrow-only mode.
        if (!ActivationManager.getInstance().isActivated())
            disableFocusIfSelected();
    }

    @Override
    protected int getDefaultIconResId(){
        return R.drawable.icon_amortize;
    }

    @Override
    public boolean getIsProCell(){
        return true;
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
    }
}
