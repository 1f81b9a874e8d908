/*
 * Lets the user enter a quantity per storage and returns the entries to the calling activity.
 * `onCreate` reads the incoming `storages` list from the `data` map, and `initDatas` copies it
 * into `selectedStocks`. The adapter's field watchers call `setStockQuantity` to add or update an
 * `LSInvoicingStock` per storage ID. `canConfirm` sends `selectedStocks` back as `result_data`
 * with `RESULT_OK` and finishes.
 */
package com.renmevo.littlestore.ui.goods.storage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.storage.LSStorageListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSGoodsStorageChoiceListFragment extends LSStorageListFragment {

    /**
     * The `data` passed to this fragment, expected to be a map holding a `storages` list.
     */
    protected HashMap dataMap;
    protected ArrayList storages;
    /**
     * Working list read by the adapter to prefill fields and updated on each edit.
     */
    protected ArrayList selectedStocks = new ArrayList();

    /**
     * Keeps at most one entry per storage ID: the first match is updated, otherwise a new entry is
     * appended. `Double.valueOf` throws `NumberFormatException` on text that is not a number.
     */
    protected void setStockQuantity(int storageId, String strQuantity) {
        LSInvoicingStock stockTmp = null;
        for (Object s : selectedStocks) {
            if (storageId == ((LSInvoicingStock) s).getStorageID()) {
                stockTmp = (LSInvoicingStock) s;
                break;
            }
        }

        if (stockTmp == null) {
            stockTmp = new LSInvoicingStock();
            stockTmp.setStorageID(storageId);
            stockTmp.setQuantity(Double.valueOf(strQuantity));

            selectedStocks.add(stockTmp);
        } else {
            stockTmp.setQuantity(Double.valueOf(strQuantity));
        }
    }

    @Override
    public String getNavBarTitle() {
        return "填写仓库数量";
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Consumes child clicks so tapping a row does nothing beyond focusing its field.
        return true;
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_multi_list_root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataMap = (HashMap) data;
        if (dataMap != null) {
            // Left null if `data` is not a map with that key; `initDatas` then substitutes an
            // empty list.
            storages = (ArrayList) dataMap.get("storages");
        }
    }

    @Override
    protected void initControls() {
        super.initControls();
    }

    @Override
    public void initDatas() {
        super.initDatas();

        if (storages == null) {
            storages = new ArrayList();
        } else {
            // A copy, so edits append to `selectedStocks` without changing the list passed in.
            selectedStocks = new ArrayList(storages);
        }
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new GoodsStorageChoiceAdapter(this, context, records);
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ls_actionbar_menu_add_and_ok, menu);
    }

    @Override
    protected boolean canConfirm() {
        // The result is a copy of the current entries, including any zero quantities written by
        // the fields.
        storages = new ArrayList(selectedStocks);
        Intent intent = new Intent();
        intent.putExtra("result_data", storages);
        activity.setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }
}
