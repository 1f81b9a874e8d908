/*
 * Choice cell that holds a list of LSInvoicingStock entries and shows their summed quantity as its
 * value. When the chooser opens, the same list goes to a LSGoodsStorageChoiceListFragment. A
 * returned result reaches applyResult, which routes it through setGoodsNumber to replace the list
 * and redraw the total.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.goods.storage.LSGoodsStorageChoiceListFragment;

import com.velmefen.common.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class LSEditGoodsStorageNumberChoiceCell extends LSEditChoiceCell {

    /**
     * Raw list of LSInvoicingStock, null until setGoodsNumber or setOrderList runs.
     */
    private ArrayList orderList;

    public LSEditGoodsStorageNumberChoiceCell(Context context) {
        super(context);

    }

    public LSEditGoodsStorageNumberChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditGoodsStorageNumberChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyResult(Object value) {
        setGoodsNumber((ArrayList) value);
    }

    public double getGoodsNumber() {

        double ret = 0.0;
        // Requires a non-null orderList. Sums getQuantity over every entry, e.g. quantities 2 and
        // 3.5 give 5.5.
        for (LSInvoicingStock order : (ArrayList<LSInvoicingStock>)orderList) {
            ret += order.getQuantity();
        }

        return ret;

    }
    public ArrayList getOrderList() {
        return orderList;
    }

    @Override
    protected LSFragment getStartFragment() {
        LSGoodsStorageChoiceListFragment fragment = new LSGoodsStorageChoiceListFragment();
        HashMap params = new HashMap();
        // Passes the current list, possibly null, under the key storages.
        params.put("storages",orderList);
        fragment.setParams(params);
        return fragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        return 4128;
    }

    public void setGoodsNumber(ArrayList orderList) {
        super.setData(orderList);
        this.orderList = orderList;
        // Null or empty lists show a formatted zero without calling getGoodsNumber, which keeps
        // the null case away from the loop.
        if(orderList == null || orderList.size() == 0){
            valueView.setText(AppHelper.formatShortDecimal(0.0));
        }else{
            valueView.setText(AppHelper.formatShortDecimal(this.getGoodsNumber()));
        }
    }

    /**
     * Replaces the list without calling setData or redrawing the shown total.
     */
    public void setOrderList(ArrayList orderList) {
        this.orderList = orderList;
    }
}
