/*
 * Edits a stored-value member by mapping each cell of the member form to one field of the
 * structure. refreshCell copies a structure field into its cell, and onCellChanged copies a cell
 * back into the field, keyed by the same cell IDs. The stored-value cell is the only field whose
 * sign is flipped, in both directions. refreshDatas either builds a new member when autoFocus is
 * set, or loads the member by id together with its opening balance.
 */
package com.renmevo.littlestore.ui.member;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInTrans;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditFeatureSeletedCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.structure.LSStructureEditFragment;

public class LSMemberEditFragment extends LSStructureEditFragment {

    @Override
    protected void refreshCell(LSEditTableViewCell cell) {
        // A cell whose ID matches no case is left untouched.
        switch (cell.getId()){
            case R.id.nameCell:
                ((LSEditTextInputCell)cell).setStr(structure.getName());
                break;
            case R.id.memoCell:
                ((LSEditMemoInputCell)cell).setMemo(structure.getMemo());
                break;
            case R.id.phoneCell:
                ((LSEditTextInputCell)cell).setStr(structure.getPhone());
                break;
            case R.id.featureCell:
                ((LSEditFeatureSeletedCell)cell).setCheckNum(structure.getFeature());
                break;
            case R.id.callCell:
                ((LSEditTextInputCell)cell).setStr(structure.getTel());
                break;
            case R.id.addrCell:
                ((LSEditTextInputCell)cell).setStr(structure.getAddress());
                break;
            case R.id.contactCell:
                ((LSEditTextInputCell)cell).setStr(structure.getLinkman());
                break;
            case R.id.qqCell:
                ((LSEditTextInputCell)cell).setStr(structure.getQQ());
                break;
            case R.id.weiboCell:
                ((LSEditTextInputCell)cell).setStr(structure.getMicroBlog());
                break;
            case R.id.weichatCell:
                ((LSEditTextInputCell)cell).setStr(structure.getMicroMessage());
                break;
            // The shown price is the negated amount, so a stored amount of -50.0 appears as 50.0.
            case R.id.storedValueCell:
                ((LSEditPriceInputCell)cell).setPrice(0.0 - structure.getAmount());
                break;
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        switch (cell.getId()){
            case R.id.nameCell:
                structure.setName(((LSEditTextInputCell)cell).getStr());
                break;
            case R.id.memoCell:
                structure.setMemo(((LSEditMemoInputCell)cell).getMemo());
                break;
            case R.id.phoneCell:
                structure.setPhone(((LSEditTextInputCell)cell).getStr());
                break;
            case R.id.featureCell:
                structure.setFeature(((LSEditFeatureSeletedCell)cell).getCheckNum());
                break;
            case R.id.callCell:
                structure.setTel(((LSEditTextInputCell)cell).getStr());
                break;
            case R.id.addrCell:
                structure.setAddress(((LSEditTextInputCell)cell).getStr());
                break;
            case R.id.contactCell:
                structure.setLinkman(((LSEditTextInputCell)cell).getStr());
                break;
            case R.id.qqCell:
                structure.setQQ(((LSEditTextInputCell)cell).getStr());
                break;
            case R.id.weiboCell:
                structure.setMicroBlog(((LSEditTextInputCell)cell).getStr());
                break;
            case R.id.weichatCell:
                structure.setMicroMessage(((LSEditTextInputCell)cell).getStr());
                break;
            case R.id.storedValueCell:
                // The value is negated again on the way back, so typing 50.0 stores -50.0 and a
                // later refresh shows 50.0 again.
                structure.setAmount(0.0 - ((LSEditPriceInputCell)cell).getPrice());
                break;
        }
    }

    @Override
    public String getNavBarTitle(){
        // autoFocus marks create mode, matching refreshDatas, which builds a new member in that
        // case.
        return autoFocus? "新增储值会员":"修改储值会员";
    }

    @Override
    public int getViewResId(){
        return R.layout.ls_member_edit;
    }

    @Override
    public void refreshDatas() {
        if(autoFocus){
            structure = new LSStructure();
            // A new member is tagged with the member apply type index.
            structure.setApplyType(LSeStructureApplyType.eAppMember.getIndex());
        }else{
            structure = (LSStructure) structureBiz.getMemberById(id);
            // When an opening transaction exists, its amount replaces the one loaded with the
            // member; without one, the loaded amount stays.
            LSUITransListItemInTrans originItem = bizApp.getTransactionBiz().findOpeningTrans(id);
            if(originItem != null){
                structure.setAmount(originItem.getAmount());
            }
        }
    }
}
