/*
 * A price input cell with an optional price icon. A tap on the icon goes to the delegate's
 * onCellClicked, and all other clicks go through the normal price-cell handling.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.renmevo.ccqglittlestore.R;

/**
 * 带图标的商品价格编辑Cell */
public class LSEditGoodsPriceInputCell extends LSEditPriceInputCell {

    private ImageView priceIcon;

    public LSEditGoodsPriceInputCell(Context context) {
        super(context);
    }

    public LSEditGoodsPriceInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditGoodsPriceInputCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void afterInit() {
        super.afterInit();

        // The icon is optional in the layout, so the listener is attached only when it exists.
        // getIvPirce can return null.
        priceIcon = (ImageView)findViewById(R.id.ivPrice);
        if(priceIcon != null){
            priceIcon.setOnClickListener(this);
        }
    }

    public ImageView getIvPirce() {
        return priceIcon;
    }

    @Override
    protected int getViewResId() {
        return R.layout.ls_goods_price_input_cell;
    }

    @Override
    public void onClick(View v) {
        // Without a delegate, a tap on the icon also goes to super.onClick, as any other view
        // does.
        if(v.getId() == R.id.ivPrice && this.delegate != null){
            this.delegate.onCellClicked(this);

        }else {
            super.onClick(v);
        }
    }
}
