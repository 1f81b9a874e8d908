/*
 * Second step of a stock take: a multi-choice goods list that receives, as its data, the
 * LSAdjustGoodsQuantity from the date and storage step. Confirming copies the chosen goods into
 * the adjustment, sorted by first letter. The transaction service then prepares the adjustment,
 * and the order editor opens under request code 4371. The list saved under TAKE_GOODS_LIST in
 * SettingsStore is reset to empty on cancel and on every OK result.
 */
package com.renmevo.littlestore.ui.goods.takestock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSAdjustGoodsQuantity;
import com.renmevo.littlestore.util.SettingsStore;
import com.renmevo.littlestore.ui.common.LSNavBar;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsMultiChoiceListFragment;

import java.util.ArrayList;
import java.util.Collections;

public class LSTakeStockGoodsListFragment extends LSGoodsMultiChoiceListFragment {
    private LSAdjustGoodsQuantity adjust;
    /**
     * SettingsStore key of the goods list that both exit paths overwrite with an empty list.
     */
    private static String takeGoodsListKey = "TAKE_GOODS_LIST";

    @Override
    public String getNavBarTitle() {
        return "选择需盘点的货品";
    }

    @Override
    public void LSNavBarButtonOnClick(LSNavBar navBar, View button) {
        // Only a button tagged 0 is handled here. It cancels the step with RESULT_CANCELED and
        // discards the saved selection.
        switch ((Integer) button.getTag()) {
            case 0:
                Intent i = new Intent();
                activity.setResult(Activity.RESULT_CANCELED, i);
                SettingsStore settingsStore = new SettingsStore(this.context);
                settingsStore.saveList(takeGoodsListKey, new ArrayList<Integer>());
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ls_actionbar_menu_ok, menu);
    }

    @Override
    protected ArrayList getDataList() {
        return super.getDataList();
    }

    @Override
    public int getViewResId() {
        return super.getViewResId();
    }

    public int getOrderRequestCode() {
        return 4371;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The data must be the LSAdjustGoodsQuantity that the define step passed in through
        // setParams.
        adjust = (LSAdjustGoodsQuantity) this.data;
    }

    @Override
    protected void initOtherDatas() {
        // selectedAccounts is the sorted copy of selectedGoods that canConfirm hands to the
        // adjustment.
        this.selectedAccounts = new ArrayList<>();
    }

    @Override
    protected boolean canConfirm() {
        if (null != selectedGoods && selectedGoods.size() > 0) {

            // The list is cleared before it is refilled, so repeated confirms do not add the same
            // goods twice.
            this.selectedAccounts.clear();
            this.selectedAccounts.addAll(selectedGoods);

            // A single item needs no sort.
            if (selectedAccounts.size() > 1) {
                Collections.sort(selectedAccounts,
                        new GoodsFirstLetterComparator(this));
            }

            adjust.setAdjustList(selectedAccounts);

            // 打开盘点单编辑界面
            targetFragment = new LSTakeStockOrderEditFragment();
            // The editor receives the result of prepareAdjust, not the raw adjustment object.
            targetFragment.setParams(bizApp.getTransactionBiz().prepareAdjust(this.adjust));
            startActivityWithFragment(targetFragment,
                    this.getOrderRequestCode());
        } else {
            showHint("请选择需要盘点的货品");
            // Returning false with a hint keeps the screen open when no goods are chosen.
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            // Only the order editor's result is forwarded up, as -1 (RESULT_OK), before this
            // screen closes. Other OK results leave the screen open, but they still reset the
            // saved list below.
            if (requestCode == getOrderRequestCode()) {
                this.activity.setResult(-1, data);
                finish();
            }

            // 在list保存的盘点货品清零
            SettingsStore settingsStore = new SettingsStore(this.context);
            settingsStore.saveList(takeGoodsListKey, new ArrayList<Integer>());
        }
    }
}
