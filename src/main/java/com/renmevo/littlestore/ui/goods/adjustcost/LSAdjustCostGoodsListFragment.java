/*
 * Second step of a cost adjustment: goods are listed with stock as of the chosen transaction date,
 * and tapping one opens LSAdjustCostOrderEditFragment. The LSAdjustGoodsCost received as data is
 * shared: its date drives getDataList, and the tapped goods ID is written into it. A RESULT_OK for
 * this screen's request code is passed to the activity and closes the screen. Any other result
 * selects the last tapped goods again and refreshes the controls.
 */
package com.renmevo.littlestore.ui.goods.adjustcost;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSAdjustGoodsCost;
import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSGoods;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsChoiceListFragment;

import java.util.ArrayList;

public class LSAdjustCostGoodsListFragment extends LSGoodsChoiceListFragment {

    protected LSAdjustGoodsCost goodsCost;

    @Override
    public int getRequestCode() { return 8467; }

    @Override
    public String getNavBarTitle() {
        return "选择需调价的货品";
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        // The cast requires data to hold an LSAdjustGoodsCost.
        goodsCost = (LSAdjustGoodsCost)this.data;
    }
    @Override
    protected GroupListAdapter createAdapter() {
        return new AdjustCostGoodsListAdapter(this, context, records);
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        LSGoods goods = (LSGoods)getChildItem(parent, v, groupPosition, childPosition, id);
        // Each tap overwrites the goods ID on the shared bean, so the last tapped goods is the one
        // locateSelectedBean highlights after a cancel.
        goodsCost.setGoodsID(goods.getID());

        // 弹出调价单编辑界面
        targetFragment = new LSAdjustCostOrderEditFragment();
        ((LSAdjustCostOrderEditFragment)targetFragment).setParams(
                goodsCost.getID(),
                goodsCost.getID()>0?null:bizApp.getTransactionBiz().createCopy(goodsCost));
        // A bean with an ID above zero is opened by ID alone. Otherwise the ID and the result of
        // createCopy are passed, and the order screen works from that object.
        startActivityWithFragment(targetFragment, getRequestCode());
        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK with any other request code does nothing.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == getRequestCode()) {
                // 成功后关闭当前fragment,并传回结果
                activity.setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
        else {
            // On a cancel or any other non-OK result, the list stays open and the goods chosen
            // before is selected again.
            locateSelectedBean();
            refreshControls();
        }
    }
    @Override
    protected void locateSelectedBean(){
        // An ID of zero or below means no goods has been chosen yet, so no selection is made.
        if(goodsCost.getGoodsID()>0) {
            int bId = goodsCost.getGoodsID();
            int groupPos = -1;
            int childPos = -1;
            // A linear search over every group's elements. The first match wins, and the outer
            // loop stops once both positions are set. For example, goods ID 7 as the third element
            // of group 1 gives groupPos 1 and childPos 2.
            for(int gi = 0; gi<records.size(); ++gi) {
                LSUITransComplexItem grp = (LSUITransComplexItem)records.get(gi);
                for (int i = 0; i < grp.getElements().size(); ++i) {
                    LSBaseBean _b = (LSBaseBean) grp.getElements().get(i);
                    if (_b.getID() == bId) {
                        groupPos = gi;
                        childPos = i;
                        break;
                    }
                }
                if(groupPos>-1&& childPos >-1) {
                    break;
                }
            }
            if(groupPos>-1&& childPos >-1) {
                adapter.setSelectedChild(groupPos, childPos);
            }
        }
    }

    @Override
    protected ArrayList getDataList() {
        // 获取货品列表
        ArrayList goodsList = bizApp.getGoodsBiz().searchGoods("");
        return bizApp.getGoodsBiz().searchGoodsWithStock("", goodsList, goodsCost.getTransDate());
    }
}
