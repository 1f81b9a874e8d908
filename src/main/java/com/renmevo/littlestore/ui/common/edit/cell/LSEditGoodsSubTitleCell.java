/*
 * Subtitle cell that turns a goods ID into text: the goods' name becomes the main value, and its
 * version, when not blank, becomes the subtitle.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.cache.GoodsCache;

public class LSEditGoodsSubTitleCell extends LSEditSubTitleCell {
    public LSEditGoodsSubTitleCell(Context context) {
        super(context);
    }

    public LSEditGoodsSubTitleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditGoodsSubTitleCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setValues(Object value) {
        // Only Integer values are handled; anything else, including null, leaves the cell
        // unchanged. The ID is looked up in the GoodsCache singleton.
        if(value != null && value instanceof Integer) {
            LSGoods mGoods = GoodsCache.getInstance().findGoods((Integer) value);

            this.setValue(mGoods.getName());

            // Blank or whitespace-only versions hide the subtitle view instead of showing empty
            // text.
            if(mGoods.getVersion()!= null && mGoods.getVersion().trim().length() >0){
                subValueView.setVisibility(View.VISIBLE);
                this.setSubValue(mGoods.getVersion());
            }else{
                subValueView.setVisibility(View.GONE);
            }
        }
    }
}
