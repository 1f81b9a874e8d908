/*
 * Edits a pre-sell order (an LSInvoicingTrans) through a table of edit cells. initDatas points
 * pager at the transaction biz. It then calls refreshDatas, which either builds a blank order or
 * loads one by id together with its counterparty and shipping address. refreshCell copies trans
 * fields into each cell by view id, and onCellChanged writes user edits back, rebuilding the
 * amount whenever the goods list changes. Every edit sets pendingReset, and onSaveComplete then
 * validates and saves through the pre-order biz. When an existing order is loaded, the callback's
 * onSaved learns whether that order has no source transaction.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.text.TextUtils;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSShippingAddress;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditShippingAddrCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Date;

public class LSGoodsOrderEditFragment extends LSTransEditFragment {
    /**
     * Set to eActPreSellOrder by refreshDatas, then read by addRecord to choose the save path and
     * handed to the goods list cell.
     */
    protected LSeActivityType activityType;

    protected LSInvoicingTrans trans;
    protected LSStructure structure;
    protected LSShippingAddress shippingAddr;

    /**
     * Shared by all instances. Each loaded line item whose ID is 0 takes the current value and the
     * counter drops by one, so the first two such items get -100 and -101, keeping them distinct
     * from each other and below zero.
     */
    public static int nextTempId = -100;

    /**
     * Cleared when an existing order whose counterparty has a positive ID is loaded.
     */
    protected boolean needsDefaultAddr = true;

    public LSInvoicingTrans getTrans() {
        return trans;
    }

    @Override
    protected String validate() {
        // An empty string means valid. onSaveComplete tests the result with TextUtils.isEmpty and
        // shows any non-empty message, here a request to pick a counterparty, as a hint.
        if (trans.getRelatedUnitsID() <= 0) return "请选择对方！";

        return "";
    }

    @Override
    protected String addRecord() {
        // updateRecord routes here too, so the date passes through mergeDateTime before every
        // save, not only the first.
        trans.setTransDate(mergeDateTime(trans.getTransDate()));

        switch (activityType) {
            case eActPreSellOrder:
                return bizApp.getPreOrderBiz().savePreOrder(trans);
            // Only pre-sell orders are saved; any other activity type returns null without
            // touching storage.
            default:
                return null;
        }
    }

    @Override
    protected String updateRecord() {
        // Updates reuse the add path, so savePreOrder receives the whole trans in both cases.
        return addRecord();
    }

    @Override
    protected String deleteRecord() {
        return bizApp.getPreOrderBiz().checkDelete(id);
    }

    @Override
    public void refreshDatas() {
        activityType = LSeActivityType.eActPreSellOrder;

        // autoFocus selects the new-record path; otherwise the order with the current id is loaded
        // from the pre-order biz.
        if (autoFocus) {
            trans = new LSInvoicingTrans();
            // pager is assigned in initDatas just before this runs, so the key comes from the
            // transaction biz.
            trans.setOrderKey(pager.generateOrderKey(activityType));
            trans.setOrderList(new ArrayList<LSInvoicingStock>());
            trans.setMemo("");

            // An empty structure stands for no counterparty yet; refreshCell hides the address
            // cell while its ID is not positive.
            structure = new LSStructure();

            date = new Date();
            trans.setTransDate(date);
        } else {
            trans = (LSInvoicingTrans) bizApp.getPreOrderBiz().loadById(id);
            date = trans.getTransDate();

            // The counterparty is looked up by the stored related-units ID. When it is found, the
            // loop picks the address whose ID equals the order's shipping address ID; if none
            // match, shippingAddr keeps its previous value.
            structure = (LSStructure) bizApp.getStructureBiz().loadById(trans.getRelatedUnitsID());
            if (structure != null && structure.getID() > 0) {
                needsDefaultAddr = false;
                ArrayList<LSShippingAddress> addrs = structure.getShippingAddressList();
                for (LSShippingAddress addr : addrs) {
                    if (addr.getID() == trans.getShippingAddressID()) {
                        shippingAddr = addr;
                    }
                }
            }

            // Gives each unsaved line a distinct negative ID and records its current price as the
            // old price, so both are set before any cell shows the list.
            for (LSInvoicingStock g : (ArrayList<LSInvoicingStock>) trans.getOrderList()) {
                if (g.getID() == 0) {
                    g.setID(nextTempId);
                    nextTempId--;
                }
                g.setOldPrice(g.getPrice());
            }

            // Passes true only when getFromTransID is 0. The tab fragment uses this to enable its
            // convert, share and save buttons, or to dim them to half opacity.
            callback.onSaved(trans.getFromTransID() == 0);
        }
    }

    private void bindShopAddrCell() {
        // Looks the address cell up again so refreshCell can reset its visibility, structure and
        // address list after the counterparty changes.
        LSEditShippingAddrCell cell = (LSEditShippingAddrCell) view.findViewById(R.id.shopAddrCell);
        refreshCell(cell);
    }

    @Override
    public void refreshCell(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.nameCell:
                ((LSEditTextInputCell) cell).setStr(trans.getOrderKey());
                break;
            case R.id.priceCell:
                ((LSEditPriceInputCell) cell).setPrice(trans.getShouldAmount());
                break;
            case R.id.dateCell:
                ((LSEditDateChoiceCell) cell).setDate(trans.getTransDate());
                break;
            case R.id.memoCell:
                ((LSEditMemoInputCell) cell).setMemo(trans.getMemo());
                break;
            case R.id.sctCell:
                ((LSEditStructureChoiceCell) cell).setStructure(structure);
                break;
            case R.id.goodsListCell:
                ((LSEditGoodsChoiceCell) cell).setGoodsList(trans.getOrderList());
                ((LSEditGoodsChoiceCell) cell).setActivityType(activityType);
                break;
            case R.id.shopAddrCell: {
                // Hidden until a counterparty with a positive ID is chosen.
                cell.setVisibility((structure == null || structure.getID() <= 0) ? View.GONE : View.VISIBLE);
                ((LSEditShippingAddrCell) cell).setStructure(structure);
                // The cell receives a list of at most one address: the current one if its ID is
                // positive, otherwise an empty list.
                ArrayList<LSShippingAddress> addrs = new ArrayList<LSShippingAddress>();
                if (shippingAddr != null && shippingAddr.getID() > 0) {
                    addrs.add(shippingAddr);
                }
                ((LSEditShippingAddrCell) cell).setShippingAddrs(addrs);
                break;
            }
            case R.id.expressComCell:
                ((LSEditTextInputCell) cell).setStr(trans.getLogistics());
                break;
            case R.id.expressNumberCell:
                ((LSEditTextInputCell) cell).setStr(trans.getLogisticsNumber());
                break;
            default:
                break;
        }
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // Must come before refreshDatas, which uses pager to generate the order key for a new
        // order.
        bizService = pager = bizApp.getTransactionBiz();
        refreshDatas();
        // Assigned only after refreshDatas, because that call replaces trans.
        bean = trans;
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_goods_order_edit;
    }

    @Override
    public void initOtherControls() {
        super.initOtherControls();
    }

    @Override
    protected void onCellCreated(LSEditTableViewCell cell) {
        if (cell.getId() == R.id.priceCell) {
            // The amount is computed from the goods list in onCellChanged, so the price cell is
            // read-only.
            cell.setEnabled(false);
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        // Marks unsaved edits; onSaveComplete saves only while this flag is set.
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
            case R.id.sctCell: {
                LSStructure sct = ((LSEditStructureChoiceCell) cell).getStructure();
                // A chosen structure is applied only if its ID is positive and differs from the
                // current one, so picking the same counterparty again leaves the address
                // untouched.
                if (sct != null && sct.getID() > 0) {
                    if (structure != null && structure.getID() != sct.getID()) {//有改动
                        structure = sct;
                        trans.setRelatedUnitsID(structure.getID());
                        // A fresh empty address replaces the previous counterparty's address. Its
                        // ID and an empty info string are copied into trans, and then the address
                        // cell is rebound.
                        shippingAddr = new LSShippingAddress();
                        trans.setShippingAddressID(shippingAddr.getID());
                        trans.setShippingAddressInfo("");
                        bindShopAddrCell();
                    }
                }
                break;
            }
            case R.id.goodsListCell:
                trans.setOrderList(((LSEditGoodsChoiceCell) cell).getGoodsList());

                trans.setShouldAmount(0);
                trans.setAmount(0);
                for (LSInvoicingStock g : (ArrayList<LSInvoicingStock>) trans.getOrderList()) {
                    double totalAmount = trans.getShouldAmount();
                    double qty = (g.getQuantity() <= 0) ? 1 : g.getQuantity();
                    totalAmount += g.getPrice() * qty * g.getDiscount();
                    trans.setAmount(totalAmount);
                    trans.setShouldAmount(totalAmount);
                }

                // Pushes the new should-amount into the disabled price cell.
                refreshPriceCell();
                break;
            case R.id.shopAddrCell: //shop
                shippingAddr = ((LSEditShippingAddrCell) cell).getShippingAddr();
                // A null selection leaves the order's address ID and info unchanged.
                if (shippingAddr != null)
                {
                    trans.setShippingAddressID(shippingAddr.getID());
                    trans.setShippingAddressInfo(shippingAddr.getTitle());
                }

                break;
            case R.id.expressComCell:
                trans.setLogistics(((LSEditTextInputCell) cell).getStr());
                break;
            case R.id.expressNumberCell:
                trans.setLogisticsNumber(((LSEditTextInputCell) cell).getStr());
                break;
            default:
                break;
        }
    }

    public void refreshPriceCell() {
        LSEditPriceInputCell cell = (LSEditPriceInputCell) view.findViewById(R.id.priceCell);
        refreshCell(cell);
    }

    @Override
    public void onSaveComplete() {
        // Does nothing unless an edit was made since the last save. On a validation error the flag
        // stays set, so the next completion tries again.
        if (pendingReset) {
            errorMessage = validate();
            if (!TextUtils.isEmpty(errorMessage)) {
                showHint(errorMessage);
            } else {
                addRecord();
                pendingReset = false;
            }
        }
    }

}
