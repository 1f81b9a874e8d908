/*
 * Lists a goods item's reference prices in one expandable group and opens an edit screen to add or
 * change them. The goods passed in as data is reloaded by ID each time the list is built. Edits
 * run in a separate option activity under a shared request code, and an OK result replaces the
 * goods and reloads the list. Once any edit has returned OK, leaving the screen hands the latest
 * goods back to the caller as "result_data".
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.LSGoodsRefPrice;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupListFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSGoodsRefPriceListFragment extends LSInfoGroupListFragment {
    protected LSGoods goods;
    protected LSGoodsRefPriceEditFragment editFragment;
    /**
     * Set once an edit screen returns OK, and checked in onBack to decide whether the caller
     * receives the updated goods.
     */
    protected boolean dataChanged;
    /**
     * Sent with every edit launch and matched in onActivityResult, so only results from those
     * launches are handled.
     */
    protected int requestCode = 2103042;

    @Override
    public String getNavBarTitle() {
        return "参考售价";
    }

    @Override
    protected void initOtherDatas() {
        super.initOtherDatas();

        // data comes from the superclass; the cast throws for any non-null value that is not an
        // LSGoods.
        goods = (LSGoods) data;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new GoodsRefPriceAdapter(this, activity, records);
    }

    @Override
    protected ArrayList getDataList() {
        ArrayList list = new ArrayList();

        /*重新读取最新的商品数据*/
        if (goods != null && goods.getID() > 0) {
            goods = bizApp.getGoodsBiz().getGoods(goods.getID());
        }

        // With no goods or no prices, the empty list means no groups are shown.
        if (goods == null || goods.getRefPriceList().size() == 0) {
            return list;
        }

        // All prices go into one group item, so the adapter sees at most one group.
        LSUITransComplexItem item = new LSUITransComplexItem();
        item.getElements().addAll(goods.getRefPriceList() != null ? goods.getRefPriceList() : new ArrayList<LSGoodsRefPrice>());
        list.add(item);

        return list;
    }

    @Override
    public String getRefreshType() {
        return "structure";
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        editFragment = (LSGoodsRefPriceEditFragment) getEditFragment();
        LSGoodsRefPrice element = (LSGoodsRefPrice) getChildItem(parent, v, groupPosition, childPosition, id);
        // The tapped price's ID and object are handed over, while canAdd passes only 0.
        editFragment.setParams(element.getID(), element);
        editFragment.setGoods(goods);
        startActivityWithFragment(editFragment, requestCode, LSUIOptionActivity.class);

        return true;
    }

    @Override
    protected boolean canAdd() {
        editFragment = (LSGoodsRefPriceEditFragment) getEditFragment();
        if (editFragment != null) {
            editFragment.setParams(0);
            editFragment.setGoods(goods);
            startActivityWithFragment(editFragment, requestCode, LSUIOptionActivity.class);
        }
        return true;
    }

    @Override
    public LSEditFragment getEditFragment() {
        return new LSGoodsRefPriceEditFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            dataChanged = true;
            // The edit screen returns the whole updated goods, which replaces the held one before
            // the list reloads.
            goods = (LSGoods) data.getSerializableExtra("result_data");
            loadData();
        }
    }

    @Override
    public boolean onBack() {
        if (dataChanged) {
            Intent i = new Intent();
            i.putExtra("result_data", goods);
            activity.setResult(Activity.RESULT_OK, i);
        }

        return super.onBack();
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ls_actionbar_menu_add, menu);
    }
}
