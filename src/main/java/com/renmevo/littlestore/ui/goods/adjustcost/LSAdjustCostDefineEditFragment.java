/*
 * First step of a new cost adjustment: the user picks a transaction date, and a fresh
 * LSAdjustGoodsCost carrying that date goes to LSAdjustCostGoodsListFragment. refreshDatas creates
 * the bean and stamps the current date. onCellChanged copies the chosen date into it, and the OK
 * action launches the goods list with this screen's request code. When that chain returns
 * RESULT_OK, this screen passes the result to its activity and finishes, so a finished adjustment
 * closes the whole flow.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.Date;

public class LSAdjustCostDefineEditFragment extends LSTransEditFragment {


    protected LSAdjustGoodsCost goodsCost;

    /**
     * The same code is used to launch in onOptionsItemSelected and to match in onActivityResult,
     * so both stay consistent.
     */
    public int getRequestCode() { return 8466; }

    @Override
    public String getNavBarTitle() {
        return "选择库存调价日期";
    }
    @Override
    public int getViewResId() {
        return R.layout.ls_take_stock_define_edit;
    }
    @Override
    public void initDatas() {
        super.initDatas();
        // Creates goodsCost during initialisation; onCellChanged writes into it and would fail on
        // a null bean.
        refreshDatas();
    }

    @Override
    public void initOtherControls() {
        super.initOtherControls();
    }
    @Override
    protected void onCellCreated(LSEditTableViewCell cell) {
        // The shared layout has a storage cell; it is hidden because this screen only sets a date.
        if(cell.getId() == R.id.storageCell) {
            cell.setVisibility(View.GONE);
        }
    }
    @Override
    public void refreshCell(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.dateCell:
                ((LSEditDateChoiceCell) cell).setDate(date);
                break;
        }
    }
    @Override
    public void onCellChanged(LSEditTableViewCell cell) {
        switch (cell.getId()) {
            case R.id.dateCell:
                goodsCost.setTransDate(((LSEditDateChoiceCell) cell).getDate());
                break;
            default:
                break;
        }
    }


    @Override
    public void refreshDatas() {
        goodsCost = new LSAdjustGoodsCost();
        // date and goodsCost start from the same current moment.
        date = new Date();
        goodsCost.setTransDate(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result or a different request code leaves this screen open.
        if((resultCode == Activity.RESULT_OK) && (requestCode == getRequestCode())) {
            // 成功后关闭当前fragment,并传回结果
            activity.setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.action_ok:{
                LSFragment fragment = new LSAdjustCostGoodsListFragment();
                ((LSAdjustCostGoodsListFragment)fragment).setParams(goodsCost);
                // The same goodsCost object is handed on, so the date picked here decides the
                // stock shown on the goods list.
                startActivityWithFragment(fragment, getRequestCode(), LSUIOptionActivity.class);
                ret = true;
                break;
            }
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
