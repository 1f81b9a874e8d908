/*
 * Edits or creates an account through cells for type, name, initial direction and opening amount.
 * refreshDatas loads the account: a new cash account when autoFocus is set, otherwise the stored
 * account with the amount of its opening transaction. refreshCell pushes account values into the
 * cells, and onCellChanged writes edits back. The sign of the amount and the isCredit flag track
 * each other: true means a non-negative amount, false a negative one, and the price cell shows
 * only the absolute value. The direction cell is visible only for credit accounts.
 */
package com.renmevo.littlestore.ui.account;

import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.biz.AccountBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountTypeChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditInitialDirectionChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSAccountEditFragment extends LSEditFragment
{
    protected LSAccount account;
    /**
     * Direction flag: true keeps the amount positive and false makes it negative. refreshDatas
     * derives it from the loaded amount.
     */
    protected boolean isCredit;
    protected AccountBiz accountService;

    @Override
    protected void onCellCreated(LSEditTableViewCell cell)
    {
        if(R.id.directCell==cell.getId())
        {
            // Runs when a cell is first built, so the cell's visibility and title already match
            // the loaded account before any edits.
            if(account.getType()==LSeAccount.eAcctCredit)
            {
                cell.setVisibility(View.VISIBLE);
            }
            else
            {
                cell.setVisibility(View.GONE);
            }
        }
        
        if(R.id.priceCell==cell.getId())
        {
            if(account.getType()==LSeAccount.eAcctCredit)
            {
                cell.setTitle("初始金额");
            }
            else
            {
                cell.setTitle("初始余额");
            }
        }
    }

    @Override
    public void initDatas()
    {
        super.initDatas();
        // Set before refreshDatas runs, and refreshDatas then recomputes it from the amount.
        isCredit = true;
        // accountService must be set before refreshDatas, which uses it to load an existing
        // account.
        bizService = accountService = bizApp.getAccountBiz();
        refreshDatas();
        // bean is assigned after refreshDatas so that it refers to the same account object the
        // cells edit.
        bean = account;
    }

    @Override
    public String getNavBarTitle()
    {
        if (autoFocus)
        {
            return "新增账户";
        }
        else
        {
            return "修改账户";
        }
    }

    @Override
    public int getViewResId()
    {
        return R.layout.ls_account_edit;
    }
    
    @Override
    public void refreshDatas()
    {
        if (autoFocus)
        {
            account = new LSAccount();
            account.setType(LSeAccount.eAcctCash);
        }
        else
        {
            // For an existing account, the opening transaction's amount, when one exists, replaces
            // the loaded amount so that the price cell shows the initial value.
            account = (LSAccount) accountService.loadById(Integer.valueOf(id));
            LSUITransListItemInTrans init = bizApp.getTransactionBiz().findOpeningAccountTrans(id);
            if(init!=null)
            {
                account.setAmount(init.getAmount());
            }
        }
        // Zero counts as credit. For example, an amount of -30 gives isCredit false, so the
        // direction cell shows the other option.
        isCredit = (account.getAmount()>=0);
    }

    @Override
    protected String addRecord()
    {
        // Only credit accounts keep a sign; for example, a cash account entered as -50 is saved as
        // 50.
        if(account.getType()!=LSeAccount.eAcctCredit)
        {
            account.setAmount(Math.abs(account.getAmount()));
        }
        return super.addRecord();
    }

    @Override
    public void refreshCell(LSEditTableViewCell cell)
    {
        switch (cell.getId())
        {
            case R.id.typeCell:
            {
                // The type can be chosen only while autoFocus is set, which is also when
                // refreshDatas builds a new account.
                cell.setEnabled(autoFocus);
                ((LSEditAccountTypeChoiceCell) cell).setType(account.getType());
            }
            break;

            case R.id.nameCell:
            {
                ((LSEditTextInputCell) cell).setStr(account.getName());
            }
            break;

            case R.id.directCell:
            {
                if(account.getType()==LSeAccount.eAcctCredit)
                {
                    cell.setVisibility(View.VISIBLE);
                }
                else
                {
                    cell.setVisibility(View.GONE);
                }
                ((LSEditInitialDirectionChoiceCell) cell).setCollection(isCredit);
            }
            break;

            case R.id.priceCell:
            {
                if(account.getType()==LSeAccount.eAcctCredit)
                {
                    cell.setTitle("初始金额");
                }
                else
                {
                    cell.setTitle("初始余额");
                }
                ((LSEditPriceInputCell) cell).setPrice(Math.abs(account.getAmount()));
            }
            break;
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell)
    {
        switch (cell.getId())
        {
            case R.id.typeCell:
            {
                account.setType(((LSEditAccountTypeChoiceCell) cell).getType());
                // Leaving the credit type resets the direction to positive. The amount keeps its
                // old sign until addRecord takes its absolute value.
                if(account.getType()!=LSeAccount.eAcctCredit)
                {
                    isCredit = true;
                }
                // 重新加载金钱和往来
                refreshCell((LSEditInitialDirectionChoiceCell) view.findViewById(R.id.directCell));
                refreshCell((LSEditPriceInputCell) view.findViewById(R.id.priceCell));
            }
            break;

            case R.id.nameCell:
            {
                account.setName(((LSEditTextInputCell) cell).getStr());
            }
            break;

            case R.id.directCell:
            {
                isCredit = ((LSEditInitialDirectionChoiceCell) cell).getDirection();
                // Re-applies the sign to the current magnitude; for example, 120 with isCredit
                // false becomes -120.
                account.setAmount(Math.abs(account.getAmount())*(isCredit?1:-1));
            }
            break;

            case R.id.priceCell:
            {
                // The price cell gives the magnitude and the direction gives the sign; for
                // example, a price of 80 while isCredit is false stores -80.
                account.setAmount(((LSEditPriceInputCell) cell).getPrice()*(isCredit?1:-1));
            }
            break;
        }
    }
}
