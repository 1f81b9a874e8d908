/*
 * Flat-list adapter built as a template. For each new cell, getView inflates getLayoutResId,
 * builds the holder with createHolder and findViews, lets initHolder adjust it and stores it as
 * the cell's tag; recycled cells take their holder back from the tag. getView then applies an
 * optional background and the selected state and calls bindView. bindView reads the shared holder
 * field, which getView has just pointed at the current cell.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.list.BaseListViewHolder;

import java.util.ArrayList;

/**
 * 一般列表的adapter：按getLayoutResId()生成单元格，initHolder()取视图，bindView()填数据
 */
public class BaseListAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList items;
    protected BaseListViewHolder holder;
    /**
     * Position drawn as selected; -1 matches no row.
     */
    protected int selectedIndex = -1;
    protected boolean useCustomHolder; // 子类用createHolder()给出自己的holder
    protected boolean showImage; // 单元格带图标（ivIcon）

    public BaseListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getView for a row.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected int getLayoutResId() {
        return R.layout.ls_list_title_cell;
    }

    protected BaseListViewHolder createHolder() {
        return new BaseListViewHolder();
    }

    protected void initHolder(View cell) {
    }

    /**
     * Return a drawable resource id. A value of 0 or less leaves the cell's current background,
     * which a recycled cell keeps from its last use.
     */
    protected int getCellBackgroundResId(int position, View cell) {
        return 0;
    }

    protected void bindView(int position, View cell, ViewGroup parent) {
        Object item = getItem(position);
        // Only LSUIListRecord items get a title; the null check covers layouts that have no
        // tvTitle.
        if (item instanceof LSUIListRecord && holder.tvTitle != null) {
            holder.tvTitle.setText(((LSUIListRecord) item).getTitle());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            cell = inflater.inflate(getLayoutResId(), parent, false);
            holder = createHolder();
            holder.findViews(cell);
            initHolder(cell);
            cell.setTag(holder);
        } else {
            holder = (BaseListViewHolder) cell.getTag();
        }

        int backgroundResId = getCellBackgroundResId(position, cell);
        if (backgroundResId > 0) {
            cell.setBackgroundResource(backgroundResId);
        }
        // Reset for every row so a recycled cell does not keep an earlier row's selected state.
        cell.setSelected(position == selectedIndex);

        bindView(position, cell, parent);
        return cell;
    }
}
