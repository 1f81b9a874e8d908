/*
 * Edit screen for one invoicing transaction: refreshDatas prepares trans (blank, copied from
 * passed data, or loaded by id), refreshCell copies trans and the chosen structure into each cell,
 * onCellChanged writes edits back, and addRecord saves through pager with a call picked by
 * activityType. Three amounts interact: shouldAmount is summed from the goods list,
 * afterDiscountAmount is the price after discount, and amount is what priceCell1 holds. The
 * discount cell shows shouldAmount minus afterDiscountAmount, and priceCell2 shows
 * afterDiscountAmount minus amount. structure, shippingAddress and firstStructureSet are shared by
 * these paths and decide which price cells show and how they are titled.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSShippingAddress;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditShippingAddrCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureMemberChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Date;

public class LSGoodsTransEditFragment extends LSTransEditFragment {
    /**
     * The transaction being edited; every refreshCell case reads it and every onCellChanged case
     * writes to it.
     */
    protected LSInvoicingTrans trans;
    /**
     * Counterpart chosen in sctCell or sct1Cell; a positive ID makes priceCell1 visible and, for
     * eActXiaoShou, shopAddrCell.
     */
    protected LSStructure structure;
    /**
     * Current delivery address; only an address with a positive ID is passed to shopAddrCell.
     */
    protected LSShippingAddress shippingAddress;
    protected LSeActivityType activityType;

    /**
     * Stays true until a structure exists; in edit mode the first structure pick refreshes all
     * price cells and later picks only retitle priceCell1 and priceCell2.
     */
    protected boolean firstStructureSet = true;

    public LSGoodsTransEditFragment() {
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_goods_trans_edit;
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // pager must be set before refreshDatas, which calls pager.loadById or
        // pager.generateOrderKey.
        bizService = pager = bizApp.getTransactionBiz();
        refreshDatas();
        // bean is assigned only after refreshDatas has created or loaded trans.
        bean = trans;
    }

    @Override
    public boolean onBack() {
        return super.onBack();
    }

    @Override
    public void refreshDatas() {
        activityType = (LSeActivityType) type;
        // autoFocus selects the new-record path, a blank trans or one built from data; otherwise
        // the record with id is loaded for editing.
        if (autoFocus) {
            if (data != null) {
                trans = (LSInvoicingTrans) data;
                // Starts with no discount: afterDiscountAmount equals shouldAmount, so the
                // discount cell stays hidden.
                trans.setAfterDiscountAmount(trans.getShouldAmount());
                structure = (LSStructure) bizApp.getStructureBiz().loadById(trans.getRelatedUnitsID());
                // The source ID moves to fromTransID and ID becomes 0, so the copy no longer
                // carries the source ID.
                trans.setFromTransID(trans.getID());
                trans.setID(0);
                if (structure != null && structure.getID() > 0) {
                    firstStructureSet = false;
                    // Picks the structure's address whose ID equals the transaction's; with
                    // several matches the last wins, and with none shippingAddress keeps its
                    // earlier value.
                    for (LSShippingAddress shippingAddr : structure.getShippingAddressList()) {
                        if (shippingAddr.getID() == trans.getShippingAddressID()) {
                            shippingAddress = shippingAddr;
                        }
                    }
                }
                // Rows without an ID get a negative one from the static counter, e.g. -100, then
                // -101, continuing across screens; oldPrice keeps each row's price as loaded.
                for (LSInvoicingStock stock : (ArrayList<LSInvoicingStock>) trans.getOrderList()) {
                    if (stock.getID() == 0) {
                        stock.setID(tempStockId);
                        tempStockId--;
                    }
                    stock.setOldPrice(stock.getPrice());
                }
            } else {
                // Blank transaction with an empty order list and empty memo; structure is a fresh
                // LSStructure, not null.
                trans = new LSInvoicingTrans();
                trans.setOrderList(new ArrayList<LSInvoicingStock>());
                structure = new LSStructure();
                trans.setMemo("");
            }
            // Both new-record paths get a fresh order key for activityType and the current time as
            // transaction date.
            trans.setOrderKey(pager.generateOrderKey(activityType));
            date = new Date();
            trans.setTransDate(date);
        } else {
            // Editing keeps the stored date; the same address lookup and temporary-ID pass run as
            // in the copy path.
            trans = (LSInvoicingTrans) pager.loadById(id);
            date = trans.getTransDate();
            structure = (LSStructure) bizApp.getStructureBiz().loadById(trans.getRelatedUnitsID());
            if (structure != null && structure.getID() > 0) {
                firstStructureSet = false;
                for (LSShippingAddress shippingAddr : structure.getShippingAddressList()) {
                    if (shippingAddr.getID() == trans.getShippingAddressID()) {
                        shippingAddress = shippingAddr;
                    }
                }
            }
            for (LSInvoicingStock stock : (ArrayList<LSInvoicingStock>) trans.getOrderList()) {
                if (stock.getID() == 0) {
                    stock.setID(tempStockId);
                    tempStockId--;
                }
                stock.setOldPrice(stock.getPrice());
            }
        }
    }

    // Temporary negative IDs for stock rows that have no ID yet
    public static int tempStockId = -100;

    @Override
    protected String updateRecord() {
        // Edits reuse addRecord, so the save call still depends only on activityType.
        return addRecord();
    }

    @Override
    protected String addRecord() {
        String result = null;
        // The transaction date is run through mergeDateTime before any save.
        trans.setTransDate(mergeDateTime(trans.getTransDate()));

        switch (activityType) {
            case eActCaiGou:
                result = pager.saveInvoicing(trans);
                break;
            case eActXiaoShou:
                result = pager.submitInvoicing(trans);
                break;
            case eActXiaoShouTuiHuo:
                result = pager.updateInvoicing(trans);
                break;
            case eActCaiGouTuiHuo:
                result = pager.saveInvoicingReturn(trans);
                break;
            // Any other activity type saves nothing and returns null.
            default:
                break;
        }
        return result;
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        // Set on every change, including cell IDs not handled below.
        pendingReset = true;
        switch (cell.getId()) {
            case R.id.nameCell:
                trans.setOrderKey(((LSEditTextInputCell) cell).getStr());
                break;
            case R.id.dateCell:
                trans.setTransDate(((LSEditDateChoiceCell) cell).getDate());
                break;
            case R.id.memoCell:
                trans.setMemo(((LSEditMemoInputCell) cell).getMemo());
                break;
            // A typed price replaces both amount and afterDiscountAmount, then the discount,
            // priceCell1 and priceCell2 cells are redrawn from those values and a single account
            // takes the new amount; e.g. shouldAmount 23 and price 20 show a discount of 3, while
            // priceCell2 hides because afterDiscountAmount equals amount.
            case R.id.priceCell: {
                final double price = ((LSEditPriceInputCell) cell).getPrice();
                trans.setAmount(price);
                trans.setAfterDiscountAmount(price);

                LSEditPriceInputCell discountPriceCell = (LSEditPriceInputCell) view.findViewById(R.id.discountPriceCell);
                refreshCell(discountPriceCell);
                LSEditPriceInputCell priceCell1 = (LSEditPriceInputCell) view.findViewById(R.id.priceCell1);
                refreshCell(priceCell1);
                LSEditPriceInputCell priceCell2 = (LSEditPriceInputCell) view.findViewById(R.id.priceCell2);
                refreshCell(priceCell2);
                syncAccountAmount();
                break;
            }
            case R.id.acctCell: {
                // The account list is rebuilt from the cell each time; when exactly one account is
                // chosen it is given the whole trans amount before being appended, while several
                // accounts keep their own amounts.
                trans.removeAll();
                ArrayList<LSTransAccount> accts = ((LSEditAccountChoiceCell) cell).getAccounts();
                if (accts != null) {
                    if (accts.size() == 1) {
                        LSTransAccount acct = accts.get(0);
                        if (acct != null) {
                            acct.setAmount(trans.getAmount());
                        }
                    }
                    for (LSTransAccount acct : accts) {
                        trans.appendAccount(acct);
                    }
                }
                break;
            }
            case R.id.shopAddrCell: {
                LSShippingAddress item = ((LSEditShippingAddrCell) cell).getShippingAddr();
                shippingAddress = item;
                // Clearing the address stores ID 0.
                trans.setShippingAddressID(item != null ? item.getID() : 0);
                break;
            }
            case R.id.goodsListCell: {
                // shouldAmount is rebuilt as the sum of quantity × price × discount, with a
                // quantity of 0 or less counted as 1; e.g. 2 × 10 × 0.9 plus 0 units × 5 × 1 gives
                // 18 + 5 = 23, and afterDiscountAmount and amount are set to 23 too. An empty list
                // resets only shouldAmount.
                trans.setOrderList(((LSEditGoodsChoiceCell) cell).getGoodsList());
                trans.setShouldAmount(0);
                for (LSInvoicingStock stock : (ArrayList<LSInvoicingStock>) trans.getOrderList()) {
                    double shouldAmount = trans.getShouldAmount();
                    double quantity = stock.getQuantity() <= 0 ? 1 : stock.getQuantity();
                    shouldAmount += quantity * stock.getPrice() * stock.getDiscount();
                    trans.setShouldAmount(shouldAmount);
                    trans.setAfterDiscountAmount(shouldAmount);
                    trans.setAmount(shouldAmount);
                }
                // After syncing a single account, the price cells are redrawn, and
                // splitAmountByStructure may then overwrite priceCell1, priceCell2 and
                // trans.amount for a structure with applyType above 1.
                syncAccountAmount();
                refreshPriceCells();
                LSEditPriceInputCell priceCell3 = (LSEditPriceInputCell) view.findViewById(R.id.discountPriceCell);
                refreshCell(priceCell3);
                splitAmountByStructure();
                break;
            }
            case R.id.sctCell: {
                // In new-record mode every structure pick recomputes the split; in edit mode the
                // stored amounts are kept and only the first pick redraws the price cells.
                structure = ((LSEditStructureChoiceCell) cell).getStructure();
                trans.setRelatedUnitsID(structure.getID());
                if (autoFocus) {
                    refreshPriceCells();
                    splitAmountByStructure();
                } else {
                    if (firstStructureSet) {
                        refreshPriceCells();
                        firstStructureSet = false;
                    } else {
                        updatePriceTitles();
                    }
                }
                break;
            }
            case R.id.sct1Cell: {
                structure = ((LSEditStructureMemberChoiceCell) cell).getStructure();
                trans.setRelatedUnitsID(structure.getID());
                if (autoFocus) {
                    refreshPriceCells();
                    splitAmountByStructure();
                } else {
                    if (firstStructureSet) {
                        refreshPriceCells();
                        firstStructureSet = false;
                    } else {
                        updatePriceTitles();
                    }
                }
                // For eActXiaoShou a new member drops the previous address: shippingAddressID
                // becomes 0 and shopAddrCell is redrawn for the new structure.
                if (activityType == LSeActivityType.eActXiaoShou) {
                    shippingAddress = new LSShippingAddress();
                    trans.setShippingAddressID(0);
                    LSEditShippingAddrCell shopAddrCell = (LSEditShippingAddrCell) view.findViewById(R.id.shopAddrCell);
                    refreshCell(shopAddrCell);
                }
                break;
            }
            case R.id.expressComCell:
                trans.setLogistics(((LSEditTextInputCell) cell).getStr());
                break;
            case R.id.expressNumberCell:
                trans.setLogisticsNumber(((LSEditTextInputCell) cell).getStr());
                break;
            // Editing the received amount changes only amount; priceCell2 then shows
            // afterDiscountAmount minus it, e.g. 20 − 15 = 5.
            case R.id.priceCell1:
                trans.setAmount(((LSEditPriceInputCell) cell).getPrice());
                syncAccountAmount();
                LSEditPriceInputCell priceCell = (LSEditPriceInputCell) view.findViewById(R.id.priceCell2);
                refreshCell(priceCell);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps a lone account's amount equal to trans.amount; with zero or several accounts nothing
     * changes.
     */
    protected void syncAccountAmount() {
        Object[] accounts = trans.accounts();
        if (accounts != null && accounts.length == 1) {
            LSTransAccount acct = (LSTransAccount) accounts[0];
            if (acct != null) {
                acct.setAmount(trans.getAmount());
            }
        }
    }

    @Override
    public void refreshCell(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.nameCell:
                ((LSEditTextInputCell) cell).setStr(trans.getOrderKey());
                break;
            case R.id.discountPriceCell: {
                // The discount is treated as 0 when shouldAmount is 0 or less; a zero discount
                // hides the cell, while e.g. 23 and 20 show 3.
                double diff = 0;
                if (trans.getShouldAmount() > 0) {
                    diff = trans.getShouldAmount() - trans.getAfterDiscountAmount();
                }
                if (diff == 0) {
                    cell.setVisibility(View.GONE);
                } else {
                    cell.setVisibility(View.VISIBLE);
                    ((LSEditPriceInputCell) cell).setPrice((trans.getShouldAmount() > 0) ? (trans
                            .getShouldAmount() - trans.getAfterDiscountAmount())
                            : 0);
                }
                break;
            }
            case R.id.priceCell:
                ((LSEditPriceInputCell) cell).setPrice(trans.getAfterDiscountAmount());
                break;
            case R.id.sctCell:
                ((LSEditStructureChoiceCell) cell).setStructure(structure);
                break;
            case R.id.sct1Cell:
                ((LSEditStructureMemberChoiceCell) cell).setStructure(structure);
                break;
            case R.id.dateCell:
                ((LSEditDateChoiceCell) cell).setDate(trans.getTransDate());
                break;
            case R.id.acctCell:
                ((LSEditAccountChoiceCell) cell).setAccounts(trans.accounts());
                break;
            case R.id.memoCell:
                ((LSEditMemoInputCell) cell).setMemo(trans.getMemo());
                break;
            case R.id.goodsListCell:
                ((LSEditGoodsChoiceCell) cell).setGoodsList(trans.getOrderList());
                ((LSEditGoodsChoiceCell) cell).setActivityType(activityType);
                break;
            case R.id.shopAddrCell: {
                // Visible only for eActXiaoShou with a structure that has a positive ID; the cell
                // gets a one-item list with the current address, or an empty list.
                cell.setVisibility((activityType == LSeActivityType.eActXiaoShou && structure != null && structure
                        .getID() > 0) ? View.VISIBLE
                        : View.GONE);
                ((LSEditShippingAddrCell) cell).setStructure(structure);
                ArrayList<LSShippingAddress> shippingAddrs = new ArrayList<LSShippingAddress>();
                if (shippingAddress != null && shippingAddress.getID() > 0) {
                    shippingAddrs.add(shippingAddress);
                }
                ((LSEditShippingAddrCell) cell).setShippingAddrs(shippingAddrs);
                break;
            }
            case R.id.expressComCell:
                ((LSEditTextInputCell) cell).setStr(trans.getLogistics());
                break;
            case R.id.expressNumberCell:
                ((LSEditTextInputCell) cell).setStr(trans.getLogisticsNumber());
                break;
            case R.id.priceCell1:
                ((LSEditPriceInputCell) cell).setPrice(trans.getAmount());
                // Hidden until a structure with a positive ID is set; its title comes from
                // getReceiveLabel.
                if (structure == null || structure.getID() <= 0) {
                    cell.setVisibility(View.GONE);
                } else {
                    cell.setVisibility(View.VISIBLE);
                }
                cell.getTvTitle().setText(getReceiveLabel());
                break;
            case R.id.priceCell2: {
                // Shows the part of afterDiscountAmount not covered by amount, read-only and
                // titled by getAmountLabel; hidden when the two are equal.
                double amt = trans.getAfterDiscountAmount() - trans.getAmount();
                if (amt == 0) {
                    cell.setVisibility(View.GONE);
                } else {
                    cell.setVisibility(View.VISIBLE);
                    ((LSEditPriceInputCell) cell).setEnabled(false);
                    ((LSEditPriceInputCell) cell).getTvTitle().setText(getAmountLabel());
                    ((LSEditPriceInputCell) cell).setPrice(amt);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Retitles priceCell1 and priceCell2 without touching their values.
     */
    private void updatePriceTitles() {
        LSEditPriceInputCell priceCell1 = (LSEditPriceInputCell) view.findViewById(R.id.priceCell1);
        LSEditPriceInputCell priceCell2 = (LSEditPriceInputCell) view.findViewById(R.id.priceCell2);
        priceCell1.getTvTitle().setText(getReceiveLabel());
        priceCell2.getTvTitle().setText(getAmountLabel());
    }

    protected String getReceiveLabel() {
        // "实付" for eActCaiGou and eActXiaoShouTuiHuo, "实收" for every other type.
        return type == LSeActivityType.eActCaiGou || type == LSeActivityType.eActXiaoShouTuiHuo ? "实付" : "实收";
    }

    protected String getAmountLabel() {
        // Without a structure, or for an eAppStructure one, the label follows the same type split
        // as getReceiveLabel; otherwise eActXiaoShou and eActXiaoShouTuiHuo get their own labels
        // and any other type gets an empty string.
        if (structure == null || structure.getApplyType() == LSeStructureApplyType.eAppStructure.getIndex()) {
            return (type == LSeActivityType.eActCaiGou || type == LSeActivityType.eActXiaoShouTuiHuo) ? "应付" : "应收";
        } else {
            if (type == LSeActivityType.eActXiaoShou) {
                return "消耗";
            } else if (type == LSeActivityType.eActXiaoShouTuiHuo) {
                return "退还";
            }
        }
        return "";
    }

    public void refreshPriceCells() {
        // Redraws priceCell, priceCell1 and priceCell2 from trans, in that order.
        LSEditPriceInputCell priceCell = (LSEditPriceInputCell) view.findViewById(R.id.priceCell);
        refreshCell(priceCell);
        LSEditPriceInputCell priceCell1 = (LSEditPriceInputCell) view.findViewById(R.id.priceCell1);
        refreshCell(priceCell1);
        LSEditPriceInputCell priceCell2 = (LSEditPriceInputCell) view.findViewById(R.id.priceCell2);
        refreshCell(priceCell2);
    }

    // Splits the total between the structure's own amount (priceCell2) and the remainder (priceCell1)
    private void splitAmountByStructure() {
        LSEditPriceInputCell priceCell1 = (LSEditPriceInputCell) view.findViewById(R.id.priceCell1);
        LSEditPriceInputCell priceCell2 = (LSEditPriceInputCell) view.findViewById(R.id.priceCell2);
        // Runs only for a structure with applyType above 1 and a positive afterDiscountAmount;
        // otherwise the cells and trans.amount are left as they are.
        if (structure != null && trans.getAfterDiscountAmount() > 0
                && structure.getApplyType() > 1) {
            if (structure.getAmount() > 0) {
                priceCell2.setVisibility(View.VISIBLE);
            } else {
                priceCell2.setVisibility(View.GONE);
            }
            priceCell2.setEnabled(false);
            ((LSEditPriceInputCell) priceCell2).getTvTitle().setText(getAmountLabel());
            // When the structure's amount exceeds the total, all of the total goes to priceCell2
            // and amount becomes 0; e.g. total 20 and structure amount 50 give 20 and 0.
            if (trans.getAfterDiscountAmount() - structure.getAmount() < 0) {
                priceCell2.setPrice(trans.getAfterDiscountAmount());
                priceCell1.setPrice(0);
                trans.setAmount(0);
            } else {
                // Otherwise the structure's amount is taken first, e.g. total 20 and 8 give
                // priceCell2 8 and priceCell1 12; with no positive structure amount priceCell1
                // gets all 20. trans.amount is then read back from priceCell1.
                if (structure.getAmount() > 0) {
                    priceCell2.setPrice(structure.getAmount());
                    priceCell1.setPrice(trans.getAfterDiscountAmount() - structure.getAmount());
                } else {
                    priceCell2.setPrice(0);
                    priceCell1.setPrice(trans.getAfterDiscountAmount());
                }
                trans.setAmount(priceCell1.getPrice());
            }
        }
    }

    @Override
    protected void onCellCreated(LSEditTableViewCell cell) {
        // For eActXiaoShou and eActXiaoShouTuiHuo the member chooser sct1Cell replaces sctCell;
        // other types show sctCell.
        boolean isStructureRequired = activityType == LSeActivityType.eActXiaoShou
                || activityType == LSeActivityType.eActXiaoShouTuiHuo;
        if (cell.getId() == R.id.sctCell) {
            cell.setVisibility(isStructureRequired ? View.GONE : View.VISIBLE);
        } else if (cell.getId() == R.id.sct1Cell) {
            cell.setVisibility(isStructureRequired ? View.VISIBLE : View.GONE);
        } else if (cell.getId() != R.id.priceCell && R.id.discountPriceCell == cell.getId()) {
            cell.setEnabled(false);
            cell.setVisibility(View.GONE);
        }
        // Address and express cells are shown only for eActXiaoShou.
        if (R.id.shopAddrCell == cell.getId() || R.id.expressComCell == cell.getId() || R.id.expressNumberCell == cell.getId()) {
            cell.setVisibility(activityType == LSeActivityType.eActXiaoShou ? View.VISIBLE : View.GONE);
        }
    }
}
