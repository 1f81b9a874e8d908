/*
 * Base adapter for an edit cell's sub-list rows. It inflates the sub-list title layout, collects
 * the icon, title, subtitle, value and arrow views into the shared holder, and hides the icon.
 * Most subclasses call super.bindView first and then fill the remaining fields.
 */
package com.renmevo.littlestore.ui.common.edit.cell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

class SubListCellAdapter extends BaseListAdapter {

    SubListCellAdapter(LSEditSubListCell cell, Context context, ArrayList list) {
        super(context, list);
        this.subListCell = cell;
    }

    protected int getLayoutResId() {
        return R.layout.ls_edit_sub_list_title_cell;
    }

    protected void bindView(int i, View view, ViewGroup viewgroup) {
        // INVISIBLE keeps the icon's space in the layout, unlike GONE.
        holder.ivIcon.setVisibility(View.INVISIBLE);
    }

    protected void initHolder(View view) {
        holder.ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        holder.tvSubTitle = (TextView) view.findViewById(R.id.tvSubTitle);
        holder.tvValue = (TextView) view.findViewById(R.id.tvValue);
        holder.ivArrow = (ImageView) view.findViewById(R.id.ivArrow);
    }

    /**
     * Returns true alongside initHolder, which fills the holder from each row view.
     */
    protected boolean usesCustomHolder() {
        return true;
    }

    final LSEditSubListCell subListCell;
}
