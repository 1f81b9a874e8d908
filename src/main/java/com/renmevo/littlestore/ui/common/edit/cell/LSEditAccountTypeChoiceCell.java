/*
 * Choice cell for an account type. Tapping opens LSAccountTypeListFragment, seeded with the
 * current type, under request code 4098. The picked LSeAccount returns through applyResult into
 * setType, which stores it and shows its name.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.ui.account.LSAccountTypeListFragment;
import com.renmevo.littlestore.ui.common.LSFragment;

public class LSEditAccountTypeChoiceCell extends LSEditChoiceCell{

   
    @Override
    protected void applyResult(Object obj){
    	// The result must be an LSeAccount; another type fails the cast.
    	setType((LSeAccount)obj);
      }

    @Override
    protected void afterInit(){
        super.afterInit();
    }

    public LSEditAccountTypeChoiceCell(Context context){
        super(context);
    }

    

    public LSEditAccountTypeChoiceCell(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LSEditAccountTypeChoiceCell(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected int getDefaultIconResId(){
        return R.drawable.icon_price;
    }

    @Override
    protected LSFragment getStartFragment(){
        LSAccountTypeListFragment fragment = new LSAccountTypeListFragment();
        fragment.setParams(type);
        return fragment;
    }

    @Override
    public int getStartFragmentRequestCode(){
        return 4098;
    }

    public LSeAccount getType(){
        return type;
    }

    /**
     * Requires a non-null type, because its name is read for the value view; setData has already
     * run by then.
     */
    public void setType(LSeAccount etype){
        super.setData(etype);
        type = etype;
        valueView.setText(etype.getName());
    }

    private LSeAccount type;
}
