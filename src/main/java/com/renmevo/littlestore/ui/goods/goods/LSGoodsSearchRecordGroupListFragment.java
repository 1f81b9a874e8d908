/*
 * Search screen for goods transaction records whose behaviour depends on a show type set by the
 * caller. In stock mode, rows open a storage record list, and only when the pro verification
 * reports activated. In other modes, rows open a purchase-sell detail list that carries the show
 * type. The search hint is about goods in stock mode or list mode 1, and about the counterparty
 * otherwise.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;
import android.widget.ExpandableListView;

import com.renmevo.littlestore.bean.enumtype.LSeGoodsListShowType;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSBaseTransListFragment;
import com.renmevo.littlestore.ui.common.list.fragment.LSSearchRecordGroupListFragment;
import com.renmevo.littlestore.ui.goods.storage.LSGoodsStorageRecordListFragment;

/*进销存查询*/
public class LSGoodsSearchRecordGroupListFragment extends LSSearchRecordGroupListFragment {
    /**
     * Null until setShowType is called; null counts as a non-stock mode in every check below.
     */
    protected LSeGoodsListShowType showType;

    @Override
    protected String getSearchHint() {
        if (showType == LSeGoodsListShowType.kGoodsListStock) {
            return "货品 / 型号...";
        }

        if (listMode == 1) {
            return "货品 / 型号...";
        }

        return "对方...";
    }

    @Override
    protected GroupListAdapter createAdapter() {
        return new GoodsSearchRecordAdapter(this, activity, records2);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        LSUITransListRecord element;
        boolean bViewHandled;

        // && binds before ||, so a tap is handled in any non-stock mode and in stock mode only
        // when activated. An inactive stock-mode tap returns false.
        if (proVerification.isActivated() && showType == LSeGoodsListShowType.kGoodsListStock || showType != LSeGoodsListShowType.kGoodsListStock) {
            element = (LSUITransListRecord) getChildItem(parent, v, groupPosition, childPosition, id);
            linkedListFragment = getDetailFragment();

            // Stock mode passes a null type; other modes pass the show type itself.
            linkedListFragment.buildParamsWithTypeAndDates(element, showType == LSeGoodsListShowType.kGoodsListStock ? null : showType, beginDate, endDate);
            linkedListFragment.setListMode(listMode);
            startActivityWithFragment(linkedListFragment);
            bViewHandled = true;

        } else {
            bViewHandled = false;
        }

        return bViewHandled;
    }

    @Override
    protected LSBaseTransListFragment getDetailFragment() {
        if (showType == LSeGoodsListShowType.kGoodsListStock) {
            return new LSGoodsStorageRecordListFragment();
        }

        return new LSGoodsPurchaseSellDetailGroupListFragment();
    }

    @Override
    protected int getNavBarBackgroundColor() {
        return -10985856;
    }

    public void setShowType(LSeGoodsListShowType saHistoryItem) {
        this.showType = saHistoryItem;
    }
}
