/*
 * Detail row for the all-orders view that caches the counterpart structure by ID and shows its
 * name as a subtitle, with the summary in the date slot and the formatted amount on the right.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.ui.common.LSBeanLoader;

public class LSUIGoodsPurchaseSellDetailByAllOrder extends LSUIGoodsPurchaseSellDetailOrder {
    protected LSStructure structure;
    protected int structureId;
    protected String structureName = "";
    protected boolean structureLoaded;

    public LSUIGoodsPurchaseSellDetailByAllOrder() {
    }

    public void setStructureId(int structureId) {
        this.structureId = structureId;
        // IDs of 0 or less never trigger a lookup; once a structure is found, later calls only
        // update structureId.
        if (!structureLoaded && this.structureId > 0) {
            structure = LSBeanLoader.getStructureById(this.structureId);
            if (structure != null) {
                structureName = structure.getName();
                structureLoaded = true;
            }
        }
    }

    @Override
    public String getDateText() {
        return getSummary();
    }

    @Override
    public String getAmountText() {
        return AppHelper.formatMoney(amount);
    }

    @Override
    public String getSubtitle() {
        // Example: name "X" with applyType 2 gives "X (", the type name, then ")"; any other
        // applyType gives "X " with a trailing space.
        return structure == null ? "" : String.format("%s %s", getStructureName(), structure.getApplyType() == 2 ? String
                .format("(%s)", LSeStructureApplyType.getName(structure.getApplyType())) : "");
    }

    public String getStructureName() {
        return structureName;
    }

}
