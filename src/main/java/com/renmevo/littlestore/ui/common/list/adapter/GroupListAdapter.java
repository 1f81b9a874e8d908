/*
 * Expandable-list adapter over a list of LSUITransComplexItem groups, whose getElements are the
 * child rows. Group headers come from getGroupTitleView, and an empty title gives a zero-height
 * view. For each child, getChildView sets currentItem, inflates the cell, builds the holder,
 * applies the background and selection, and then calls bindChildView and afterBind. Those hooks
 * read the currentItem and holder fields rather than taking them as parameters.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.list.BaseListViewHolder;

import java.util.ArrayList;

/**
 * 分组列表的adapter：records是LSUITransComplexItem分组，getElements()是组内的条目。
 * 单元格按getChildLayoutResId()生成，initHolder()取视图，bindChildView()填数据
 */
public class GroupListAdapter extends BaseExpandableListAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList records;
    protected BaseListViewHolder holder;
    /**
     * The child being built; it is meaningful only during getChildView and the hooks it calls.
     */
    protected Object currentItem;

    /**
     * Together these mark one child as selected; -1 for both matches none.
     */
    protected int selectedGroup = -1;
    protected int selectedChild = -1;
    public boolean expandable; // 点组标题可收起（否则各组总是展开）

    public GroupListAdapter(Context context, ArrayList records) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.records = records;
    }

    // the list stays the one the fragment shares with the adapter
    public void setItems(ArrayList items) {
        // Needs a non-null records list, unlike getGroupCount, which tolerates null; no change
        // notification is sent here.
        records.clear();
        records.addAll(items);
    }

    public void setSelectedChild(int groupPosition, int childPosition) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
    }

    @Override
    public int getGroupCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return records.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList elements = ((LSUITransComplexItem) getGroup(groupPosition)).getElements();
        // A group with null elements shows no children, so getChild is never called for it.
        return elements == null ? 0 : elements.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Casts each group to LSUITransComplexItem, so records must hold only that type or its
        // subclasses.
        return ((LSUITransComplexItem) getGroup(groupPosition)).getElements().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they shift whenever records change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 组标题：没有标题的组是一个0高度的视图
     */
    protected View getGroupTitleView(int groupPosition, String title) {
        // A zero-height row keeps the group in the list's position numbering while showing
        // nothing.
        if (title == null || title.length() == 0) {
            View view = new View(context);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
            return view;
        }
        // Inflated without a parent, so the layout root's own layout params are not applied.
        View view = inflater.inflate(R.layout.ls_only_title_cell, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getGroupTitleView(groupPosition, ((LSUIListRecord) getGroup(groupPosition)).getTitle());
    }

    protected int getChildLayoutResId(int groupPosition, int childPosition) {
        return R.layout.ls_list_title_cell;
    }

    protected BaseListViewHolder createHolder() {
        return new BaseListViewHolder();
    }

    protected void initHolder(View cell) {
    }

    protected int getCellBackground(int groupPosition, int childPosition, View cell) {
        return 0;
    }

    protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, View cell, ViewGroup parent) {
        if (currentItem instanceof LSUIListRecord && holder.tvTitle != null) {
            holder.tvTitle.setText(((LSUIListRecord) currentItem).getTitle());
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Set first because bindChildView and afterBind read it instead of receiving the item as a
        // parameter.
        currentItem = getChild(groupPosition, childPosition);
        // Every call inflates a new cell and holder; convertView is ignored, so nothing carries
        // over from an earlier row.
        View cell = inflater.inflate(getChildLayoutResId(groupPosition, childPosition), parent, false);
        holder = createHolder();
        holder.findViews(cell);
        initHolder(cell);
        cell.setTag(holder);

        int backgroundResId = getCellBackground(groupPosition, childPosition, cell);
        if (backgroundResId > 0) {
            cell.setBackgroundResource(backgroundResId);
        }
        // Both indexes must match: with selection (2, 0), row 0 of group 1 is not selected.
        cell.setSelected(groupPosition == selectedGroup && childPosition == selectedChild);

        bindChildView(groupPosition, childPosition, isLastChild, cell, parent);
        afterBind();
        return cell;
    }

    // 按单元格类型取背景：1 同日首行、2 中间、4 末行，其余单独一行
    protected int getCellBackgroundByType(int cellType) {
        // Only 1, 2 and 4 have their own selectors; any other value, such as 0 or 3, gets the
        // plain single-cell selector.
        switch (cellType) {
            case 1:
                return R.drawable.ls_list_view_top_cell_selector;
            case 2:
                return R.drawable.ls_list_view_center_cell_selector;
            case 4:
                return R.drawable.ls_list_view_bottom_cell_selector;
            default:
                return R.drawable.ls_list_view_cell_selector;
        }
    }

    // 行绑定之后的处理，子类按需覆盖
    protected void afterBind() {
    }
}
