/*
 * Base detail row whose title is the group title; subclasses supply the date and amount text.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListGoodsOrderRecordExt;

public class LSUIGoodsPurchaseSellDetailOrder extends LSUITransListGoodsOrderRecordExt {

    public LSUIGoodsPurchaseSellDetailOrder() {
    }

    @Override
    public String getDisplayTitle() {
        return groupTitle;
    }
}
