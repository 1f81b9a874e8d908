/*
 * Edits one capital-stock transaction: its amount, date, memo and accounts. initDatas points pager
 * at the transaction service, then either builds a fresh transaction dated now (autoFocus) or
 * loads one by id. refreshCell copies fields out to the cells, and onCellChanged writes cell edits
 * back into trans. Saving goes through addRecord, which updateRecord also uses, and the activity
 * type given to this tab picks the service call.
 */
package com.renmevo.littlestore.ui.capitalstock;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSCapitalStockTrans;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Date;

public class LSCSEditFragment extends LSTransEditFragment {

    protected LSCapitalStockTrans trans;

    @Override
    protected String addRecord() {

        // The date is run through mergeDateTime before the switch, so every branch saves the
        // merged value.
        trans.setTransDate(mergeDateTime(trans.getTransDate()));

        // rid stays null when type matches none of the three cases, and a null type throws
        // NullPointerException at the switch.
        String rid = null;
        switch ((LSeActivityType)type) {

            case eActGuBenZengJia:
                rid = pager.saveCapitalStockTrans(trans);
                break;

            case eActGuBenJianShao:
                rid = pager.updateCapitalStockTrans(trans);
                break;

            case eActFenHong:
                rid = pager.submitCapitalStockTrans(trans);
                break;
        };

        return rid;
    }

    @Override
    public void refreshCell(LSEditTableViewCell cell) {

        switch (cell.getId()) {
            case R.id.priceCell:
                ((LSEditPriceInputCell)cell).setPrice(trans.getAmount());
                break;
            case R.id.dateCell:
                ((LSEditDateChoiceCell)cell).setDate(trans.getTransDate());
                break;
            case R.id.memoCell:
                ((LSEditMemoInputCell)cell).setMemo(trans.getMemo());
                break;
            case R.id.acctCell:
                ((LSEditAccountChoiceCell)cell).setAccounts(trans.accounts());
                break;
        }
    }

    @Override
    protected String updateRecord() {
        return addRecord();
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {

        // Set before the switch, so a change to any cell flags pendingReset.
        pendingReset = true;

        switch (cell.getId()) {

        case R.id.priceCell:
            trans.setAmount(((LSEditPriceInputCell)cell).getPrice());
            // 同步到那个仅有的账户上
            Object[] accts = trans.accounts();
            if (accts!=null && accts.length == 1) {
                LSTransAccount ta = (LSTransAccount)(accts[0]);
                if (ta != null) {
                    ta.setAmount(trans.getAmount());
                }
            }
            break;

        case R.id.dateCell:
            trans.setTransDate(((LSEditDateChoiceCell)cell).getDate());
            break;

        case R.id.memoCell:
            trans.setMemo(((LSEditMemoInputCell)cell).getMemo());
            break;

        case R.id.acctCell:
            // Existing accounts are cleared first, so the chosen list replaces the old one instead
            // of adding to it.
            trans.removeAll();
            @SuppressWarnings("unchecked")
            ArrayList<LSTransAccount> tas = ((LSEditAccountChoiceCell)cell).getAccounts();
            if (tas != null) {
                // 仅有一个账户
                if (tas.size() == 1) {
                    LSTransAccount ta = tas.get(0);
                    if (ta != null) {
                        ta.setAmount(trans.getAmount());
                    }
                }

                // 设置账户
                for (LSTransAccount ta : tas) {
                    trans.appendAccount(ta);
                }
            }
            break;
        }
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_capital_stock_edit;
    }

    @Override
    public void initControls() {
        super.initControls();
    }

    @Override
    public void initDatas() {

        super.initDatas();

        // pager and bizService refer to the same transaction service, and refreshDatas below needs
        // pager to load an existing record.
        bizService = pager = bizApp.getTransactionBiz();

        refreshDatas();
        // Assigned after refreshDatas, so bean refers to the transaction that was just created or
        // loaded.
        bean = trans;
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();
        // In autoFocus mode the new transaction gets a blank memo and the current time as both
        // date and transDate; otherwise the record loaded by id supplies date.
        if (autoFocus) {
            trans = new LSCapitalStockTrans();
            trans.setMemo("");
            date = new Date();
            trans.setTransDate(date);
        }
        else {
            trans = (LSCapitalStockTrans)(pager.loadById(id));
            date = trans.getTransDate();
        }
    }
}
