/*
 * Lets the user pick a stored-value member and returns it to the caller as the result_data extra.
 * The caller's data is either a parameter map or a member. In a map, the "structure" entry is the
 * preselected member and the isShowAllMemberItem flag adds an "all" entry. With the flag set, a
 * group titled "*" holding a member with ID 0 is placed before the real member groups.
 */
package com.renmevo.littlestore.ui.member;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class LSMemberChoiceListFragment extends LSMemberListFragment{

    private HashMap params;
    boolean showAllItem = false;

    @Override
    protected ArrayList getDataList() {
        // The flag stays false when no map was passed or the key is absent.
        if(params != null && params.containsKey("isShowAllMemberItem")){
            showAllItem = (Boolean) params.get("isShowAllMemberItem");
        }
        ArrayList list = new ArrayList();
        if(showAllItem){
            LSUITransComplexItem allItem = new LSUITransComplexItem();
            allItem.setTitle("*");
            LSStructure allStructure = new LSStructure();
            allStructure.setName("所有");
            allStructure.setID(0);
            allItem.getElements().add(allStructure);
            list.add(allItem);
        }
        list.addAll(bizApp.getStructureBiz().listMembers(searchText));
        return list;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new LSMemberChoiceAdapter(this, context, records);
    }

    @Override
    public String getNavBarTitle(){
        return "选择储值会员";
    }

    @Override
    protected void initDatas(){
        super.initDatas();

        if(data instanceof HashMap){
            params = (HashMap) data;
            // super.initDatas runs first, then the preselection is read; params stays null when
            // data is a member.
            this.selectedBean = (LSBaseBean) params.get("structure");
        }else if(data instanceof LSStructure){
            this.selectedBean = (LSBaseBean) data;
        }

    }

    @Override
    public boolean onChildClick(final ExpandableListView listView, final View view, final int groupPosition, final int childPosition, final long id) {
        Intent data = new Intent();
        // Tapping any entry, including the ID 0 "all" entry, ends the screen with RESULT_OK.
        data.putExtra("result_data", (LSStructure) getChildItem(listView, view, groupPosition, childPosition, id));
        activity.setResult(Activity.RESULT_OK, data);
        finish();
        return true;
    }
}
