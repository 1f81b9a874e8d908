/*
 * Title cell holding one LSTagGoods and showing its name as the value. IDs are resolved through
 * the TagGoodsCache singleton.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.cache.TagGoodsCache;

public class LSEditPriceGoodsItemCell extends LSEditTitleCell {
    protected LSTagGoods tagGoods;


    public LSEditPriceGoodsItemCell(Context context) {
        super(context);
    }

    public LSEditPriceGoodsItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditPriceGoodsItemCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LSTagGoods getTagGoods() {
        return tagGoods;
    }

    public int getTagGoodsId() {
        // Returns 0 when no tag goods is set.
        return tagGoods != null ? tagGoods.getID() : 0;
    }

    public void setTagGoods(LSTagGoods tagGoods) {
        super.setData(tagGoods);
        this.tagGoods = tagGoods;
        // A null tag goods is stored and passed to setData, but the previously shown text stays.
        if(tagGoods!=null){
            this.valueView.setText(this.tagGoods.getName());
        }
    }

    public void setTagGoodsId(int tagGoodsId) {
        // Goes through setTagGoods, so whatever the cache returns for the ID is stored the same
        // way.
        setTagGoods(TagGoodsCache.getInstance().findTagGoods(tagGoodsId));
    }
}
