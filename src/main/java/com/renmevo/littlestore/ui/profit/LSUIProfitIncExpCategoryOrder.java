/*
 * Row for income and expense totals grouped by category. The category name is loaded lazily on
 * first read, and the title and money amount are built from it.
 */
package com.renmevo.littlestore.ui.profit;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.ui.common.LSBeanLoader;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

/**
 * 按分类汇总的明细收支列表中的收支项
 *
 */
public class LSUIProfitIncExpCategoryOrder extends LSUITransListOrderRecordExt {
    protected int categoryId;
    protected String categoryName = "";
    /**
     * Becomes true only after a name is resolved, so a failed lookup is retried on the next read.
     */
    protected boolean nameLoaded;

    public String getCategoryName() {
        // A positive ID is looked up; -1 becomes "depreciation"; 0 and other negatives keep "".
        // Once loaded, a later setCategoryId does not change the cached name.
        if (!nameLoaded) {
            if (categoryId > 0) {
                LSCategory category = LSBeanLoader.getCategoryById(categoryId);
                if (category != null) {
                    this.categoryName = category.getName();
                    nameLoaded = true;
                }
            } else if (categoryId == -1) {
                this.categoryName = "折旧";
                nameLoaded = true;
            }
        }
        return categoryName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String getAmountText() {
        return AppHelper.formatMoney(amount);
    }

    @Override
    public String getDisplayTitle() {
        // The row with ID 0 is the "all records" row, whatever its category.
        return (ID==0) ? "所有记录" : getCategoryName();
    }
}
