/*
 * Binds premium feature items to list rows that show an icon, a title and a description, using the
 * row layout and view holder set up through the inherited adapter.
 */
package com.renmevo.littlestore.ui.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

public class ProFuncAdapter extends BaseListAdapter {

    protected LSProFuncType funcType;

    @Override
    protected void bindView(int position, View view, ViewGroup parent) {
        // Each entry is cast to LSProFuncItem, so the data list may hold nothing else; the icon is
        // resolved from its name through AppHelper.
        LSProFuncItem item = (LSProFuncItem) getItem(position);

        holder.ivIcon.setImageResource(AppHelper.getDrawableId(item.getIconName()));
        holder.tvTitle.setText(item.getTitle());
        holder.tvValue.setText(item.getContent());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ls_upgrade_to_pro_cell;
    }

    @Override
    protected void initHolder(View layout) {
        super.initHolder(layout);

        holder.ivIcon = (ImageView) layout.findViewById(R.id.ivIcon);
        holder.tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
        holder.tvValue = (TextView) layout.findViewById(R.id.tvValue);
    }

    public ProFuncAdapter(Context context, ArrayList data, LSProFuncType type) {
        super(context, data);
        this.funcType = type;
    }

    // default disable
    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes the rows neither selectable nor clickable, so
        // the list is display only.
        return false;
    }

}
