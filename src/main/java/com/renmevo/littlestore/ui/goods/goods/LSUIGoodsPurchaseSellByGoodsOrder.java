/*
 * List row for one goods order line: the title is the goods name, the date slot shows version,
 * quantity, unit and price, and the amount slot shows the formatted amount.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListGoodsOrderRecordExt;

public class LSUIGoodsPurchaseSellByGoodsOrder extends LSUITransListGoodsOrderRecordExt {

    protected double quantity;
    protected double price;
    protected String unit;

    public void setQuantity(double value) {
        this.quantity = value;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String getDateText() {
        // The " / " separator appears only when the version is non-empty, e.g. version "A" with
        // unit "kg" gives "A / ", the formatted quantity, "kg * ", then the formatted price.
        return String.format("%s%s%s%s * %s", getGoodsVersion(), getGoodsVersion().length() > 0 ? " / " : "",
                AppHelper.formatShortDecimal(quantity), unit, AppHelper.formatMoney(price));
    }

    @Override
    public String getAmountText() {
        return AppHelper.formatMoney(amount);
    }

    @Override
    public String getDisplayTitle() {
        return getGoodsName();
    }

}
