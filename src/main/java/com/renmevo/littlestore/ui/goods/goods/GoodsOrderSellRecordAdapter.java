package com.renmevo.littlestore.ui.goods.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.ListItemViewHolder;
import com.renmevo.littlestore.ui.common.list.adapter.TabGroupAdapter;
import com.renmevo.littlestore.ui.common.list.uibean.LSUITransListOrderRecordExt;

import java.util.ArrayList;

class GoodsOrderSellRecordAdapter extends TabGroupAdapter {

    final LSGoodsOrderSellRecordListFragment orderSellRecordFragment;

    public GoodsOrderSellRecordAdapter(LSGoodsOrderSellRecordListFragment orderSellRecordFragment, Context context, ArrayList data, String[] titles, ListItemViewHolder holder) {
        super(context, data, titles, holder);
        this.orderSellRecordFragment = orderSellRecordFragment;
    }

    @Override
    protected int getChildLayoutId(int groupPosition, int childPosition) {
        return R.layout.ls_list_sub_title_cell;
    }

    @Override
    protected void bindChildView(int groupPosition, int childPosition, boolean lastChild, View cell, ViewGroup parent) {
        LSUITransListOrderRecordExt item = (LSUITransListOrderRecordExt)this.getChild(groupPosition, childPosition);

        cellHolder.titleView.setText(item.getDisplayTitle());
        cellHolder.subtitleView.setText(item.getDateText());
        cellHolder.valueView.setText(item.getAmountText());
        if( (groupPosition == 0 && childPosition == 0) || (orderSellRecordFragment.listMode == 2 && item.getDateText().isEmpty()) || item.getID() == -999){
            cellHolder.subtitleView.setVisibility(View.GONE);
        }else{
            cellHolder.subtitleView.setVisibility(View.VISIBLE);
        }

        if( groupPosition == 0 && childPosition == 0) {
            cellHolder.valueView.setVisibility(View.GONE);
        }else{
            cellHolder.valueView.setVisibility(View.VISIBLE);
        }
        if( item.getID() == -999){
            cellHolder.indicatorView.setVisibility(View.GONE);
        }else{
            cellHolder.indicatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabViewCreated(LinearLayout headerLayout, int groupPosition, String groupName) {
        TextView tvTitle = (TextView)headerLayout.findViewById(R.id.tvGpTabTitle);
        if( tvTitle != null ){
            tvTitle.setText("未完成订单");
        }

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        LSUITransListOrderRecordExt item = (LSUITransListOrderRecordExt)this.getChild(groupPosition, childPosition);
        if( null != item && item.getID() == -999 ){
            return false;
        }else {
            return super.isChildSelectable(groupPosition, childPosition);
        }
    }
}
