/*
 * A read-only goods row: the goods name goes in the main value view, and a summary line of
 * version, stock and reference price goes in a second text view.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoods;

public class LSEditGoodsCell extends LSEditTitleCell {
    protected TextView subValueView;

    public LSEditGoodsCell(Context context) {
        super(context);
    }

    public LSEditGoodsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditGoodsCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Looked up after the superclass binds its own views, from the layout that getViewResId
        // returns.
        this.subValueView = (TextView)this.findViewById(R.id.tvSubValue);
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_edit_goods_cell;
    }

    public void setGoods(LSGoods goods) {
        // goods must not be null, because its getters are called with no check.
        valueView.setText(goods.getName());

        setSubValue(goods);
    }

    protected void setSubValue(LSGoods goods) {
        // With version "A1" the line reads "A1 / 库存 <stock><unit> / 参考售价 <price>". A null, empty
        // or whitespace-only version leaves out the first part and its slash.
        StringBuffer buffer = new StringBuffer();
        if(goods.getVersion() != null && goods.getVersion().trim().length() > 0) {
            buffer.append(goods.getVersion() + " / ");
        }
        buffer.append("库存 "+AppHelper.formatDecimal(goods.getStockCount()) + goods.getUnit());
        buffer.append(" / 参考售价 "+AppHelper.formatMoney(goods.getPrice()));
        this.subValueView.setText(buffer.toString());
    }
}
