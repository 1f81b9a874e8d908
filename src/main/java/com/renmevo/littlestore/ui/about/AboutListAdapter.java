package com.renmevo.littlestore.ui.about;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.BaseListAdapter;

import java.util.ArrayList;

class AboutListAdapter extends BaseListAdapter
{
    final LSAboutFragment fragment;

    AboutListAdapter(final LSAboutFragment _fragment, final Context c, ArrayList r)
    {
        super(c, r);
        fragment = _fragment;
    }

    @Override
    protected int getItemLayoutResId()
    {
        return R.layout.ls_about_list_cell;
    }

    @Override
    protected void setupView(View v)
    {
        super.setupView(v);
    }

    @Override
    protected void bindView(int position, View v, ViewGroup parent)
    {
        LSUIListRecord r = (LSUIListRecord) getItem(position);

        if(r.getID()>=4)
        {
            holder.accessoryView.setVisibility(View.GONE);
        }
        else
        {
            holder.accessoryView.setVisibility(View.VISIBLE);
        }

        holder.titleView.setText(r.getTitle());
    }

    @Override
    public boolean isEnabled(int position)
    {
        LSUIListRecord r = (LSUIListRecord) getItem(position);
        if(r.getID()>=4)
            return false;

        return true;
    }
}
