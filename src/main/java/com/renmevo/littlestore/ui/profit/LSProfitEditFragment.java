/*
 * Builds and saves an income or expense transaction from a form of table-view cells, with the
 * form's behaviour set by the activity type held in type. refreshDatas either creates a blank
 * LSInOutTrans or loads one by id, choosing by autoFocus. refreshCell fills each cell from that
 * transaction, and onCellChanged copies each edit back into it. The shared transaction, structure
 * and two price cells stay in step: priceCell1 holds the actual amount, and priceCell2 shows a
 * read-only remainder or structure consumption. addRecord saves both new and edited records,
 * choosing the biz call by activity type.
 */
package com.renmevo.littlestore.ui.profit;

import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSInOutTrans;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTagForPriceItem;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAmortizationInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditCategoryChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceTagChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureMemberChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Date;

public class LSProfitEditFragment extends LSTransEditFragment {
    /**
     * Static counter for temporary negative IDs given to loaded price tags whose ID is 0. It is
     * shared by every instance of this fragment and only counts down, so the IDs are -100, -101
     * and so on for the whole process.
     */
    public static int tempItemId=-100;

    /**
     * Working record that every cell reads from and writes to. It is replaced on each refreshDatas
     * call and then published as bean in initDatas.
     */
    protected LSInOutTrans transaction;
    /**
     * Structure linked to the transaction, if any. It is new and empty for a new record, loaded
     * through getRelatedUnitsID when editing, and replaced when the user picks another structure.
     */
    protected LSStructure structure;
    /**
     * Lets the first sct1Cell change in edit mode redraw the price cells. refreshDatas clears it
     * early when a structure with a positive ID was loaded.
     */
    protected boolean firstLoad = true;

    /**
     * Splits the due amount between the structure's balance and the actual payment. It runs only
     * when a structure exists, the due amount is positive and applyType is above 1.
     */
    private void updateStructurePrices() {
        if (structure == null || transaction.getShouldAmount() <= 0) {
            return;
        }
        if (structure.getApplyType() <= 1) {
            return;
        }
        // The local named priceCell is view priceCell1 and holds the actual amount. The local
        // named priceCell1 is view priceCell2 and holds the consumption.
        LSEditPriceInputCell priceCell = (LSEditPriceInputCell) view.findViewById(R.id.priceCell1);
        LSEditPriceInputCell priceCell1 = (LSEditPriceInputCell) view.findViewById(R.id.priceCell2);
        if (structure.getAmount() > 0) {
            priceCell1.setVisibility(View.VISIBLE);
        } else {
            priceCell1.setVisibility(View.GONE);
        }
        priceCell1.setEnabled(false);
        priceCell1.getTvTitle().setText("消耗");

        // Example: due 20 with structure amount 30 consumes 20, so actual is 0. Due 100 with
        // amount 30 consumes 30, so actual is 70. Due 100 with amount 0 puts the full 100 in
        // actual and hides priceCell2.
        if (transaction.getShouldAmount() - structure.getAmount() < 0) {
            priceCell1.setPrice(transaction.getShouldAmount());
            priceCell.setPrice(0);
            transaction.setAmount(0);
        } else {
            if (structure.getAmount() > 0) {
                priceCell1.setPrice(structure.getAmount());
                priceCell.setPrice(transaction.getShouldAmount() - structure.getAmount());
            }
            else {
                priceCell1.setPrice(0);
                priceCell.setPrice(transaction.getShouldAmount());
            }
            // The amount is read back from the cell rather than recomputed, so the transaction
            // matches whatever the cell holds after setPrice.
            transaction.setAmount(priceCell.getPrice());
        }
        syncAccountAmount();
    }

    /**
     * Updates only the two price cell titles and leaves their values alone. In edit mode this
     * keeps loaded amounts while the labels follow a newly chosen structure.
     */
    private void refreshPriceTitles() {
        LSEditPriceInputCell priceCell = (LSEditPriceInputCell)view.findViewById(R.id.priceCell1);
        LSEditPriceInputCell priceCell1 = (LSEditPriceInputCell)view.findViewById(R.id.priceCell2);
        priceCell.getTvTitle().setText(getActualLabel());
        priceCell1.getTvTitle().setText(getAmountLabel());
    }

