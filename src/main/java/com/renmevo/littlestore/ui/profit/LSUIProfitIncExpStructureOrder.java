/*
 * Row for income and expense totals grouped by counterparty. The counterparty is loaded lazily
 * when its name is first read. The date text slot shows the counterparty's apply type name.
 */
package com.renmevo.littlestore.ui.profit;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.ui.common.LSBeanLoader;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

/**
 * 按往来单位汇总的明细收支列表中的收支项
 *
 */
public class LSUIProfitIncExpStructureOrder extends LSUITransListOrderRecordExt {
    protected int structureId;
    protected String structureName = "";
    protected boolean nameLoaded;

    protected LSStructure structure;

    public String getStructureName() {
        if (!nameLoaded ) {
            // A positive ID loads and keeps the structure; 0 gives "no counterparty specified"; a
            // negative ID keeps "" and rechecks on every read.
            if (structureId > 0) {
                this.structure = LSBeanLoader.getStructureById(structureId);
                if (this.structure != null) {
                    this.structureName = this.structure.getName();
                    this.nameLoaded = true;
                }
            }
            else if (structureId == 0) {
                this.structureName = "未指定对方";
                this.nameLoaded = true;
            }
        }
        return structureName;
    }

    public void setStructureId(int structureId) {
        this.structureId = structureId;
    }

    @Override
    public String getDateText() {
        // structure is set only after getStructureName has run with a positive ID, so the title
        // must be read first. With apply type 1 or no structure the text is ""; any other type
        // shows its enum name.
        if (structure == null)
            return "";
        else if (structure.getApplyType() == 1)
            return "";
        else
            return LSeStructureApplyType.getName(structure.getApplyType());
    }

    @Override
    public String getAmountText() {
        return AppHelper.formatMoney(amount);
    }

    @Override
    public String getDisplayTitle() {
        // ID 0 skips the lookup, so structure stays null and the date text stays "".
        return (ID==0) ? "未指定对方" : getStructureName();
    }
}
