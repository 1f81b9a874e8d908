/*
 * Lets the user pick a goods entry from the grouped goods list and hands it, together with the
 * caller's list, to LSPriceTagEditFragment. onChildClick starts that editor with a request code.
 * onActivityResult then passes an OK result straight back to this fragment's own caller and
 * closes, so the edited list reaches the screen that opened the chooser.
 */
package com.renmevo.littlestore.ui.profit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSTagGoods;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.HashMap;

public class LSPriceTagGoodsChoiceListFragment extends LSPriceTagGoodsListFragment {

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected GroupListAdapter createAdapter() {

        PriceTagGoodsChoiceAdapter adapter = new PriceTagGoodsChoiceAdapter(this, activity, records);

        adapter.setSelectable(true);

        return adapter;

    }

    @Override
    public String getNavBarTitle() {
        return "选择明细项目";
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long childId) {

        targetFragment = new LSPriceTagEditFragment();

        LSTagGoods tagGoods = (LSTagGoods)getChildItem(parent, clickedView, groupPosition, childPosition, childId);

        HashMap fragmentData = new HashMap();
        fragmentData.put("value", tagGoods);

        // Whatever this fragment received as data is passed on as "list", and
        // LSPriceTagEditFragment casts it to an ArrayList.
        if (data != null) {
            fragmentData.put("list", data);
        }

        targetFragment.setParams(0, fragmentData);
        startActivityWithFragment(targetFragment, getRequestCode());

        return true;

    }

    /**
     * The same value is used to start the editor and to recognise its result, so both sides change
     * together if it is overridden.
     */
    public int getRequestCode() {
        return 5140;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == getRequestCode() && resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, data);
            finish();
        }

    }

}