    @Override
    protected String addRecord() {
        transaction.setTransDate(mergeDateTime(transaction.getTransDate()));
        String result = null;
        switch ((LSeActivityType) type) {
            case eActShouRu:
                result = pager.saveIncomeExpense(transaction);
                break;
            case eActZhiChu:
                result = pager.updateIncomeExpense(transaction);
                break;
        }
        return result;
    }

    @Override
    public void onCellCreated(LSEditTableViewCell cell) {
        switch (cell.getId()){
            case R.id.sctCell:
                cell.setVisibility(type == LSeActivityType.eActShouRu ? View.GONE : View.VISIBLE);
                break;
            case R.id.amtzCell:
                cell.setVisibility(type == LSeActivityType.eActShouRu ? View.GONE : View.VISIBLE);
                break;
            case R.id.sct1Cell:
                LSEditStructureMemberChoiceCell structureCell = (LSEditStructureMemberChoiceCell)cell;
                structureCell.setVisibility(type == LSeActivityType.eActShouRu ? View.VISIBLE : View.GONE);
                break;
            case R.id.priceTagCell:
                LSEditPriceTagChoiceCell priceTagChoiceCell = (LSEditPriceTagChoiceCell)cell;
                priceTagChoiceCell.setActType((LSeActivityType)type);
                break;
        }
    }

    @Override
    public void refreshCell(LSEditTableViewCell cell){
        switch (cell.getId()){
            case R.id.priceCell:
                LSEditPriceInputCell priceCell = (LSEditPriceInputCell)cell;
                priceCell.setPrice(transaction.getShouldAmount());
                break;
            case R.id.dateCell:
                LSEditDateChoiceCell dateCell = (LSEditDateChoiceCell)cell;
                dateCell.setDate(transaction.getTransDate());
                break;
            case R.id.memoCell:
                LSEditMemoInputCell memoCell = (LSEditMemoInputCell)cell;
                memoCell.setMemo(transaction.getMemo());
                break;
            case R.id.acctCell:
                LSEditAccountChoiceCell acctCell = (LSEditAccountChoiceCell)cell;
                acctCell.setAccounts(transaction.accounts());
                break;
            case R.id.amtzCell:
                LSEditAmortizationInputCell amtzCell = (LSEditAmortizationInputCell)cell;
                amtzCell.setNumber(transaction.getAmortizeNumber());
                break;
            // The actual-amount cell is shown only when a saved structure, one with an ID above 0,
            // is linked.
            case R.id.priceCell1:
                if (structure != null && structure.getID() > 0) {
                    cell.setVisibility(View.VISIBLE);
                }
                else
                    cell.setVisibility(View.GONE);
                cell.getTvTitle().setText(getActualLabel());
                LSEditPriceInputCell priceCell1 = (LSEditPriceInputCell)cell;
                priceCell1.setPrice(transaction.getAmount());
                break;
            case R.id.priceCell2:
                // The remainder is the due amount minus the actual amount, for example 100 - 80 =
                // 20. An exact zero hides the cell, and any other value is shown as a disabled
                // field.
                double amt = transaction.getShouldAmount() - transaction.getAmount();
                if (amt == 0) {
                    cell.setVisibility(View.GONE);
                    break;
                }
                cell.setVisibility(View.VISIBLE);
                LSEditPriceInputCell priceCell2 = (LSEditPriceInputCell)cell;
                priceCell2.setEnabled(false);
                priceCell2.getTvTitle().setText(getAmountLabel());
                priceCell2.setPrice(amt);
                break;

            case R.id.sctCell:
                LSEditStructureChoiceCell structureCell = (LSEditStructureChoiceCell)cell;
                structureCell.setStructure(structure);
                break;
            case R.id.sct1Cell:
                LSEditStructureMemberChoiceCell structureCell1 = (LSEditStructureMemberChoiceCell)cell;
                structureCell1.setStructure(structure);
                break;
            case R.id.ctgrCell:
                LSEditCategoryChoiceCell ctgrCell = (LSEditCategoryChoiceCell) cell;
                ctgrCell.setType(getCategorySonType());
                ctgrCell.setCategoryId(transaction.getCategoryID());
                break;
            case R.id.priceTagCell:
                LSEditPriceTagChoiceCell priceTagChoiceCell = (LSEditPriceTagChoiceCell)cell;
                priceTagChoiceCell.setPriceTags(transaction.getTagsForPrice());
                break;
        }
    }

