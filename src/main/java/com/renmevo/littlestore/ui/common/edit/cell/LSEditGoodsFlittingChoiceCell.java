/*
 * A form cell holding a list of stock-transfer records, shown through GoodsFlittingChoiceAdapter.
 * Tapping the cell opens LSGoodsFlittingChoiceListFragment with the current records. Tapping a row
 * opens LSGoodsFlittingDetailEditFragment for that record's goods, with a map of "value" and
 * "list". Both use request code 4101. The returned HashMap's "list" replaces the records.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStorageQuantityRecord;
import com.renmevo.littlestore.ui.common.LSFragment;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;
import com.renmevo.littlestore.ui.goods.fitting.LSGoodsFlittingChoiceListFragment;
import com.renmevo.littlestore.ui.goods.fitting.LSGoodsFlittingDetailEditFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class LSEditGoodsFlittingChoiceCell extends LSEditSubListCell {
    /**
     * Raw list; rows are cast to LSStorageQuantityRecord when tapped.
     */
    protected ArrayList goodsRecords;

    public LSEditGoodsFlittingChoiceCell(Context context) {
        super(context);
    }

    public LSEditGoodsFlittingChoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSEditGoodsFlittingChoiceCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void applyResult(Object value) {
        // Unlike the goods choice cell, this does not call super.applyResult. A non-HashMap result
        // is ignored, and a map with no "list" sets the records to null.
        if(value != null && value instanceof HashMap) {
            setGoodsRecordList((ArrayList) ((HashMap) value).get("list"));
        }
    }

    @Override
    protected BaseListAdapter getAdapter() {
        // Takes the list as it is at this call.
        return new GoodsFlittingChoiceAdapter(this,activity,goodsRecords);
    }

    @Override
    protected int getDefaultIconResId() {
        return R.drawable.icon_goods;
    }

    public ArrayList getGoodsRecordList() {
        return goodsRecords;
    }

    @Override
    protected LSFragment getStartFragment() {
        LSGoodsFlittingChoiceListFragment fragment = new LSGoodsFlittingChoiceListFragment();
        fragment.setParams(getGoodsRecordList());
        return fragment;
    }

    @Override
    public int getStartFragmentRequestCode() {
        // Shared by the list picker and the row editor, so both results reach applyResult.
        return 4101;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent,view,position,id);

        LSGoodsFlittingDetailEditFragment fragment = new LSGoodsFlittingDetailEditFragment();

        HashMap param = new HashMap();

        // The tapped row must be an LSStorageQuantityRecord, or the cast throws.
        LSStorageQuantityRecord record = (LSStorageQuantityRecord)parent.getItemAtPosition(position);
        param.put("value",record);

        // "list" is left out when no records have been set.
        if(goodsRecords != null) {
            param.put("list", this.goodsRecords);
        }

        fragment.setParams(record.getGoodsID(),param);
        this.fragment.startActivityWithFragment(fragment,this.getStartFragmentRequestCode());
    }

    public void setGoodsRecordList(ArrayList goodsRecordList){
        super.setList(goodsRecordList);
        // Stored before refreshList so the refresh sees the new records.
        this.goodsRecords = goodsRecordList;
        this.refreshList();
    }
}
