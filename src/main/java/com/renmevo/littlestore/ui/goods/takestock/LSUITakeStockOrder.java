/*
 * Row model for one stock-take order in search results. The title is the group title, which
 * TakeStockSearchHelper fills with the order key, and the subtitle is the storage name. The date
 * slot shows the summary, and the amount is formatted as money.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.ui.common.LSBeanLoader;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListGoodsOrderRecordExt;

public class LSUITakeStockOrder extends LSUITransListGoodsOrderRecordExt {

    @Override
    public String getDateText() {
        return this.getSummary();
    }

    @Override
    public String getAmountText() {
        return AppHelper.formatMoney(this.amount);
    }

    @Override
    public String getDisplayTitle() {
        return this.groupTitle;
    }

    @Override
    public String getSubtitle() {
        return this.getStorageName();
    }

    /**
     * Looks up the storage by orderIndex, which TakeStockSearchHelper sets to the storage ID. The
     * checked flag limits this to one lookup, even when no storage is found; in that case
     * placeholder keeps its earlier value.
     */
    public String getStorageName() {

        if (!this.checked) {
            LSStorage storage = LSBeanLoader.getStorageById(this.orderIndex);
            if (storage != null)
                this.placeholder = storage.getName();

            this.checked = true;
        }

        return this.placeholder;
    }
}
