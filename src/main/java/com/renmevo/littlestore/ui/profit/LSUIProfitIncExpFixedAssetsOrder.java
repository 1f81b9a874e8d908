/*
 * Row for income and expense totals grouped by fixed asset. The asset name is loaded once, when
 * the asset ID is set, and it becomes the row title. The amount is formatted as money, and the
 * date and subtitle come from the base class.
 */
package com.renmevo.littlestore.ui.profit;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.ui.common.LSBeanLoader;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

/**
 * 按固定资产汇总的明细收支列表中的收支项
 *
 */
public class LSUIProfitIncExpFixedAssetsOrder extends LSUITransListOrderRecordExt {
    private int assetsId;
    private String assetsName = "";
    private boolean nameLoaded;

    private LSFixedAssets assets;

    public String getAssetsName() {
        return assetsName;
    }

    /**
     * The lookup runs here, not on read. An ID of 0 or less, or a missing asset, leaves the name
     * "" and lets a later call try again. After a name loads, a new ID updates assetsId but keeps
     * the old name.
     */
    public void setAssetsId(int assetsId) {
        this.assetsId = assetsId;

        if (!nameLoaded && this.assetsId > 0) {
            LSFixedAssets assets = LSBeanLoader.getFixedAssetsById(this.assetsId);

            if (assets != null) {
                this.assets = assets;
                this.assetsName = assets.getName();
                this.nameLoaded = true;
            }
        }
    }

    @Override
    public String getDateText() {
        return super.getDateText();
    }

    @Override
    public String getAmountText() {
        return AppHelper.formatMoney(amount);
    }

    @Override
    public String getDisplayTitle() {
        // Empty when setAssetsId never resolved an asset.
        return getAssetsName();
    }

    @Override
    public String getSubtitle() {
        return super.getSubtitle();
    }
}
