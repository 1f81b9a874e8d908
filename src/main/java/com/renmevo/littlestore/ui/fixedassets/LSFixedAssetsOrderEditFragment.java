/*
 * Edit form for one fixed-asset transaction, serving purchase (eActGuDingZiChanGouZhi) or sale
 * (eActGuDingZiChanChuShou) depending on the type given to the fragment. refreshDatas either
 * builds a fresh LSFixedTrans or loads a stored one by id. refreshCell then copies its fields into
 * each cell, and onCellChanged writes edits back. Quantity times unit price gives the amount owed,
 * which is copied into the amount paid and, when exactly one account is attached, into that
 * account. addRecord saves a purchase or runs a sale against the picked batch, and updates go
 * through the same path.
 */
package com.renmevo.littlestore.ui.fixedassets;

import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.bean.LSFixedTrans;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInFixedPicker;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAmortizationInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditFixedAssetChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditFixedAssetForSellChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Date;

public class LSFixedAssetsOrderEditFragment extends LSTransEditFragment {
    /**
     * This is the transaction being edited. It is replaced on every refreshDatas call, and every
     * cell reads and writes it.
     */
    protected LSFixedTrans trans;

    @Override
    public int getViewResId() {
        return R.layout.ls_fixed_asset_order_edit;
    }

