/*
 * List adapter that uses every BaseListAdapter default, including the ls_list_title_cell layout,
 * and adds nothing.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 只有标题和值的简单列表（ls_list_title_cell）
 */
public class BaseSimpleAdapter extends BaseListAdapter {

    public BaseSimpleAdapter(Context context, ArrayList items) {
        super(context, items);
    }
}
