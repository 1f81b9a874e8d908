/*
 * Edit form for one loan receipt or payment transaction. initDatas sets the transaction biz as
 * both saver and bizService, then refreshDatas either creates a blank transaction dated now when
 * autoFocus is set, or loads the stored one by id together with its related structure.
 * onCellChanged writes each edited cell back into trans, and refreshCell copies trans values into
 * the cells; the chosen structure decides the amount title and whether the gift cell is shown.
 * addRecord passes the date through mergeDateTime and saves by activity type, and updateRecord
 * reuses that same path.
 */
package com.renmevo.littlestore.ui.loan;

import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.biz.activity.TransactionSaver;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureMemberChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Date;

public class LSLoanEditFragment extends LSTransEditFragment
{
    /**
     * Transaction biz held through its saver interface; the same object is also assigned to
     * bizService.
     */
    protected TransactionSaver saver;
    protected LSDebitCreditTrans trans;
    /**
     * Counterpart chosen in sct1Cell or loaded with the record; while null, the plain amount title
     * is used and the gift cell stays hidden.
     */
    protected LSStructure structure;

    @Override
    public int getViewResId()
    {
        return R.layout.ls_loan_edit;
    }

    @Override
    public void initDatas()
    {
        super.initDatas();

        bizService = saver = bizApp.getTransactionBiz();

        // 初始化单据
        this.refreshDatas();
        // bean points at the same transaction object that refreshDatas just built or loaded.
        bean = trans;
    }

    @Override
    public void refreshDatas()
    {
        // autoFocus selects a new record; otherwise id must name a stored transaction whose
        // related unit ID loads a structure.
        if (autoFocus)
        {
            this.trans = new LSDebitCreditTrans();
            this.trans.setMemo("");
            // The date field and the transaction date start out equal.
            this.date = new Date();
            this.trans.setTransDate(date);
        }
        else
        {
            trans = (LSDebitCreditTrans) saver.loadById(id);
            structure = (LSStructure) bizApp.getStructureBiz().loadById(trans.getRelatedUnitsID());
            date = trans.getTransDate();
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell)
    {
        // Set before any cell is handled, including ids not listed below.
        this.pendingReset = true;
        switch (cell.getId())
        {
            case R.id.priceCell:
                trans.setAmount(((LSEditPriceInputCell) cell).getPrice());
                // 如果只选择了一个账户，则设置trans的amount和账户的amount一致
                Object[] accts = trans.accounts();
                // With exactly one account, that account's amount tracks the transaction amount;
                // with several accounts, each keeps its own amount.
                if (accts != null && accts.length == 1)
                {
                    LSTransAccount acc = (LSTransAccount) (accts[0]);
                    if (acc != null)
                        acc.setAmount(this.trans.getAmount());
                }
                break;
            case R.id.dateCell:
                trans.setTransDate(((LSEditDateChoiceCell) cell).getDate());
                break;
            case R.id.sct1Cell:
                structure = ((LSEditStructureMemberChoiceCell) cell).getStructure();
                // Changing the structure can change the amount title and the gift cell's
                // visibility, so both cells are refreshed.
                trans.setRelatedUnitsID(structure.getID());
                refreshPriceCell();
                refreshRechargeCell();
                break;
            case R.id.acctCell:
                // Existing accounts are cleared before the new selection is appended, so
                // reselecting does not duplicate them.
                trans.removeAll();
                ArrayList accounts = ((LSEditAccountChoiceCell) cell).getAccounts();
                if (accounts != null)
                {
                    // A single account takes the current amount, and later price edits keep it in
                    // step through the priceCell case.
                    if (accounts.size() == 1)
                    {
                        // 如果只选择了一个账户，则设置trans的amount和账户的amount一致
                        LSTransAccount account = (LSTransAccount) accounts.get(0);
                        if (account != null)
                            account.setAmount(this.trans.getAmount());
                    }
                    for (Object acc : accounts)
                    {
                        trans.appendAccount((LSTransAccount) acc);
                    }
                }
                break;
            case R.id.reChargeCell:
                trans.setPresentAmount(((LSEditPriceInputCell) cell).getPrice());
                break;
            case R.id.memoCell:
                trans.setMemo(((LSEditMemoInputCell) cell).getMemo());
                break;
        }
    }

    @Override
    protected String addRecord()
    {
        String result = null;
        trans.setTransDate(mergeDateTime(trans.getTransDate()));
        // ShouKuan saves through saveDebitCreditTrans and ZhiKuan through updateDebitCreditTrans;
        // any other type leaves the result null.
        switch ((LSeActivityType) type)
        {
            case eActShouKuan:
                result = this.saver.saveDebitCreditTrans(this.trans);
                break;
            case eActZhiKuan:
                result = this.saver.updateDebitCreditTrans(this.trans);
                break;
        }
        return result;
    }

    @Override
    protected String updateRecord()
    {
        // Updates go through the same type switch as new records.
        return addRecord();
    }

    @Override
    public void refreshCell(LSEditTableViewCell cell)
    {
        switch (cell.getId())
        {
            case R.id.priceCell:
                cell.setTitle(getAmountTitle());
                ((LSEditPriceInputCell) cell).setPrice(trans.getAmount());
                break;
            case R.id.reChargeCell:
                // The gift cell shows only when a structure is chosen and its apply type is not
                // eAppStructure.
                if (this.structure != null && this.structure.getApplyType() != LSeStructureApplyType.eAppStructure.getIndex())
                {
                    cell.setVisibility(View.VISIBLE);
                }
                else
                {
                    cell.setVisibility(View.GONE);
                }

                ((LSEditPriceInputCell) cell).setPrice(trans.getPresentAmount());
                break;
            case R.id.dateCell:
                ((LSEditDateChoiceCell) cell).setDate(trans.getTransDate());
                break;
            case R.id.memoCell:
                ((LSEditMemoInputCell) cell).setMemo(trans.getMemo());
                break;
            case R.id.sct1Cell:
                ((LSEditStructureMemberChoiceCell) cell).setStructureId(this.trans.getRelatedUnitsID());
                break;
            case R.id.acctCell:
                ((LSEditAccountChoiceCell) cell).setAccounts(trans.accounts());
                break;
        }
    }

    @Override
    public void onCellCreated(LSEditTableViewCell cell)
    {
        // Hidden until refreshCell decides by structure; its title depends on the activity type.
        if (cell.getId() == R.id.reChargeCell)
        {
            cell.setVisibility(View.GONE);
            cell.setTitle(type == LSeActivityType.eActShouKuan ?
                    "赠送" :
                    "赠送退回");
        }
    }

    private String getAmountTitle()
    {
        String title;
        // The stored-value titles apply only to a structure with the member apply type; a missing
        // structure or any other apply type keeps the plain amount title.
        if (this.structure == null || this.structure.getApplyType() != LSeStructureApplyType.eAppMember.getIndex())
        {
            title = "金额";
        }
        else
        {
            title = type == LSeActivityType.eActShouKuan ? "储值金额" : "储值退回";
        }
        return title;
    }

    public void refreshRechargeCell()
    {
        // Looks the cell up in the fragment's view, so the view must already be inflated.
        this.refreshCell((LSEditPriceInputCell) view.findViewById(R.id.reChargeCell));
    }

    public void refreshPriceCell()
    {
        this.refreshCell((LSEditPriceInputCell) view.findViewById(R.id.priceCell));
    }
}
