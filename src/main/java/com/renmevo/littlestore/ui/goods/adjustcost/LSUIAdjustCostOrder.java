/*
 * A list row model for a cost adjustment order. It adds old and new unit cost to the inherited
 * goods order record, and formats the name, group title, amount and cost change texts.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListGoodsOrderRecordExt;

public class LSUIAdjustCostOrder extends LSUITransListGoodsOrderRecordExt {

    protected double oldCost;
    protected double newCost;

    public void setOldCost(double oldCost) {
        this.oldCost = oldCost;
    }
    public void setNewCost(double newCost) {
        this.newCost = newCost;
    }
    @Override
    public String getDateText() {
        // The date slot shows the goods name instead of a date.
        return getGoodsName();
    }
    public String getGroupTitleText() {
        return groupTitle;
    }
    public String getCostChangeText() {
        // For example, old cost 10 and new cost 12 give the two formatMoney results joined by " >
        // ".
        return String.format("%s > %s",AppHelper.formatMoney(oldCost),AppHelper.formatMoney(newCost));
    }
    @Override
    public String getAmountText() {
        return AppHelper.formatMoney(amount);
    }
    @Override
    public String getGoodsName() {
        // Name and version are joined by a space; with String.format, a null version appears as
        // the text "null".
        return String.format("%s %s", goods.getName(),goods.getVersion());
    }
}
