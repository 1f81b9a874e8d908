/*
 * List row for goods orders grouped by counterpart structure: setStructureId looks the structure
 * up through LSBeanLoader, and the text getters read it. The title is the structure name, the date
 * slot shows the eAppMember name for structures whose applyType is not 1, and a row without a
 * structure shows "未指定对方" only at orderIndex 0.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.ui.common.LSBeanLoader;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListGoodsOrderRecordExt;

public class LSUIGoodsPurchaseSellByStructureOrder extends LSUITransListGoodsOrderRecordExt {

    protected String structureName = "";
    private LSStructure structure;
    private int structureId;
    private boolean structureLoaded;

    public LSUIGoodsPurchaseSellByStructureOrder() {
    }

    public void setStructureId(int structureId) {
        this.structureId = structureId;
        // Loads only while no structure is cached; a null lookup leaves structureLoaded false, so
        // a later call tries again.
        if (!structureLoaded && structure == null) {
            LSStructure ls = LSBeanLoader.getStructureById(this.structureId);
            if (ls != null) {
                this.structure = ls;
                this.structureName = this.structure.getName();
                structureLoaded = true;
            }
        }
    }

    @Override
    public String getDateText() {
        return structure == null ? "" : structure.getApplyType() == 1 ? ""
                : LSeStructureApplyType.eAppMember.getName();
    }

    @Override
    public String getAmountText() {
        return AppHelper.formatMoney(amount);
    }

    @Override
    public String getDisplayTitle() {
        return getPartyName();
    }

    public String getPartyName() {
        return structure != null ? structure.getName() : (orderIndex == 0 ? "未指定对方" : "");
    }
}
