/*
 * Input cell for custom transactions that adds a public isFirstInput flag. The flag is false until
 * set, either directly or through setIsFirstInput.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

/** 自定义流水的流水输入cell */
public class LSEditCustomInputCell extends LSEditInputCell {
    
    public boolean isFirstInput;
    
    public LSEditCustomInputCell(Context context){
        super(context);
    }

    public LSEditCustomInputCell(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LSEditCustomInputCell(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public void setIsFirstInput(boolean isFirst){
        isFirstInput = isFirst;
    }
}
