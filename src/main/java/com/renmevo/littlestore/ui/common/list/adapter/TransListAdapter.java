/*
 * Group adapter for transaction search results that only changes the child layout to
 * ls_list_sub_title_cell; headers and binding come from GroupListAdapter.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;

import com.renmevo.ccqglittlestore.R;

import java.util.ArrayList;

/**
 * 查找结果的交易记录列表
 */
public class TransListAdapter extends GroupListAdapter {

    public TransListAdapter(Context context, ArrayList records) {
        super(context, records);
    }

    @Override
    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_list_sub_title_cell;
    }
}
