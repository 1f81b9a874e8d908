/*
 * A choice list that changes only the data, adapter and title of the structure choice list. It
 * shows entries from listMembers(searchText), optionally after a "*" group with one entry of ID 0
 * when the "isShowAllStructureItem" parameter is true. Click handling, which returns the tapped
 * item, is inherited.
 */
package com.renmevo.littlestore.ui.structure;

import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;

import java.util.ArrayList;

public class LSSAlltructureMemberChoiceListFragment extends LSStructureChoiceListFragment {

    @Override
    protected ArrayList getDataList() {
        // The flag is read from params on each load. When the key is absent, isShowAll keeps its
        // previous value.
        if (params != null && params.containsKey("isShowAllStructureItem"))
            isShowAll = ((Boolean)params.get("isShowAllStructureItem")).booleanValue();
        ArrayList items = new ArrayList();
        if(isShowAll) {
            LSUITransComplexItem allItem = new LSUITransComplexItem();
            allItem.setTitle("*");
            LSStructure allStructure = new LSStructure();
            allStructure.setName("\u6240\u6709");
            allStructure.setID(0);
            allItem.getElements().add(allStructure);
            items.add(allItem);
        }
        items.addAll(bizApp.getStructureBiz().listMembers(searchText));
        return items;
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new MemberChoiceAdapter(this, context, records);
    }

    @Override
    public String getNavBarTitle() {
        // The title depends on whether proVerification reports activation.
        return proVerification.isActivated() ? "\u9009\u62e9\u5f80\u6765\u5355\u4f4d/\u50a8\u503c\u4f1a\u5458" : "\u9009\u62e9\u5f80\u6765\u5355\u4f4d";
    }
}
