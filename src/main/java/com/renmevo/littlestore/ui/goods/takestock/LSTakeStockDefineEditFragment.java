/*
 * First step of a stock take: an edit screen where the user picks the count date and, when more
 * than one storage exists, the storage. The values live in an LSAdjustGoodsQuantity: refreshCell
 * copies them into the cells and onCellChanged copies them back. Confirming hands that object to
 * the goods picker under request code 4370. A successful result from the picker is passed up to
 * this screen's caller, and then the screen closes.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAdjustGoodsQuantity;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStorageChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.Date;

public class LSTakeStockDefineEditFragment extends LSTransEditFragment {

    /**
     * True when only a single storage exists. It is set in initDatas and used to hide the storage
     * cell and to shorten the title.
     */
    private boolean hideStorage = false;
    private LSStorage storage; // 默认仓库

    private LSAdjustGoodsQuantity adjustGoodsQuantity;

    @Override
    protected void onCellCreated(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.storageCell:
                // Hiding the cell does not touch the model, which still carries the default
                // storage ID from refreshDatas.
                if (hideStorage)
                    cell.setVisibility(View.GONE);
                ((LSEditStorageChoiceCell) cell).setShowAdd(false);
                break;
        }
    }

    @Override
    public void refreshCell(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.dateCell:
                ((LSEditDateChoiceCell) cell).setDate(adjustGoodsQuantity.getTransDate());
                break;
            case R.id.storageCell:
                ((LSEditStorageChoiceCell) cell).setStorageId(adjustGoodsQuantity.getStorageID());
                break;
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.dateCell:
                this.adjustGoodsQuantity.setTransDate(((LSEditDateChoiceCell) cell).getDate());
                break;
            case R.id.storageCell:
                this.adjustGoodsQuantity.setStorageID(((LSEditStorageChoiceCell) cell).getStorageId());
                break;
        }
    }

    public int getRequestCode() {
        // Both the launch in onOptionsItemSelected and the match in onActivityResult use this
        // method, so they always agree on the code.
        return 4370;
    }

    @Override
    public String getNavBarTitle() {
        return this.hideStorage ? "选择盘点日期" : "选择盘点仓库和日期";
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_take_stock_define_edit;
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // The model is rebuilt before hideStorage is computed, so each init starts from the
        // current time and the default storage.
        refreshDatas();
        this.hideStorage = this.bizApp.getStorageBiz().hasSingleStorage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == getRequestCode()) {
                // -1 equals Activity.RESULT_OK, so the picker's data is forwarded unchanged to
                // whoever opened this screen.
                this.activity.setResult(-1, data);
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_ok:
                LSTakeStockGoodsListFragment fragment = new LSTakeStockGoodsListFragment();
                adjustGoodsQuantity.setID(-1);
                // The same model object is passed on with ID -1, so the picker receives the date
                // and storage chosen here.
                fragment.setParams(adjustGoodsQuantity);
                startActivityWithFragment(fragment, getRequestCode(), LSUIOptionActivity.class);

                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void refreshDatas() {
        adjustGoodsQuantity = new LSAdjustGoodsQuantity();
        // The storage starts at the default one, even when the storage cell is hidden.
        this.storage = bizApp.getStorageBiz().getDefaultStorage();
        // The current time is stored in the fragment's date field as well as in the model.
        date = new Date();
        adjustGoodsQuantity.setTransDate(date);
        adjustGoodsQuantity.setStorageID(this.storage.getID());
    }
}
