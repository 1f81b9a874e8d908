/*
 * Group adapter that keeps all of GroupListAdapter's behaviour; it only forwards the constructor
 * arguments.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 可展开的单元格分组列表
 */
public class BaseExpandableCellAdapter extends GroupListAdapter {

    public BaseExpandableCellAdapter(Context context, ArrayList records) {
        super(context, records);
    }
}