    @Override
    public void onCellCreated(LSEditTableViewCell cell) {
        // Purchase shows the free asset name cell and the amortization months cell. Sale hides
        // both and shows the picker for an existing asset batch instead. The name cell is editable
        // only when autoFocus is set, which is also when refreshDatas builds a new transaction.
        switch (cell.getId()) {
            case R.id.nameCell:
                cell.setVisibility(this.type == LSeActivityType.eActGuDingZiChanGouZhi ? View.VISIBLE : View.GONE);
                cell.setEnabled(this.autoFocus);
                break;
            case R.id.amtzCell:
                cell.setVisibility(this.type == LSeActivityType.eActGuDingZiChanGouZhi ? View.VISIBLE : View.GONE);
                break;
            case R.id.nameChoiceCell:
                cell.setVisibility(this.type == LSeActivityType.eActGuDingZiChanGouZhi ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public void initControls() {
        super.initControls();
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // The same transaction service is stored as both bizService and pager. It must be assigned
        // before refreshDatas, which calls bizService.loadById on the existing-record path.
        this.bizService = this.pager = this.bizApp.getTransactionBiz();
        this.refreshDatas();
        // bean is assigned last because trans only points at the built or loaded transaction once
        // refreshDatas has run.
        this.bean = this.trans;
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();
        // When autoFocus is set, a new transaction starts with quantity 1, zero amortization
        // months, an empty memo and the current date and time. Otherwise id must name a stored
        // transaction, because the loaded result is dereferenced at once.
        if (this.autoFocus) {
            this.trans = new LSFixedTrans();
            this.trans.setQuantity(1);
            this.trans.setMonths(0);
            this.trans.setMemo("");
            this.date = new Date();
            this.trans.setTransDate(this.date);
        } else {
            this.trans = (LSFixedTrans) this.bizService.loadById(this.id);
            this.date = this.trans.getTransDate();
        }
    }

    @Override
    public void refreshCell(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.nameCell: {
                // This temporary LSFixedAssets carries only the ID and name the cell needs to show
                // the chosen asset.
                LSFixedAssets fixedAssets = new LSFixedAssets();
                fixedAssets.setID(this.trans.getAssetsID());
                fixedAssets.setName(this.trans.getAssetsName());

                LSEditFixedAssetChoiceCell nameCell = (LSEditFixedAssetChoiceCell) cell;
                nameCell.setFixedAssets(fixedAssets);
                break;
            }
            case R.id.priceCell:
                // The owed amount is derived from quantity and unit price, so this cell is always
                // read-only.
                cell.setEnabled(false);
                ((LSEditPriceInputCell) cell).setPrice(this.trans.getShouldAmount());
                break;
            case R.id.dateCell:
                ((LSEditDateChoiceCell) cell).setDate(this.trans.getTransDate());
                break;
            case R.id.memoCell:
                ((LSEditMemoInputCell) cell).setMemo(this.trans.getMemo());
                break;
            case R.id.numCell:
                ((LSEditNumberInputCell) cell).setNumber(this.trans.getQuantity());
                break;
            case R.id.acctCell:
                ((LSEditAccountChoiceCell) cell).setAccounts(this.trans.accounts());
                break;
            case R.id.amtzCell:
                ((LSEditAmortizationInputCell) cell).setNumber(this.trans.getMonths());
                break;
            case R.id.nameChoiceCell: {
                // This temporary picker item carries the asset ID and name so the sale picker
                // shows the current choice.
                LSUITransListItemInFixedPicker assets = new LSUITransListItemInFixedPicker();
                assets.setID(this.trans.getAssetsID());
                assets.setTitle(this.trans.getAssetsName());
                ((LSEditFixedAssetForSellChoiceCell) cell).setAssets(assets);
                break;
            }
            case R.id.unitPirceCell:
                ((LSEditPriceInputCell) cell).setPrice(this.trans.getPrice());
                break;
            case R.id.priceCell1: {
                // The title switches between the paid and received wording according to the type.
                String label = this.getPaidLabel();
                cell.getTvTitle().setText(label);
                ((LSEditPriceInputCell) cell).setPrice(this.trans.getAmount());
                break;
            }
            case R.id.priceCell2:
                // The difference is owed minus paid. For example, owed 500 and paid 300 shows 200,
                // and exactly equal amounts hide the cell.
                double amount = this.trans.getShouldAmount() - this.trans.getAmount();
                cell.setVisibility(amount != 0 ? View.VISIBLE : View.GONE);
                cell.setEnabled(false);

                String label = this.getAmountLabel();
                cell.getTvTitle().setText(label);
                ((LSEditPriceInputCell) cell).setPrice(amount);
                break;
            case R.id.sctCell: // 管理结构cell
                ((LSEditStructureChoiceCell)cell).setStructureId(this.trans.getRelatedUnitsID());
                break;
        }

    }

    @Override
    protected String addRecord() {
        // The transaction date passes through the inherited mergeDateTime before either save call.
        this.trans.setTransDate(this.mergeDateTime(this.trans.getTransDate()));

        String error = null;
        LSeActivityType lsType = (LSeActivityType) this.type;
        // Purchase saves the transaction, and sale runs it against the batch ID set from
        // nameChoiceCell. Any other type leaves error null, and that null is what the caller gets
        // back.
        switch (lsType) {
            case eActGuDingZiChanGouZhi:
                error = this.pager.saveFixedTrans(this.trans);
                break;
            case eActGuDingZiChanChuShou:
                error = this.pager.runFixedTransBatch(this.trans);
                break;
        }
        return error;
    }

    @Override
    protected String updateRecord() {
        // Edits use exactly the same save calls as new records.
        return this.addRecord();
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        // pendingReset is raised for every cell change, before any field is copied.
        this.pendingReset = true;

        switch (cell.getId()) {
            case R.id.nameCell: {
                LSEditFixedAssetChoiceCell nameCell = (LSEditFixedAssetChoiceCell) cell;
                LSFixedAssets fixedAssets = nameCell.getFixedAssets();
                this.trans.setAssetsID(fixedAssets.getID());
                break;
            }
            case R.id.dateCell:
                this.trans.setTransDate(((LSEditDateChoiceCell) cell).getDate());
                break;
            case R.id.memoCell:
                this.trans.setMemo(((LSEditMemoInputCell) cell).getMemo());
                break;
            case R.id.numCell:
                // Changing quantity recomputes owed as quantity times unit price, for example 3 ×
                // 40.0 = 120.0. Paid is then reset to owed, that value goes to a lone account, and
                // all three price cells are redrawn so owed, paid and the difference stay in step.
                this.trans.setQuantity(((LSEditNumberInputCell) cell).getNumber());
                this.trans.setShouldAmount(this.trans.getQuantity() * this.trans.getPrice()); //重新计算
                //同步实付与应付
                this.trans.setAmount(this.trans.getShouldAmount());
                this.syncAccountAmount();

                // These lookups go through the fragment's view, so the layout must contain all
                // three price cells.
                this.refreshCell((LSEditPriceInputCell)view.findViewById(R.id.priceCell));
                this.refreshCell((LSEditPriceInputCell)view.findViewById(R.id.priceCell1));
                this.refreshCell((LSEditPriceInputCell)view.findViewById(R.id.priceCell2));

                break;
            case R.id.acctCell: {
                // Accounts are cleared and rebuilt from the cell's list. A single account takes
                // the paid amount, while with several each keeps the amount it came with. A null
                // list leaves the transaction with no accounts.
                this.trans.removeAll();
                ArrayList<LSTransAccount> accounts = ((LSEditAccountChoiceCell) cell).getAccounts();
                if (accounts != null) {
                    if (accounts.size() == 1) {
                        LSTransAccount acct = accounts.get(0);
                        if (acct != null) {
                            acct.setAmount(this.trans.getAmount());
                        }
                    }
                    for (LSTransAccount tacct : accounts) {
                        this.trans.appendAccount(tacct);
                    }
                }
            }
            break;
            case R.id.amtzCell:
                // The cast to int drops any fraction from the cell's number.
                this.trans.setMonths((int) ((LSEditAmortizationInputCell) cell).getNumber());
                break;
            case R.id.nameChoiceCell: {
                // For a sale the picked item supplies the asset ID from getAssetsID, its title as
                // the asset name, and its own ID as the batch ID.
                LSUITransListItemInFixedPicker assets = ((LSEditFixedAssetForSellChoiceCell) cell).getAssets();
                this.trans.setAssetsID(assets.getAssetsID());
                this.trans.setAssetsName(assets.getTitle());
                this.trans.setBatchID(assets.getID());
                break;
            }
            case R.id.unitPirceCell:
                // A unit price change follows the same path as a quantity change: owed is
                // recomputed, paid is reset to owed, the amount is synced to the account and the
                // price cells are redrawn.
                this.trans.setPrice(((LSEditPriceInputCell) cell).getPrice());
                this.trans.setShouldAmount(this.trans.getQuantity() * this.trans.getPrice()); //重新计算

                //同步实付与应付
                this.trans.setAmount(this.trans.getShouldAmount());
                this.syncAccountAmount();

                this.refreshCell((LSEditPriceInputCell)view.findViewById(R.id.priceCell));
                this.refreshCell((LSEditPriceInputCell)view.findViewById(R.id.priceCell1));
                this.refreshCell((LSEditPriceInputCell)view.findViewById(R.id.priceCell2));

                break;
            case R.id.priceCell1:
                // Editing paid leaves owed unchanged. The difference cell is redrawn only when the
                // two differ.
                this.trans.setAmount(((LSEditPriceInputCell) cell).getPrice());
                if (this.trans.getShouldAmount() != this.trans.getAmount()) {
                    this.refreshCell((LSEditPriceInputCell) view.findViewById(R.id.priceCell2));
                }
                this.syncAccountAmount();
                break;
            case R.id.sctCell:
                this.trans.setRelatedUnitsID(((LSEditStructureChoiceCell)cell).getStructureId());
                break;
        }
    }

    /**
     * Returns 应付 for purchase and 应收 for any other type.
     */
    protected String getAmountLabel() {
        String label = this.type == LSeActivityType.eActGuDingZiChanGouZhi ? "应付" : "应收";
        return label;
    }

    /**
     * Returns 实付 for purchase and 实收 for any other type.
     */
    protected String getPaidLabel() {
        String label = this.type == LSeActivityType.eActGuDingZiChanGouZhi ? "实付" : "实收";
        return label;
    }

    /**
     * The paid amount is copied only when exactly one account is attached. With none or several,
     * the account amounts stay as they are.
     */
    protected void syncAccountAmount() { //只有一个账户时，同步账户金额
        Object[] accounts = this.trans.accounts();
        if (accounts != null && accounts.length == 1) {
            LSTransAccount acct = (LSTransAccount) accounts[0];
            if (acct != null) {
                acct.setAmount(this.trans.getAmount());
            }
        }
    }
}
