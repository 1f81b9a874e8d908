/*
 * Detail row for a structure-grouped order: the date slot shows the summary and the amount slot
 * the formatted amount.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.velmefen.common.utils.AppHelper;

public class LSUIGoodsPurchaseSellDetailByStructureOrder extends LSUIGoodsPurchaseSellDetailOrder {

    public LSUIGoodsPurchaseSellDetailByStructureOrder() {
    }

    @Override
    public String getDateText() {
        return getSummary();
    }

    @Override
    public String getAmountText() {
        return AppHelper.formatMoney(amount);
    }
}
