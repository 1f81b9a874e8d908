/*
 * Binds the about screen's list rows. Each row shows its record's title. Records whose ID is 4 or
 * more lose the arrow icon and report themselves disabled, so only IDs below 4 look and act as
 * tappable.
 */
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
    protected int getLayoutResId()
    {
        return R.layout.ls_about_list_cell;
    }

    @Override
    protected void initHolder(View v)
    {
        super.initHolder(v);
    }

    @Override
    protected void bindView(int position, View v, ViewGroup parent)
    {
        LSUIListRecord r = (LSUIListRecord) getItem(position);

        // IDs 4 and up are plain information rows, and hiding the arrow here has to stay in step
        // with the same test in isEnabled below.
        if(r.getID()>=4)
        {
            holder.ivArrow.setVisibility(View.GONE);
        }
        else
        {
            holder.ivArrow.setVisibility(View.VISIBLE);
        }

        holder.tvTitle.setText(r.getTitle());
    }

    @Override
    public boolean isEnabled(int position)
    {
        LSUIListRecord r = (LSUIListRecord) getItem(position);
        // Returning false keeps the ListView from delivering clicks for these rows, so onItemClick
        // in LSAboutFragment does not act on IDs 4 and 5.
        if(r.getID()>=4)
            return false;

        return true;
    }
}