    @Override
    protected String updateRecord() {
        return addRecord();
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        // Any edit marks the form as pending through the inherited flag, before the per-cell
        // handling.
        pendingReset = true;
        switch (cell.getId()){
            // A new due amount first resets the actual amount to match it. syncAccountAmount,
            // refreshPriceCells and then updateStructurePrices run in that order, so the structure
            // split has the final say on what the cells show.
            case R.id.priceCell:
                LSEditPriceInputCell priceCell = (LSEditPriceInputCell)cell;
                transaction.setShouldAmount(priceCell.getPrice());
                transaction.setAmount(transaction.getShouldAmount());
                syncAccountAmount();
                refreshPriceCells();
                updateStructurePrices();
                break;
            case R.id.dateCell:
                LSEditDateChoiceCell dateCell = (LSEditDateChoiceCell)cell;
                transaction.setTransDate(dateCell.getDate());
                break;
            case R.id.memoCell:
                LSEditMemoInputCell memoCell = (LSEditMemoInputCell)cell;
                transaction.setMemo(memoCell.getMemo());
                break;
            case R.id.acctCell:
                LSEditAccountChoiceCell acctCell = (LSEditAccountChoiceCell)cell;
                // The account list is rebuilt from the cell. A lone account is given the whole
                // actual amount. With several accounts, each keeps its own amount. A null list
                // leaves the transaction with no accounts.
                transaction.removeAll();
                ArrayList<LSTransAccount> accounts = acctCell.getAccounts();
                if (null != accounts) {
                    if (accounts.size() == 1) {
                        LSTransAccount ta = accounts.get(0);
                        if (null != ta) {
                            ta.setAmount(transaction.getAmount());
                        }
                    }

                    for (LSTransAccount ta : accounts) {
                        transaction.appendAccount(ta);
                    }
                }
                break;
            case R.id.amtzCell:
                LSEditAmortizationInputCell amtzCell = (LSEditAmortizationInputCell)cell;
                // The cast to int drops any fractional part of the entered number.
                transaction.setAmortizeNumber((int) amtzCell.getNumber());
                break;

            // Editing the actual amount updates a single linked account. It then redraws
            // priceCell2 so the remainder follows the new value.
            case R.id.priceCell1:
                LSEditPriceInputCell priceCell1 = (LSEditPriceInputCell)cell;
                transaction.setAmount(priceCell1.getPrice());
                syncAccountAmount();
                refreshCell((LSEditPriceInputCell)(view.findViewById(R.id.priceCell2)));
                break;

            case R.id.sctCell:
                LSEditStructureChoiceCell sctCell = (LSEditStructureChoiceCell)cell;
                structure = sctCell.getStructure();
                transaction.setRelatedUnitsID(structure.getID());
                // When autoFocus is set, a new record is being built, so the price cells are
                // recomputed. When editing, only the labels change, keeping the stored amounts.
                if (autoFocus)
                    refreshPriceCells();
                else
                    refreshPriceTitles();
                break;
            case R.id.sct1Cell:
                LSEditStructureMemberChoiceCell sct1Cell = (LSEditStructureMemberChoiceCell)cell;
                structure = sct1Cell.getStructure();
                transaction.setRelatedUnitsID(structure.getID());
                // For a new record, picking a member structure also applies the structure split.
                // In edit mode the first change redraws the cells once, and after that only the
                // titles change.
                if (autoFocus) {
                    refreshPriceCells();
                    updateStructurePrices();
                }
                else {
                    if (firstLoad) {
                        refreshPriceCells();
                        firstLoad = false;
                    }
                    else
                        refreshPriceTitles();
                }
                break;
            case R.id.ctgrCell:
                LSEditCategoryChoiceCell ctgrCell = (LSEditCategoryChoiceCell) cell;
                transaction.setCategoryID(ctgrCell.getCategoryId());
                break;
            case R.id.priceTagCell:
                LSEditPriceTagChoiceCell priceTagChoiceCell = (LSEditPriceTagChoiceCell)cell;
                transaction.setTagsForPrice(priceTagChoiceCell.getPriceTags());
                break;
        }
    }

