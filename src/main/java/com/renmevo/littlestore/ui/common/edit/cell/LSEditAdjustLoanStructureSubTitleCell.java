/*
 * Sub-title cell that shows a structure's name as its value and a signed balance as its sub-value.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.cache.StructureCache;

public class LSEditAdjustLoanStructureSubTitleCell extends LSEditSubTitleCell{

    public LSEditAdjustLoanStructureSubTitleCell(Context context){
        super(context);
    }

    public LSEditAdjustLoanStructureSubTitleCell(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public LSEditAdjustLoanStructureSubTitleCell(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public void setValues(Object obj, double amount){
        // Does nothing unless obj is an Integer, which is used as the StructureCache key.
        if (obj != null && (obj instanceof Integer)){
            String s = StructureCache.getInstance().findStructure((Integer)obj).getName();
            setValue(s);
            // Amounts of zero or more take the first prefix and negative amounts the second; the
            // absolute value follows, so -25.5 shows the second prefix and the formatted 25.5.
            s = amount >= 0.0D ? "\u5E94\u6536 " : "\u5E94\u4ED8 ";
            s = s + AppHelper.formatMoney(Math.abs(amount));
            setSubValue(s);
        }
    }
}
