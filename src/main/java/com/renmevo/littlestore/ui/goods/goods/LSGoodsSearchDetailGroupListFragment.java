/*
 * Builds the grouped detail rows for a search screen, picking one of three loaders from the
 * selected record and the list mode. Every loader gets the same selected index, date range and
 * keyword, and the rows are shown through an adapter over records2.
 */
package com.renmevo.littlestore.ui.goods.goods;

import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchDetailGroupListFragment;

import java.util.ArrayList;

/*商品详情，搜索明细和往来单位明细共用*/
public class LSGoodsSearchDetailGroupListFragment extends LSSearchDetailGroupListFragment {

    @Override
    protected ArrayList getDataList() {
        ArrayList list;
        // A record ID above zero narrows results to that record: list mode 1 uses the goods loader
        // and any other mode the counterparty loader. Otherwise the all-goods loader runs without
        // an ID.
        if (record.getID() > 0) {
            if (listMode == 1) {
                GoodsDetailLoader gtl = new GoodsDetailLoader(selectedIndex, record.getID());

                list = gtl.buildGroups(beginDate, endDate, searchKeyword);
            } else {
                /*获取往来单位明细数据*/
                StructureDetailLoader stl = new StructureDetailLoader(selectedIndex, record.getID());

                list = stl.buildGroups(beginDate, endDate, searchKeyword);
            }
        } else {
            GoodsDetailAllLoader gtl = new GoodsDetailAllLoader(selectedIndex);

            list = gtl.buildGroups(beginDate, endDate, searchKeyword);
        }

        return list;
    }

    @Override
    protected String getSearchHint() {
        return "货品 / 型号 / 单号...";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new GoodsSearchDetailAdapter(this, activity, records2);
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return -10985856;
    }
}
