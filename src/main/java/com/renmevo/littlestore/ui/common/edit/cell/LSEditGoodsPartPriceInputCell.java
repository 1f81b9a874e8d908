/*
 * Price input cell that uses its own layout and adds a secondary title and a rounded,
 * money-formatted secondary amount to the inherited price input; the sub views are looked up in
 * afterInit, so the setters do nothing before then.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;

/**
 * 带有主标题、副标题的商品价格编辑Cell
 */
public class LSEditGoodsPartPriceInputCell extends LSEditPriceInputCell {

    private TextView subTitleView;
    private TextView subValueView;

    public LSEditGoodsPartPriceInputCell(Context context) {
        super(context);
    }

    public LSEditGoodsPartPriceInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditGoodsPartPriceInputCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void afterInit() {
        super.afterInit();

        // Either lookup can yield null if the layout lacks that id, which is why each setter
        // checks its view first.
        subTitleView = (TextView)findViewById(R.id.tvSubTitle);
        subValueView = (TextView)findViewById(R.id.tvSubValue);
    }

    @Override
    public double getPrice() {
        return super.getPrice();
    }

    @Override
    protected int getViewResId() {
        return R.layout.ls_edit_input_goodspart_price_cell;
    }

    @Override
    public void setPrice(double p) {
        super.setPrice(p);
    }

    public void setSubTitle(String title){
        if(subTitleView != null){
            subTitleView.setText(title);
        }
    }

    public void setSubValue(double v){
        if(subValueView != null){
            // Rounds to two decimals before formatting, e.g. 12.345 becomes 1234.5, rounds to
            // 1235, then 12.35; the cast keeps the division fractional.
            double e = (double)Math.round(v * 100) / 100;
            String da = AppHelper.formatMoney(e);
            subValueView.setText(da);
        }
    }

    public void setSubValue(String title, double v){
        setSubTitle(title);
        setSubValue(v);
    }
}
