/*
 * Edits one goods cost adjustment order: either a new one built from the bean passed in, or an
 * existing one loaded by ID. autoFocus picks the mode. It sets the title, and in refreshDatas it
 * either takes data and gives it a generated order key, or loads the record through bizService.
 * The goods, date and old price cells are read-only; only name, new price and memo write back to
 * goodsCost. Add and update both save through saveAdjustGoodsCost, and a successful save or delete
 * sets RESULT_OK for the screens that launched this one.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import android.app.Activity;
import android.content.Intent;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsSubTitleCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

public class LSAdjustCostOrderEditFragment extends LSTransEditFragment {


    protected LSAdjustGoodsCost goodsCost;

    @Override
    public String getNavBarTitle() {
        return autoFocus?"新增调价单":"修改调价单";
    }
    @Override
    public int getViewResId() {
        return R.layout.ls_adjust_cost_edit;
    }
    @Override
    public void initDatas() {
        super.initDatas();

        // bizService must be set before refreshDatas, which uses it to load an existing record.
        bizService = bizApp.getTransactionBiz();
        refreshDatas();
        // bean and goodsCost point at the same object, so cell edits are what addRecord saves.
        bean = goodsCost;
    }

    @Override
    protected void onCellCreated(LSEditTableViewCell cell) {
        if(cell.getId() == R.id.goodsCell
                ||cell.getId() == R.id.dateCell
                ||cell.getId() == R.id.oldPriceCell) {
            cell.setEnabled(false);
        }
    }
    @Override
    public void refreshCell(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.nameCell:
                ((LSEditTextInputCell) cell).setStr(goodsCost.getOrderKey());
                break;
            case R.id.goodsCell:
                ((LSEditGoodsSubTitleCell) cell).setValues(goodsCost.getGoodsID());
                break;
            case R.id.oldPriceCell:
                ((LSEditPriceInputCell) cell).setPrice(Math.abs(goodsCost.getPreCost()));
                break;
            case R.id.newPriceCell:
                ((LSEditPriceInputCell) cell).setPrice(goodsCost.getCost());
                break;
            case R.id.dateCell:
                ((LSEditDateChoiceCell) cell).setDate(goodsCost.getTransDate());
                break;
            case R.id.memoCell:
                ((LSEditMemoInputCell) cell).setMemo(goodsCost.getMemo());
                break;
        }
    }
    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.nameCell:
                goodsCost.setOrderKey(((LSEditTextInputCell) cell).getStr());
                break;
            case R.id.newPriceCell:
                goodsCost.setCost(((LSEditPriceInputCell) cell).getPrice());
                break;
            case R.id.memoCell:
                goodsCost.setMemo(((LSEditMemoInputCell) cell).getMemo());
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshDatas() {
        // New mode uses the passed bean as it is, and replaces its order key with a generated one.
        if(autoFocus) {
            goodsCost = (LSAdjustGoodsCost)this.data;
            // The key is generated with the cost-up activity type in every case.
            goodsCost.setOrderKey(bizApp.getTransactionBiz().generateOrderKey(LSeActivityType.eActAdjustGoodsCostUp));
        }
        else {
            goodsCost = (LSAdjustGoodsCost) bizService.loadById(id);
        }
    }

    @Override
    protected String addRecord() {
        String ret = bizApp.getTransactionBiz().saveAdjustGoodsCost((LSAdjustGoodsCost)bean);
        // A null or empty return means success, and only then is RESULT_OK set. Any other string
        // is returned unchanged, and no result is set.
        if(ret == null || ret.isEmpty()) {
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
        }
        return ret;

    }

    @Override
    protected String updateRecord() {
        // Updates reuse the add path, so new and existing orders both go through
        // saveAdjustGoodsCost.
        return addRecord();
    }
    @Override
    protected String deleteRecord() {
        return bizApp.getTransactionBiz().checkDelete(id);
    }
    @Override
    protected void onDeleted() {
        // After a delete, a success result is set so the launching screen receives RESULT_OK.
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
    }
}
