/*
 * Add/edit form for a trading partner (往来单位). It is backed by one LSStructure and a sign flag.
 * initDatas binds the structure service, then refreshDatas builds a new structure or loads an
 * existing one. When editing, the loaded amount is replaced by the opening-transaction amount if
 * one exists. refreshCell copies fields into cells, and onCellChanged writes user edits back. The
 * amount is shown unsigned, and its sign is kept in isPositive, which the type cell toggles.
 * Shipping addresses are edited on a separate screen and merged back in onActivityResult.
 */
package com.renmevo.littlestore.ui.structure;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.biz.StructureBiz;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.LSUIActivity;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditFeatureSeletedCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditLoanTypeChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMoreCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPhoneInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSStructureEditFragment extends LSEditFragment {

    protected StructureBiz structureBiz;
    protected LSStructure structure;
    /**
     * Sign of the balance: true for amounts of zero or more. The price cell shows only the
     * absolute value.
     */
    protected boolean isPositive;

    @Override
    public String getNavBarTitle() {
        // autoFocus marks a new record here; refreshDatas uses the same flag to build a blank
        // structure instead of loading one.
        return autoFocus ? "新增往来单位" : "修改往来单位";
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_structure_edit;
    }

    /**
     * Forces the magnitude to take the sign held in isPositive, e.g. -50 with isPositive true
     * gives 50, and 30 with isPositive false gives -30.
     */
    protected double toSignedAmount(double amount) {
        double ret = Math.abs(amount);
        return (isPositive ? 1 : -1) * ret;
    }

    @Override
    protected void onCellCreated(LSEditTableViewCell cell) {
        // Extra contact cells open up front for a saved record (ID > 0) with any contact detail
        // filled, or for any record with shipping addresses; the shipping check sits outside the
        // ID test. In that case only the "more" cell is hidden.
        if ((structure.getID() > 0
                && (!structure.getAddress().isEmpty()
                || !structure.getMicroBlog().isEmpty()
                || !structure.getMicroMessage().isEmpty()
                || !structure.getQQ().isEmpty()
                || !structure.getLinkman().isEmpty()
                || !structure.getTel().isEmpty()))
                || !structure.getShippingAddressList().isEmpty())
            cell.setVisibility(cell.getId() == R.id.moreCell ? View.GONE : View.VISIBLE);
        else {
            // Otherwise the extra contact cells start hidden, and the "more" cell gets the full
            // cell list so it can reveal them.
            if (cell.getId() == R.id.callCell
                    || cell.getId() == R.id.addrCell
                    || cell.getId() == R.id.shopAddrCell
                    || cell.getId() == R.id.contactCell
                    || cell.getId() == R.id.qqCell
                    || cell.getId() == R.id.weiboCell
                    || cell.getId() == R.id.weichatCell)
                cell.setVisibility(View.GONE);
            else if (cell.getId() == R.id.moreCell) {
                ((LSEditMoreCell) cell).setCells(editCells);
            }
        }

        // Both phone fields accept input without verification.
        if (cell.getId() == R.id.phoneCell || cell.getId() == R.id.callCell) {
            ((LSEditPhoneInputCell) cell).setIsVerification(false);
        }
    }

    @Override
    protected void refreshCell(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.typeCell:
                ((LSEditLoanTypeChoiceCell) cell).setCollection(new Boolean(isPositive));
                break;
            case R.id.nameCell:
                ((LSEditTextInputCell) cell).setStr(structure.getName());
                break;
            case R.id.priceCell:
                ((LSEditPriceInputCell) cell).setPrice(Math.abs(structure.getAmount()));
                break;
            case R.id.memoCell:
                ((LSEditMemoInputCell) cell).setMemo(structure.getMemo());
                break;
            case R.id.phoneCell:
                ((LSEditPhoneInputCell) cell).setStr(structure.getPhone());
                break;
            case R.id.featureCell:
                ((LSEditFeatureSeletedCell) cell).setCheckNum(structure.getFeature());
                break;
            case R.id.callCell:
                ((LSEditPhoneInputCell) cell).setStr(structure.getTel());
                break;
            case R.id.addrCell:
                ((LSEditTextInputCell) cell).setStr(structure.getAddress());
                break;
            case R.id.contactCell:
                ((LSEditTextInputCell) cell).setStr(structure.getLinkman());
                break;
            case R.id.qqCell:
                ((LSEditTextInputCell) cell).setStr(structure.getQQ());
                break;
            case R.id.weiboCell:
                ((LSEditTextInputCell) cell).setStr(structure.getMicroBlog());
                break;
            case R.id.weichatCell:
                ((LSEditTextInputCell) cell).setStr(structure.getMicroMessage());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.typeCell:
                // Changing the type re-signs the stored amount, e.g. 80 becomes -80. The price
                // cell is then refreshed, although it still shows 80.
                isPositive = ((LSEditLoanTypeChoiceCell) cell).getLoanType();
                structure.setAmount(toSignedAmount(structure.getAmount()));
                LSEditPriceInputCell priceCell = (LSEditPriceInputCell) view.findViewById(R.id.priceCell);
                refreshCell(priceCell);
                break;
            case R.id.nameCell:
                structure.setName(((LSEditTextInputCell) cell).getStr());
                break;
            case R.id.priceCell:
                // The entered price is unsigned, so the current type decides its sign before it is
                // stored.
                structure.setAmount(toSignedAmount(((LSEditPriceInputCell) cell).getPrice()));
                break;
            case R.id.memoCell:
                structure.setMemo(((LSEditMemoInputCell) cell).getMemo());
                break;
            case R.id.phoneCell:
                structure.setPhone(((LSEditPhoneInputCell) cell).getStr());
                break;
            case R.id.featureCell:
                structure.setFeature(((LSEditFeatureSeletedCell) cell).getCheckNum());
                break;
            case R.id.callCell:
                structure.setTel(((LSEditPhoneInputCell) cell).getStr());
                break;
            case R.id.addrCell:
                structure.setAddress(((LSEditTextInputCell) cell).getStr());
                break;
            case R.id.contactCell:
                structure.setLinkman(((LSEditTextInputCell) cell).getStr());
                break;
            case R.id.qqCell:
                structure.setQQ(((LSEditTextInputCell) cell).getStr());
                break;
            case R.id.weiboCell:
                structure.setMicroBlog(((LSEditTextInputCell) cell).getStr());
                break;
            case R.id.weichatCell:
                structure.setMicroMessage(((LSEditTextInputCell) cell).getStr());
                break;
        }
    }

    @Override
    public void initDatas() {
        // structureBiz must be set before refreshDatas, which loads the record through it. bean is
        // assigned afterwards so that it points at the structure refreshDatas just created.
        super.initDatas();
        this.structureBiz = this.bizApp.getStructureBiz();
        bizService = structureBiz;

        this.refreshDatas();

        bean = structure;

    }

    @Override
    public void refreshDatas() {
        if (this.autoFocus) {
            // A new record is created with the structure apply type, as opposed to a member.
            structure = new LSStructure();
            structure.setApplyType(LSeStructureApplyType.eAppStructure.getIndex());
        } else {
            structure = (LSStructure) this.structureBiz.loadById(id);
            LSUITransListItemInTrans item = this.bizApp.getTransactionBiz().findOpeningTrans(id);
            if (item != null) {
                // An existing opening transaction supplies the balance, replacing the stored
                // structure's amount.
                structure.setAmount(item.getAmount());
            }
        }

        // Zero counts as positive.
        isPositive = (structure.getAmount() >= 0.0);
    }

    @Override
    public void onCellClicked(LSEditTableViewCell cell) {
        if (R.id.shopAddrCell == cell.getId()) {
            LSFragment fragment = new LSShippingAddressListFragment();
            fragment.setParams(structure);
            // 2103041 is the request code that onActivityResult matches to take back the edited
            // address list.
            startActivityWithFragment(fragment, 2103041, LSUIActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned structure under "result_data" supplies the new address list; it replaces
        // the contents of the current list rather than the list object.
        if (2103041 == requestCode && Activity.RESULT_OK == resultCode) {
            LSStructure result = (LSStructure) data.getSerializableExtra("result_data");
            structure.getShippingAddressList().clear();
            structure.getShippingAddressList().addAll(result.getShippingAddressList());
            bean = structure;
        }
    }
}
