/*
 * Editor for one fixed asset, binding the name, price, date, quantity and amortization-month cells
 * to a single LSFixedAssets instance. refreshDatas either builds a blank asset (when autoFocus is
 * set) or loads one by id. refreshCell copies asset fields into a cell, and onCellChanged writes
 * the cell value back. Cells are matched by view id, so a cell's id must match its class for the
 * casts to hold.
 */
package com.renmevo.littlestore.ui.fixedassets;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSFixedAssets;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAmortizationInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditNumberInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

import java.util.Date;

/**
 * 固定资产编辑
 */
public class LSFixedAssetEditFragment extends LSEditFragment {
    /**
     * Working copy shared by refreshCell and onCellChanged; replaced on every refreshDatas call.
     */
    private LSFixedAssets asset;

    /**
     * Ids not listed here are ignored, so a cell with another id keeps whatever it already shows.
     */
    @Override
    public void refreshCell(LSEditTableViewCell cell) {
        switch (cell.getId()) {
        case R.id.nameCell:
            ((LSEditTextInputCell) cell).setStr(asset.getName());
            break;
        case R.id.priceCell:
            ((LSEditPriceInputCell) cell).setPrice(asset.getPrice());
            break;
        case R.id.dateCell:
            ((LSEditDateChoiceCell) cell).setDate(asset.getTransDate());
            break;
        case R.id.numCell:
            ((LSEditNumberInputCell) cell).setNumber(asset.getQuantity());
            break;
        case R.id.amtzCell:
            ((LSEditAmortizationInputCell) cell).setNumber(asset.getMonths());
            break;
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        switch (cell.getId()) {
        case R.id.nameCell:
            asset.setName(((LSEditTextInputCell) cell).getStr());
            break;
        case R.id.priceCell:
            asset.setPrice(((LSEditPriceInputCell) cell).getPrice());
            break;
        case R.id.dateCell:
            asset.setTransDate(((LSEditDateChoiceCell) cell).getDate());
            break;
        case R.id.numCell:
            asset.setQuantity(((LSEditNumberInputCell) cell).getNumber());
            break;
        case R.id.amtzCell:
            // The amortization cell's number is cast to int, so any fractional part is dropped;
            // for example, 12.9 is stored as 12 months.
            asset.setMonths((int) ((LSEditAmortizationInputCell) cell).getNumber());
            break;
        }
    }

    @Override
    public String getNavBarTitle() {
        // autoFocus is also the flag refreshDatas uses to choose between a new asset and an
        // existing one, so the title follows the same mode.
        return autoFocus ? "新增固定资产" : "修改固定资产";
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_fixed_asset_edit;
    }

    /**
     * bizService is set before refreshDatas, and bean is assigned afterwards, so bean refers to
     * the asset that call just created or loaded.
     */
    @Override
    public void initDatas() {
        super.initDatas();
        this.bizService = bizApp.getFixedAssetsBiz();

        refreshDatas();
        this.bean = asset;
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();

        // A new asset starts with price 0.0, 0 months and today's date; name and quantity are left
        // unset.
        if (autoFocus) {
            asset = new LSFixedAssets();
            asset.setPrice(0.0);
            asset.setMonths(0);
            asset.setTransDate(new Date());
        } else {
            // The asset is looked up by the inherited id, which the caller supplies through
            // setParams.
            asset = (LSFixedAssets) bizApp.getFixedAssetsBiz().findById(id);
        }
    }
}
