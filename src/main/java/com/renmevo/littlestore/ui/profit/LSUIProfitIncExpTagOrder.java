/*
 * Row for income and expense totals grouped by price tag. The tag is loaded lazily by ID, and its
 * name is the title. The date text slot shows quantity with the tag's unit times the price of the
 * goods given through setGoods.
 */
package com.renmevo.littlestore.ui.profit;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.ui.common.LSBeanLoader;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

/**
 * 按货品价格标签汇总的明细收支列表中的收支项
 *
 */
public class LSUIProfitIncExpTagOrder extends LSUITransListOrderRecordExt {
    protected int tagId;
    protected boolean nameLoaded;

    protected LSTagGoods tagGoods;

    protected LSGoods goods;

    public LSTagGoods getTagGoods() {
        // An ID of 0 or less returns null without a lookup. A failed lookup leaves nameLoaded
        // false and is retried on the next call.
        if (!nameLoaded && tagId > 0) {
            this.tagGoods = LSBeanLoader.getTagGoodsById(this.tagId);
            if (this.tagGoods != null) {
                this.nameLoaded = true;
            }
        }
        return this.tagGoods;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setGoods(LSGoods goods) {
        this.goods = goods;
    }

    @Override
    public String getDateText() {
        LSTagGoods tg = getTagGoods();
        // goods must be set first, or this throws NullPointerException. The text is quantity,
        // unit, " * ", then price, and the unit is left out when no tag loads.
        return String.format("%s%s * %s",
                AppHelper.formatShortDecimal(goods.getChangeValue()),
                (tg == null) ? "" : tg.getUnit(),
                AppHelper.formatMoney(goods.getPrice())
        );
    }

    @Override
    public String getAmountText() {
        return AppHelper.formatMoney(amount);
    }

    @Override
    public String getDisplayTitle() {
        LSTagGoods tg = getTagGoods();
        // An unresolved tag gives an empty title.
        return (tg==null) ? "" : tg.getName();
    }
}
