/*
 * Edits a transfer between two fund accounts. initDatas binds the transaction service, then
 * refreshDatas either starts a new transfer dated now (when autoFocus) or loads one by id, and
 * only after that is bean set to it. refreshCell copies the transfer's fields into the form cells,
 * and onCellChanged writes edits back, clearing the in account when the out account is set to the
 * same value. Adding and updating both merge the date and time, then pass the transfer to
 * saveTransfer and return its string result.
 */
package com.renmevo.littlestore.ui.fund;

import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSTransferTrans;
import com.renmevo.littlestore.biz.activity.TransactionSaver;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.Date;

public class LSFundTransferEditFragment extends LSTransEditFragment
{
    /**
     * refreshDatas replaces this object, and bean is pointed at it only in initDatas.
     */
    protected LSTransferTrans transfer;

    /**
     * Set in initDatas; refreshDatas needs it for loadById and addRecord needs it for saving.
     */
    protected TransactionSaver transferBiz;

    @Override
    protected String addRecord()
    {
        // The stored date is replaced with the result of mergeDateTime before saving.
        transfer.setTransDate(mergeDateTime(transfer.getTransDate()));
        // The service's returned string is handed back unchanged as the result of the save.
        final String error = transferBiz.saveTransfer(transfer);
        return error;
    }

    protected void bindAccountChoiceCell(final LSEditAccountChoiceCell accountChoiceCell)
    {
        // acctCell is the out account, and any other cell passed here, in practice inAcctCell, is
        // treated as the in account. Each cell excludes the account chosen in the other. For
        // example, with out 3 and in 5, acctCell shows 3 and excludes 5, while inAcctCell shows 5
        // and excludes 3.
        final boolean isDefaultAccountCell = accountChoiceCell.getId() == R.id.acctCell;

        accountChoiceCell.setAccountId(isDefaultAccountCell ? transfer.getOutAccountID() : transfer.getInAccountID());
        accountChoiceCell.setExceptAccountId(isDefaultAccountCell ? transfer.getInAccountID() : transfer.getOutAccountID());
    }

    @Override
    public void onCellCreated(final LSEditTableViewCell cell)
    {
        switch (cell.getId())
        {
            // Both account cells are limited to picking a single account.
            case R.id.acctCell:
            case R.id.inAcctCell:
                ((LSEditAccountChoiceCell) cell).setSingleAccount(true);
                break;
        }
    }

    @Override
    public void refreshCell(final LSEditTableViewCell cell)
    {
        switch (cell.getId())
        {
            // Each case pushes one transfer field into its cell; both account cells share
            // bindAccountChoiceCell, which tells them apart by id.
            case R.id.priceCell:
                ((LSEditPriceInputCell) cell).setPrice(transfer.getAmount());
                break;
            case R.id.dateCell:
                ((LSEditDateChoiceCell) cell).setDate(transfer.getTransDate());
                break;
            case R.id.memoCell:
                ((LSEditMemoInputCell) cell).setMemo(transfer.getMemo());
                break;
            case R.id.acctCell:
                this.bindAccountChoiceCell((LSEditAccountChoiceCell) cell);
                break;
            case R.id.inAcctCell:
                this.bindAccountChoiceCell((LSEditAccountChoiceCell) cell);
                break;
        }
    }

    @Override
    protected String updateRecord()
    {
        // Updating reuses the add path, so both merge the date and time and then call
        // saveTransfer.
        return addRecord();
    }

    @Override
    public void onCellChanged(final LSEditTableViewCell cell)
    {
        // Set on every change before the switch, even for cell ids not handled below.
        pendingReset = true;
        LSEditAccountChoiceCell inAcctChoiceCell;

        switch (cell.getId())
        {
            case R.id.priceCell:
                transfer.setAmount(((LSEditPriceInputCell) cell).getPrice());
                break;
            case R.id.dateCell:
                transfer.setTransDate(((LSEditDateChoiceCell) cell).getDate());
                break;
            case R.id.memoCell:
                transfer.setMemo(((LSEditMemoInputCell) cell).getMemo());
                break;
            case R.id.acctCell:
                transfer.setOutAccountID(((LSEditAccountChoiceCell) cell).getAccountId());
                // If the new out account equals the in account, the in account is cleared to 0.
                // For example, changing out to 5 while in is 5 leaves in as 0.
                if (transfer.getOutAccountID() == transfer.getInAccountID())
                {
                    transfer.setInAccountID(0);
                }
                // The in-account cell is then refreshed so it shows the possibly cleared choice
                // and excludes the new out account.
                inAcctChoiceCell = (LSEditAccountChoiceCell) view.findViewById(R.id.inAcctCell);
                this.refreshCell(inAcctChoiceCell);
                break;
            case R.id.inAcctCell:
                // Choosing the in account does not refresh the out cell, so the out cell's
                // exclusion stays as last bound.
                transfer.setInAccountID(((LSEditAccountChoiceCell) cell).getAccountId());
                break;
        }
    }

    @Override
    public String getNavBarTitle()
    {
        // autoFocus marks a new transfer; the same flag decides in refreshDatas whether a fresh
        // transfer is built or one is loaded.
        return autoFocus ? "新增转账" : "修改转账";
    }

    @Override
    public int getViewResId()
    {
        return R.layout.ls_fund_edit;
    }

    @Override
    public void initDatas()
    {
        super.initDatas();

        // Assigns the service to both the base field and transferBiz before refreshDatas, which
        // calls loadById on it.
        bizService = transferBiz = bizApp.getTransactionBiz();

        refreshDatas();
        // bean points at the transfer only after refreshDatas has created or loaded it.
        bean = transfer;

    }

    @Override
    public void onClick(final View v)
    {

    }

    @Override
    public void refreshDatas()
    {
        // New transfer: the memo starts as an empty string and the date as now, and the same Date
        // object is kept in date.
        if (autoFocus)
        {
            transfer = new LSTransferTrans();
            transfer.setMemo("");

            date = new Date();
            transfer.setTransDate(date);
        }
        else
        {
            // Loads the record by id and casts it, so the loaded object must be an
            // LSTransferTrans.
            transfer = (LSTransferTrans) transferBiz.loadById(id);
            // date takes the loaded transfer's date, keeping both in step as on the new-transfer
            // path.
            date = transfer.getTransDate();
        }
    }
}
