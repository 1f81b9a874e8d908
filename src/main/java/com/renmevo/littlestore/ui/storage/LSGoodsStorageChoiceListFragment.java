/*
 * Lets the user pick one item from the goods list of a single storage and returns it to the
 * calling activity. initDatas takes the passed bean as the preselected entry and the id as the
 * storage ID. getDataList then wraps that storage's items into one group, and locateSelectedBean
 * marks the child whose ID matches the preselected bean. A child click packs the chosen item's ID
 * and title into an LSStorage result and finishes. setHideAddMenu can suppress the add menu.
 */
package com.renmevo.littlestore.ui.storage;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListItemInGoods;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

public class LSGoodsStorageChoiceListFragment extends LSStorageListFragment {

    /**
     * Copied from id in initDatas, so getDataList lists the right storage only after initDatas has
     * run.
     */
    protected int storageId;
    /**
     * Defaults to false, so the inherited add menu shows unless setHideAddMenu(true) is called.
     */
    private boolean hideAddMenu;

    // Selects the child whose ID matches the currently selectedBean bean.
    @Override
    protected void locateSelectedBean() {
        if (selectedBean != null) {
            // A value of -1 means no match has been found yet.
            int groupPosition = -1, childPosition = -1;
            for (int i = 0; i < records.size(); i++) {
                LSUITransComplexItem groupItem = (LSUITransComplexItem)records.get(i);
                for (int j = 0; j < groupItem.getElements().size(); j++) {
                    // IDs are compared with ==, and break leaves only the inner loop, which is why
                    // the outer loop re-checks the positions below.
                    if (((LSUITransListItemInGoods)groupItem.getElements().get(j)).getID() == this.selectedBean.getID()) {
                        groupPosition = i;
                        childPosition = j;
                        break;
                    }
                }
                if (groupPosition > -1 && childPosition > -1){
                    break;
                }
            }
            // If no child matches, the adapter's selection is left unchanged.
            if (groupPosition > -1 && childPosition > -1) {
                adapter.setSelectedChild(groupPosition, childPosition);
            }
        }
    }

    public void setHideAddMenu(boolean hideAddMenu) {
        this.hideAddMenu = hideAddMenu;
    }

    @Override
    public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (!hideAddMenu) {
            super.createOptionsMenu(menu, menuInflater);
        }
    }

    @Override
    protected ArrayList getDataList() {
        ArrayList result = new ArrayList();
        LSUITransComplexItem item = new LSUITransComplexItem();

        // All items go into one group, so records holds exactly one group and a match always has
        // groupPosition 0.
        item.getElements().addAll(bizApp.getGoodsBiz().listStorageItems(storageId));

        result.add(item);

        return result;
    }

    @Override
    public String getNavBarTitle() {
        return "选择仓库列表";
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // A null data leaves nothing preselected, because locateSelectedBean skips a null
        // selectedBean.
        selectedBean = (LSBaseBean)this.data;
        this.storageId = id;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new GoodsStorageChoiceAdapter(this, activity, records);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent();
        LSUITransListItemInGoods data = (LSUITransListItemInGoods)getChildItem(parent, v, groupPosition, childPosition, id);
        // The result is a new LSStorage carrying only the item's ID and title, not the list item
        // itself.
        LSStorage storage = new LSStorage();
        storage.setID(data.getID());
        storage.setName(data.getTitle());
        intent.putExtra("result_data", storage);
        // The result is set before finish so that the calling activity receives it.
        activity.setResult(Activity.RESULT_OK, intent);
        this.finish();
        return true;
    }
}
