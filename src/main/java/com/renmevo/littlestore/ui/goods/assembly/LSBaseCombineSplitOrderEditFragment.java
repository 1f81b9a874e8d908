/*
 * Edits a combine or split order held in orderRecord, which is either built from the record passed
 * in (the autoFocus path) or loaded by id. Each cell shows one record field, and each cell change
 * writes back into the record and then refreshes the assembly list, the parts list or both.
 * Refreshing a list cell first recomputes costs, so cost logic runs on every redisplay. Picking an
 * assembly fills an empty parts list from that goods' parts definition, scaled by the assembly
 * quantity. The type field selects the cost rules: combine takes part costs from stock and
 * calculates the assembly from them, while split takes the assembly cost from stock and derives
 * each part's unit cost from its total.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSGoodsPart;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPartChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditProductChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStorageChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;

public class LSBaseCombineSplitOrderEditFragment extends LSTransEditFragment {

    /**
     * The single record that every cell reads and writes; initDatas also exposes it as bean.
     */
    protected LSGoodsPartsRecord orderRecord;
    /**
     * Set only on the new-order path, to the default storage, whose ID becomes the record's
     * in-storage.
     */
    protected LSStorage storage;
    /**
     * Copied onto a new record in refreshDatas, where it also decides the type.
     */
    protected boolean split = false;

    public static int NO_ID = -100;

    /**
     * Looks the parts cell up in the inflated view and reruns refreshCell, which recomputes part
     * costs before redisplaying.
     */
    private void refreshPartList() {
        LSEditPartChoiceCell cell = (LSEditPartChoiceCell)(view.findViewById(R.id.componentListCell));
        this.refreshCell(cell);
    }

    private void refreshAssemblyList() {
        LSEditProductChoiceCell cell = (LSEditProductChoiceCell)(view.findViewById(R.id.assemblyListCell));
        this.refreshCell(cell);
    }

    // Fills the parts list from the goods' parts definition when it is still empty
    private void loadComponentParts() {

        // Nothing happens without a record, without a first assembly entry, or when that entry's
        // part ID is zero or negative; only the first assembly entry is ever used.
        if (orderRecord == null) return;

        LSGoodsPart assemblyPart = orderRecord.getAssembly().size() > 0 ? (LSGoodsPart) orderRecord.getAssembly().get(0) : null;
        ArrayList<LSGoodsPart> partsList = orderRecord.getParts();

        if (assemblyPart == null) return;
        if (assemblyPart.getPartID() <= 0) return;

        // Runs only when the parts list is null or empty, so parts the user has already chosen are
        // never overwritten.
        if (partsList == null || partsList.size() == 0) {

            // The definition is looked up by the assembly's part ID and the record's split flag,
            // so combine and split definitions are fetched separately.
            LSGoodsPartsRecord defineRecord = bizApp.getGoodsPartsBiz().getDefineRecord(
                    assemblyPart.getPartID(),
                    orderRecord.isSplit());

            ArrayList<LSGoodsPart> parts;
            // A missing definition, or one without parts, leaves the record with an empty parts
            // list rather than null.
            if (defineRecord == null || defineRecord.getParts() == null) {
                parts = new ArrayList<LSGoodsPart>();
            }
            else {
                parts = defineRecord.getParts();
            }

            // Quantities are per single assembly, so a definition of 2 of a part with an assembly
            // quantity of 3 gives 6.
            for (LSGoodsPart p : parts) {
                p.setQuantity(p.getQuantity() * assemblyPart.getQuantity());
                // For split, total costs start at 0; updatePartCosts then computes a unit cost of
                // 0 divided by quantity, which is 0, or NaN in double arithmetic when the quantity
                // is 0.
                if (type == LSeActivityType.eActGoodsToSplit) {
                    p.setCosts(0.0);
                }
            }

            orderRecord.setParts(parts);
        }
    }

    /**
     * Recomputes assembly costs: combine calculates them from the parts through the biz layer,
     * while split looks up the unit cost in stock and multiplies it by quantity.
     */
    private void updateAssemblyCosts() {

        LSGoodsPart assPart = orderRecord.getAssembly().size() > 0? (LSGoodsPart) orderRecord.getAssembly().get(0) : null;

        ArrayList<LSGoodsPart> parts = orderRecord.getParts();

        // The loop body runs only when the assembly list is non-empty, so assPart is not null
        // inside it; the split branch updates the first entry.
        for (LSGoodsPart ass : (ArrayList<LSGoodsPart>) orderRecord.getAssembly()) {

            // With no parts, the assembly's unit cost and total cost are both zeroed rather than
            // calculated.
            if (type == LSeActivityType.eActGoodsToCombine) {
                if (parts != null && parts.size() > 0) {

                    this.bizApp.getGoodsPartsBiz().calcAssemblyCost(orderRecord);
                }
                else {
                    ass.setCost(0);
                    ass.setCosts(0);
                }
            }
            else {

                // Only unsaved records (ID 0 or below) pick up the current stock cost; saved
                // orders keep their stored cost.
                if (orderRecord.getID() <= 0) {

                    ArrayList<LSBaseBean> records = null;

                    records = this.bizApp.getGoodsPartsBiz().getStockItems(orderRecord, false);

                    LSGoodsPart matchPart = null;
                    // Scans stock groups in order and stops at the first group that contains the
                    // assembly's part ID; with no match the cost is left unchanged.
                    for (Object r : records) {

                        LSUITransComplexItem item = (LSUITransComplexItem) r;

                        for (LSGoodsPart p : (ArrayList<LSGoodsPart>) item.getElements()) {

                            if (assPart.getPartID() == p.getPartID()) {

                                matchPart = p;
                                break;
                            }
                        }

                        if (matchPart != null) {

                            assPart.setCost(matchPart.getCost());
                            break;
                        }
                    }
                }

                // Total equals unit cost times quantity, for example 12.5 × 4 = 50.
                assPart.setCosts(assPart.getCost() * assPart.getQuantity());
            }
        }
    }

    private void updatePartCosts() {

        // A new list is built, but it holds the same part objects, so cost changes land on the
        // record's own parts.
        ArrayList<LSGoodsPart> parts = new ArrayList<LSGoodsPart>(orderRecord.getParts());

        for (LSGoodsPart part : parts) {

            if (type == LSeActivityType.eActGoodsToCombine) {

                // For combine, stock costs are refreshed only for a new order or when the record
                // is flagged edit-all; otherwise stored costs are kept.
                if (!this.autoFocus && !orderRecord.isEditAllItem()) {
                    continue;
                }

                ArrayList<LSBaseBean> records = null;

                // Stock items are fetched again for every part, with true as the second argument
                // here, against false in updateAssemblyCosts.
                records = this.bizApp.getGoodsPartsBiz().getStockItems(orderRecord, true);

                LSGoodsPart matchPart = null;
                for (Object r : records) {

                    LSUITransComplexItem item = (LSUITransComplexItem)r;

                    for (LSGoodsPart p : (ArrayList<LSGoodsPart>) item.getElements()) {

                        if (part.getPartID() == p.getPartID()) {

                            matchPart = p;
                            break;
                        }
                    }

                    if (matchPart != null) {

                        part.setCost(matchPart.getCost());
                        // The stock count is copied along with the cost, so the parts cell can
                        // show current availability.
                        part.setStockCount(matchPart.getStockCount());
                        break;
                    }
                }
            }
            else {

                // For split, the unit cost is derived from the total, for example 30 / 3 = 10.
                part.setCost(part.getCosts() / part.getQuantity());
            }
        }
    }

    @Override
    protected void onCellCreated(LSEditTableViewCell cell) {
        int cellId = cell.getId();

        switch (cellId) {

            case R.id.dateCell: {

                // The date is fixed on this screen; it comes from the date step or from the saved
                // record.
                cell.setEnabled(false);
                break;
            }

            case R.id.storageCell: {
                LSEditStorageChoiceCell storageCell = (LSEditStorageChoiceCell) cell;

                // With only one storage the choice is hidden, but the cell still carries the
                // record's in-storage.
                storageCell.setVisibility(bizApp.getStorageBiz().hasSingleStorage() ? View.GONE : View.VISIBLE);
                storageCell.setStorageId(orderRecord.getInStorage());
                storageCell.setEnabled(true);

                break;
            }

            case R.id.assemblyListCell: {

                ((LSEditProductChoiceCell)cell).setGoodsPartsRecord(orderRecord);
                break;
            }

            case R.id.componentListCell: {

                ((LSEditPartChoiceCell)cell).setGoodsPartsRecord(orderRecord);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Both list cases recompute costs before handing the lists over, so any refresh, including the
     * helper refreshes, shows fresh costs.
     */
    @Override
    protected void refreshCell(LSEditTableViewCell cell) {
        int cellId = cell.getId();
        switch (cellId) {
            case R.id.nameCell:
                ((LSEditTextInputCell)cell).setStr(orderRecord.getOrderKey());
                break;
            case R.id.dateCell:
                ((LSEditDateChoiceCell)cell).setDate(orderRecord.getCtime());
                break;
            case R.id.memoCell:
                ((LSEditMemoInputCell)cell).setMemo(orderRecord.getMemo());
                break;
            case R.id.storageCell: {

                ((LSEditStorageChoiceCell) cell).setStorageId(orderRecord.getInStorage());

                break;
            }
            case R.id.assemblyListCell: {

                updateAssemblyCosts();
                ((LSEditProductChoiceCell)cell).setGoodsParts(orderRecord.getAssembly());
                break;
            }

            case R.id.componentListCell: {

                updatePartCosts();

                ((LSEditPartChoiceCell)cell).setGoodsParts(orderRecord.getParts());
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected String updateRecord() {

        String result = null;

        // New and existing orders alike go through the subclass's addRecord.
        result = addRecord();

        return result;
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        int cellId = cell.getId();
        switch (cellId) {
            case R.id.nameCell:
                orderRecord.setOrderKey(((LSEditTextInputCell)cell).getStr());
                break;
            case R.id.dateCell:
                orderRecord.setCtime(((LSEditDateChoiceCell)cell).getDate());

                // For a new combine order, the parts are refreshed before the assembly, so part
                // costs from stock are set before the assembly cost is calculated from the record.
                if (type == LSeActivityType.eActGoodsToCombine)  {

                    if (this.autoFocus) {

                        refreshPartList();
                        refreshAssemblyList();
                    }
                }
                else {
                    if (this.autoFocus) {
                        refreshAssemblyList();
                    }
                }

                break;
            case R.id.memoCell:
                orderRecord.setMemo(((LSEditMemoInputCell)cell).getMemo());
                break;
            case R.id.storageCell: {
                orderRecord.setInStorage(((LSEditStorageChoiceCell) cell).getStorageId());

                // A storage change can change stock costs, so both lists are recomputed.
                refreshAssemblyList();
                refreshPartList();
                break;
            }

            case R.id.assemblyListCell : {

                orderRecord.setAssembly(((LSEditProductChoiceCell)cell).getGoodsParts());

                // The parts list is filled before the refreshes, so the new parts get costed and
                // the assembly cost is calculated from them.
                loadComponentParts();

                refreshPartList();
                refreshAssemblyList();

                break;
            }

            case R.id.componentListCell: {

                orderRecord.setParts(((LSEditPartChoiceCell)cell).getGoodsParts());
                // The edit-all flag from the parts cell controls whether updatePartCosts refreshes
                // costs for a saved order.
                orderRecord.setIsEditAllItem(((LSEditPartChoiceCell)cell).getEditAll());

                // Only combine reacts to part edits, since there the assembly cost depends on the
                // parts.
                if (type == LSeActivityType.eActGoodsToCombine)  {

                    refreshPartList();
                    refreshAssemblyList();
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void initDatas() {

        super.initDatas();

        // bizService has to be set before refreshDatas, because the edit path loads the record
        // through it.
        bizService = bizApp.getGoodsPartsBiz();

        this.refreshDatas();

        // bean is pointed at the record only after refreshDatas has created or loaded it.
        bean = orderRecord;
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_assembly_order_edit;
    }

    @Override
    public void refreshDatas() {

        // autoFocus marks a new order: the passed data is reused, and it gets a fresh order key,
        // empty in/out lists and the default storage.
        if (autoFocus) {

            orderRecord = (LSGoodsPartsRecord)data;
            orderRecord.setSplit(split);
            orderRecord.setOrderKey(this.bizApp.getGoodsPartsBiz().createOrderKey(split));
            orderRecord.setInList(new ArrayList<>());
            orderRecord.setOutList(new ArrayList<>());

            storage = this.bizApp.getStorageBiz().getDefaultStorage();
            orderRecord.setInStorage(storage.getID());

            // The type is derived here only for new orders; for a loaded record the type set
            // elsewhere is kept.
            type = orderRecord.isSplit()? LSeActivityType.eActGoodsToSplit : LSeActivityType.eActGoodsToCombine;
        }
        else {
            // Editing an existing order reloads it by id, replacing any passed data.
            orderRecord = (LSGoodsPartsRecord)bizService.loadById(id);
        }
    }
}
