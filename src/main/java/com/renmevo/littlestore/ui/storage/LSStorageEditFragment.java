/*
 * Edits one storage's name, memo and default flag, creating a new storage when autoFocus is set
 * and otherwise loading it by id. initDatas wires storageBiz in as the base fragment's bizService,
 * loads the storage through refreshDatas and hands it to the base as bean. refreshCell copies
 * storage fields into the name, memo and switch cells, and onCellChanged copies cell edits back.
 * onCellCreated hides the switch for the default storage.
 */
package com.renmevo.littlestore.ui.storage;

import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.biz.StorageBiz;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStorageSwitchCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

public class LSStorageEditFragment extends LSEditFragment {
    /**
     * Also stored as bizService in initDatas; refreshDatas needs it set before it loads an
     * existing storage.
     */
    private StorageBiz storageBiz;

    /**
     * The storage being edited, replaced by each refreshDatas call.
     */
    private LSStorage storage;

    @Override
    protected void onCellCreated(LSEditTableViewCell cell) {
        // storage must already be loaded when cells are created, since the switch visibility reads
        // its default flag.
        switch (cell.getId()) {
            case R.id.switchCell:
                // The default storage cannot be switched off
                cell.setVisibility(storage.getIsDefault() ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public void refreshCell(LSEditTableViewCell cell) {
        // Each cast assumes the cell with that ID is of the matching cell type.
        switch (cell.getId()) {
            case R.id.nameCell:
                LSEditTextInputCell nameCell = (LSEditTextInputCell) cell;
                nameCell.setStr(storage.getName());
                break;

            case R.id.memoCell:
                LSEditMemoInputCell memoCell = (LSEditMemoInputCell) cell;
                memoCell.setMemo(storage.getMemo());
                break;

            case R.id.switchCell:
                LSEditStorageSwitchCell switchCell = (LSEditStorageSwitchCell) cell;
                switchCell.setIsDefault(storage.getIsDefault());
                break;

            default:
                break;
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        // Mirrors refreshCell: edits go straight into storage, which is the same object handed to
        // the base fragment as bean.
        switch (cell.getId()) {
            case R.id.nameCell:
                LSEditTextInputCell nameCell = (LSEditTextInputCell) cell;
                storage.setName(nameCell.getStr());
                break;

            case R.id.memoCell:
                LSEditMemoInputCell memoCell = (LSEditMemoInputCell) cell;
                storage.setMemo(memoCell.getMemo());
                break;

            case R.id.switchCell:
                LSEditStorageSwitchCell switchCell = (LSEditStorageSwitchCell) cell;
                storage.setIsDefault(switchCell.getIsDefault());
                break;

            default:
                break;
        }
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_storage_edit;
    }

    @Override
    public String getNavBarTitle() {
        // autoFocus doubles as the new-versus-existing flag, matching the choice made in
        // refreshDatas.
        return this.autoFocus ? "新增仓库" : "修改仓库";
    }

    @Override
    public void initDatas() {
        super.initDatas();

        // The biz service must be set before refreshDatas, which uses storageBiz to load by id.
        bizService = storageBiz = bizApp.getStorageBiz();

        refreshDatas();

        // bean refers to the object loaded here; a later refreshDatas call replaces storage but
        // does not reassign bean.
        this.bean = storage;
    }

    @Override
    public void refreshControls() {
        super.refreshControls();
    }

    @Override
    public void refreshDatas() {
        // A new storage starts from a blank LSStorage; otherwise the storage is loaded from the
        // biz by the id passed in through setParams.
        if (this.autoFocus) {
            storage = new LSStorage();
        } else {
            storage = (LSStorage) storageBiz.loadById(id);
        }
    }
}