    /**
     * Redraws the actual cell before the remainder cell, using the transaction's current amounts.
     */
    public void refreshPriceCells(){
        refreshCell((LSEditPriceInputCell)(view.findViewById(R.id.priceCell1)));
        refreshCell((LSEditPriceInputCell)(view.findViewById(R.id.priceCell2)));
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_profit_edit;
    }

    @Override
    public void initControls() {
        super.initControls();
    }

    @Override
    public void initDatas() {
        super.initDatas();
        bizService = this.pager = bizApp.getTransactionBiz();
        refreshDatas();
        this.bean = transaction;
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();
        // New record: empty memo, current date, a new empty structure, and the first category of
        // the matching son type when the list is not empty.
        if (this.autoFocus) {
            transaction = new LSInOutTrans();
            transaction.setMemo("");
            structure = new LSStructure();
            this.date = new Date();
            transaction.setTransDate(date);
            ArrayList<LSCategory> list = bizApp.getCategoryBiz().listByType(getCategorySonType());
            if (list != null && list.size() > 0) {
                transaction.setCategoryID(list.get(0).getID());
            }
        }
        else {
            // Editing path: loads the transaction by id, then loads its structure through the
            // related units ID.
            transaction = (LSInOutTrans) pager.loadById(Integer.valueOf(id));
            this.date = transaction.getTransDate();
            structure = (LSStructure) bizApp.getStructureBiz().loadById(Integer.valueOf(transaction.getRelatedUnitsID()));
            if (structure != null && structure.getID() > 0) {
                firstLoad = false;
            }
            ArrayList<LSTagForPriceItem> tags = transaction.getTagsForPrice();
            // Each loaded tag with ID 0 gets a distinct negative ID. For example, two such tags
            // get -100 and -101, and the next load continues at -102.
            for (LSTagForPriceItem item : tags) {
                if (item.getID() == 0) {
                    item.setID(tempItemId);
                    tempItemId--;
                }
            }
        }
    }

    /**
     * Label for the actual amount: "实收" for eActShouRu, "实付" otherwise.
     */
    protected String getActualLabel() {
        return type == LSeActivityType.eActShouRu ? "实收" : "实付";
    }

    /**
     * For eActShouRu, the label is empty when there is no structure. It is "应收" when applyType
     * equals the eAppStructure index, and "消耗" otherwise. Every other type uses "应付".
     */
    protected String getAmountLabel() {
        return type == LSeActivityType.eActShouRu ?
                (structure !=null ?
                        (structure.getApplyType() == LSeStructureApplyType.eAppStructure.getIndex() ?
                                "应收" : "消耗")
                        :"")
                : "应付";
    }

    /**
     * Income records use the income category son type, and every other activity type uses the
     * expense one. This decides the categories offered and the default picked in refreshDatas.
     */
    protected LSeCategorySonType getCategorySonType(){
        return type == LSeActivityType.eActShouRu ? LSeCategorySonType.eCategorySonShouru : LSeCategorySonType.eCategorySonZhichu;
    }

    /**
     * Copies the actual amount onto the account only when exactly one account is attached. Amounts
     * split across several accounts are left unchanged.
     */
    protected void syncAccountAmount(){
        Object[] vals = transaction.accounts();
        if (null != vals && vals.length == 1) {
            LSTransAccount ta = (LSTransAccount)vals[0];
            if (null != ta) {
                ta.setAmount(transaction.getAmount());
            }
        }
    }
}
