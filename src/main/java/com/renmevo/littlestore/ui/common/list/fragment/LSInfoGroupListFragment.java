/*
 * Grouped list of basic records that marks selectedBean as the selected child after each data
 * refresh. records holds LSUITransComplexItem groups whose elements are LSBaseBean children.
 * locateSelectedBean scans the groups and their elements in order, compares IDs, and stops at the
 * first match.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import com.renmevo.littlestore.bean.LSBaseBean;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.ui.common.edit.fragment.LSEditFragment;

/**
 * 基础信息分组列表，刷新数据后定位选中的条目
 */
public class LSInfoGroupListFragment extends LSAsyncGroupListFragment {
    protected LSBaseBean selectedBean;
    public LSBaseBean selectedItem;

    @Override
    protected void initDatas() {
        super.initDatas();

        // Sets the shared BizManager mode to 0 whenever this fragment initialises its data.
        BizManager.getInstance().mode = 0;
    }

    public LSEditFragment getEditFragment() {
        return null;
    }

    @Override
    public void refreshDatas() {
        super.refreshDatas();

        // Runs after super.refreshDatas has reloaded records, so positions are computed against
        // the new data.
        locateSelectedBean();
    }

    protected void locateSelectedBean() {
        if (selectedBean != null) {
            // -1 means not found. For example, if the matching bean is the third element of the
            // second group, groupPos becomes 1 and childPos becomes 2.
            int groupPos = -1, childPos = -1;
            for (int i = 0; i< records.size(); ++i) {
                LSUITransComplexItem item = (LSUITransComplexItem) records.get(i);
                int foundChild = -1;
                int j = 0;
                while (j < item.getElements().size()) {
                    if (((LSBaseBean) item.getElements().get(j)).getID() == selectedBean.getID()) {
                        foundChild = j;
                        break;
                    }
                    j++;
                }

                if (foundChild > -1) {
                    groupPos = i;
                    childPos = foundChild;
                    break;
                }
            }

            // With no match, or with a null selectedBean, the adapter's current selection is left
            // unchanged.
            if (groupPos > -1 && childPos > -1) {
                adapter.setSelectedChild(groupPos, childPos);
            }
        }
    }
}
