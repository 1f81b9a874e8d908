/*
 * Base for cells whose value is picked on another screen. A click takes focus, starts the fragment
 * from getStartFragment in an LSUIActivity under getStartFragmentRequestCode, then tells the
 * delegate. The returned Intent is later passed to handleResult, which feeds the "result_data"
 * extra to applyResult and reports the change. The base hooks do nothing, return null and return
 * 0, so a plain instance starts no screen.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;

/**
 * 需要选择的一类
 * */
 public class LSEditChoiceCell extends LSEditTitleCell{

   

    protected void applyResult(final Object data){

    }

    public void handleResult(Intent intent){
        // A null intent is ignored and the delegate is not notified.
        if (intent != null){
            applyResult(intent.getSerializableExtra("result_data"));
            if (delegate != null)
                delegate.onCellChanged(this);
        }
    }

    @Override
    public void onEditStateChanged(boolean bool){

    }

    @Override
    protected void afterInit(){
        super.afterInit();
        setEnabled(true);
        setOnFocusChangeListener(this);
        ivArrow.setVisibility(0);
    }

    @Override
    public void onReset(){
        super.onReset();
        disableFocusIfSelected();
    }

    protected LSFragment getStartFragment(){
        return null;
    }

    public int getStartFragmentRequestCode(){
        return 0;
    }

    @Override
    public void onClick(View v){
        enableFocus();
        LSFragment fragment = getStartFragment();
        // No screen starts when getStartFragment returns null, but the delegate still hears about
        // the click.
        if (fragment != null)
            this.fragment.startActivityWithFragment(fragment, getStartFragmentRequestCode(), LSUIActivity.class);
        if (delegate != null)
            delegate.onCellClicked(this);
    }

    @Override
    public void setEnabled(boolean entity){
        super.setEnabled(entity);
        // The arrow is VISIBLE (0) only while enabled and GONE (8) otherwise.
        byte byte0 = ((byte) (entity ? 0 : 8));
        ivArrow.setVisibility(byte0);
    }

    

    public LSEditChoiceCell(Context context){
        super(context);
    }

    public LSEditChoiceCell(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LSEditChoiceCell(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

   

   
}
