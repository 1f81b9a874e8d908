/*
 * Edit screen for one debit/credit adjustment. initDatas points both bizService and pager at the
 * transaction service, loads or creates the record, then makes it the bean. Edits flow from cell
 * to record through onCellChanged and back through refreshCell, both keyed on the cell id. Saving
 * a new or an existing record merges the time into the date and calls adjustDebitCredit.
 */
package com.renmevo.littlestore.ui.goods.adjustloan;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAdjustDebitCredit;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAdjustLoanTypeChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.Date;

// 借贷调整单：往来单位、调整方向(减少应收/减少应付)、金额、日期、备注 → AdjustmentManager.adjustDebitCredit
public class LSAdjustLoanOrderEditFragment extends LSTransEditFragment {

    /**
     * This is the one record all cells read and write. refreshDatas replaces it, so anything that
     * holds the old object, such as bean, must be pointed at the new one afterwards.
     */
    protected LSAdjustDebitCredit adjust;

    @Override
    public int getViewResId() {
        return R.layout.ls_adjust_loan_edit;
    }

    @Override
    public String getNavBarTitle() {
        return "借贷调整";
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // This must run before refreshDatas, which uses pager to load the record or to generate an
        // order key.
        bizService = pager = bizApp.getTransactionBiz();
        refreshDatas();
        bean = adjust;
    }

    public void refreshDatas() {
        // When autoFocus is set nothing is loaded; a null result or a result of another type also
        // falls through to a fresh record.
        Object obj = autoFocus ? null : pager.loadById(id);
        if (obj instanceof LSAdjustDebitCredit) {
            adjust = (LSAdjustDebitCredit) obj;
            date = adjust.getTransDate();
        } else {
            adjust = new LSAdjustDebitCredit();
            // The new key is generated with the eActAdjustDebitCreditUp type, whatever direction
            // is chosen later.
            adjust.setOrderKey(pager.generateOrderKey(LSeActivityType.eActAdjustDebitCreditUp));
            adjust.setMemo("");
            date = new Date();
            adjust.setTransDate(date);
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        // This is set for every cell change, including ids the switch below ignores.
        this.pendingReset = true;
        switch (cell.getId()) {
            case R.id.sctCell:
                adjust.setStructureID(((LSEditStructureChoiceCell) cell).getStructureId());
                break;
            case R.id.typeCell:
                // The type cell's collection flag is stored as the record's payable flag.
                adjust.setPayable(((LSEditAdjustLoanTypeChoiceCell) cell).getCollection());
                break;
            case R.id.priceCell:
                adjust.setAmount(((LSEditPriceInputCell) cell).getPrice());
                break;
            case R.id.dateCell:
                adjust.setTransDate(((LSEditDateChoiceCell) cell).getDate());
                break;
            case R.id.memoCell:
                adjust.setMemo(((LSEditMemoInputCell) cell).getMemo());
                break;
        }
    }

    @Override
    public void refreshCell(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.sctCell:
                ((LSEditStructureChoiceCell) cell).setStructureId(adjust.getStructureID());
                break;
            case R.id.typeCell:
                ((LSEditAdjustLoanTypeChoiceCell) cell).setCollection(adjust.getPayable());
                break;
            case R.id.priceCell:
                ((LSEditPriceInputCell) cell).setPrice(adjust.getAmount());
                break;
            case R.id.dateCell:
                ((LSEditDateChoiceCell) cell).setDate(adjust.getTransDate());
                break;
            case R.id.memoCell:
                ((LSEditMemoInputCell) cell).setMemo(adjust.getMemo());
                break;
        }
    }

    @Override
    protected String addRecord() {
        // Only the stored date passes through mergeDateTime before the record goes to
        // adjustDebitCredit; that call's string result is returned unchanged.
        adjust.setTransDate(mergeDateTime(adjust.getTransDate()));
        return pager.adjustDebitCredit(adjust);
    }

    @Override
    protected String updateRecord() {
        // Updating takes the same path as adding, so both merge the time and call
        // adjustDebitCredit.
        return addRecord();
    }
}
