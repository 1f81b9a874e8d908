/*
 * Lets the user pick a date before a combine or split order is created, holding a new
 * LSGoodsPartsRecord whose creation time tracks the date cell. The OK menu item passes that record
 * to a combine or split order editor, and the split flag decides which one. The editor is launched
 * under this fragment's request code, and a RESULT_OK coming back is forwarded to the caller
 * before this screen closes. setSplit has to be called before the fragment is shown, because split
 * drives both the title and the next editor.
 */
package com.renmevo.littlestore.ui.goods.assembly;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoodsPartsRecord;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.Date;

public class LSAssemblyDefineEditFragment extends LSTransEditFragment {

    /**
     * Replaced by refreshDatas on each data load, and handed as-is to the next editor in
     * onOptionsItemSelected.
     */
    protected LSGoodsPartsRecord goodsPartsRecord;

    @Override
    protected void onCellCreated(LSEditTableViewCell cell) {
        int cellId = cell.getId();

        switch (cellId) {

            // The storage cell stays hidden here; the order editor fills its own storage cell from
            // the record's in-storage.
            case R.id.storageCell:
                cell.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshCell(LSEditTableViewCell cell) {
        int cellId = cell.getId();
        switch (cellId) {
            // The date cell shows the inherited date field, which refreshDatas sets to the current
            // time.
            case R.id.dateCell:
                ((LSEditDateChoiceCell)cell).setDate(date);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        int cellId = cell.getId();
        switch (cellId) {
            case R.id.dateCell:
                // The chosen date is written back into the record, so the next editor receives it
                // as the order's creation time.
                goodsPartsRecord.setCtime(((LSEditDateChoiceCell)cell).getDate());
                break;

            default:
                break;
        }
    }

    /**
     * Defaults to false, which gives the combine title and the combine editor.
     */
    protected boolean split;

    protected void setSplit(boolean newValue) {
        split = newValue;
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_take_stock_define_edit;
    }

    @Override
    public void initDatas() {
        // refreshDatas runs after the base setup, so each load starts from a fresh record dated
        // now.
        super.initDatas();

        refreshDatas();
    }

    @Override
    public void initOtherControls() {

        super.initOtherControls();
    }

    @Override
    public String getNavBarTitle() {
        return split? "选择拆卸日期" : "选择组装日期";
    }

    @Override
    public void refreshDatas() {
        goodsPartsRecord = new LSGoodsPartsRecord();

        // The same Date instance goes into the field and the record, so the cell and the record
        // start out equal.
        date = new Date();
        goodsPartsRecord.setCtime(date);
    }

    public int getRequestCode() {
        // Used both when launching the next editor and when recognising its result in
        // onActivityResult.
        return 8466;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for this request code closes the screen; a cancelled editor leaves the
        // user here to choose again.
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == getRequestCode()) {

                // The editor's result intent is passed straight back to whoever opened this
                // screen.
                activity.setResult(activity.RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_ok: {

                // The split flag picks the subclass; both share the base order editor, so
                // setParams is the same call either way.
                LSBaseCombineSplitOrderEditFragment nextFragment;
                if (split) {
                    nextFragment = new LSSplitOrderEditFragment();
                }
                else {
                    nextFragment = new LSCombineOrderEditFragment();
                }
                nextFragment.setParams(goodsPartsRecord);

                // Started with the request code so that the editor's outcome comes back through
                // onActivityResult.
                startActivityWithFragment(nextFragment,
                        getRequestCode(), LSUIOptionActivity.class);

                // Returning true consumes the OK item, so the base handler never sees it.
                return true;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
