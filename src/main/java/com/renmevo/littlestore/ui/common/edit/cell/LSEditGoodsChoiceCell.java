/*
 * A form cell holding a list of goods lines, shown through GoodsChoiceAdapter. Tapping the cell
 * opens LSGoodsChoiceListFragment with the current list and activity type. Tapping a row opens
 * LSGoodsDetailEditFragment for that row's goods with a map holding "value" (the row) and "list"
 * (the whole list). Both screens use request code 4101, and the returned HashMap's "list" replaces
 * the cell's list through setGoodsList.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsChoiceListFragment;
import com.renmevo.littlestore.ui.goods.goods.LSGoodsDetailEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSEditGoodsChoiceCell extends LSEditSubListCell {
    /**
     * Raw list; onItemClick casts its entries to LSInvoicingStock.
     */
    protected ArrayList goodsList;
    protected LSeActivityType activityType;

    public LSEditGoodsChoiceCell(Context context) {
        super(context);
    }

    public LSEditGoodsChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditGoodsChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyResult(Object value) {
        // The superclass handles the result first. Only a HashMap result then replaces the list,
        // and any other type is ignored.
        super.applyResult(value);

        if(value != null && value instanceof HashMap) {
            // A map with no "list" entry passes null to setGoodsList.
            setGoodsList((ArrayList) ((HashMap) value).get("list"));
        }
    }

    @Override
    protected BaseListAdapter getAdapter() {
        // Built from the list as it is at this call, so the adapter should be fetched again after
        // setGoodsList.
        return new GoodsChoiceAdapter(this, activity, goodsList);
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.icon_goods;
    }

    public ArrayList getGoodsList() {
        return goodsList;
    }

    @Override
    protected LSFragment getStartFragment() {
        LSGoodsChoiceListFragment fragment = new LSGoodsChoiceListFragment();
        fragment.setParams(getGoodsList(),activityType);
        return fragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        // Same code as the row editor, so results from both screens go through one applyResult
        // path.
        return 4101;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent,view,position,id);

        LSGoodsDetailEditFragment fragment = new LSGoodsDetailEditFragment();

        HashMap param = new HashMap();

        // The row must be an LSInvoicingStock, or the cast throws.
        LSInvoicingStock goods = (LSInvoicingStock)parent.getItemAtPosition(position);
        param.put("value",goods);
        // "list" goes in only when a list exists, so the editor may get a map with only "value".
        if(goodsList != null) {
            param.put("list", this.goodsList);
        }
        fragment.setParams(goods.getGoodsID(),param,this.activityType);
        // Uses the superclass's fragment field to launch the screen.
        this.fragment.startActivityWithFragment(fragment,this.getStartFragmentRequestCode());
    }

    public void setActivityType(LSeActivityType type){
        activityType = type;
    }

    public void setGoodsList(ArrayList GoodsList) {
        // The field is set before refreshList, so code that reads goodsList during the refresh
        // sees the new list.
        super.setList(GoodsList);
        this.goodsList = GoodsList;
        this.refreshList();
    }
}
