/*
 * Group adapter whose first group header is a row of equal-width tab buttons and whose other
 * headers are plain title TextViews. Tapping a button stores its number in selectedTab and passes
 * the button to the ListItemViewHolder. The highlighted button changes only when getGroupView
 * builds the header again. onTabViewCreated lets subclasses add to any header after it is built.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.list.ListItemViewHolder;

import java.util.ArrayList;

/**
 * 第一组是页签按钮的分组列表，按钮的tag是页签序号
 */
public class TabGroupAdapter extends GroupListAdapter implements View.OnClickListener {
    protected String[] tabTitles;
    protected ListItemViewHolder tabListener;
    protected int selectedTab = 1; // tabs are numbered from 1, as the list modes

    /**
     * tabTitles must be non-null whenever group 0 is shown; tabListener may be null.
     */
    public TabGroupAdapter(Context context, ArrayList records, String[] tabTitles, ListItemViewHolder tabListener) {
        super(context, records);
        this.tabTitles = tabTitles;
        this.tabListener = tabListener;
    }

    protected void onTabViewCreated(LinearLayout headerLayout, int groupPosition, String groupName) {
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        String groupName = ((LSUIListRecord) getGroup(groupPosition)).getTitle();
        if (groupPosition == 0) {
            for (int i = 0; i < tabTitles.length; i++) {
                Button tabButton = new Button(context);
                tabButton.setText(tabTitles[i]);
                // Tags are 1-based: with titles {"Income", "Expense"} and selectedTab 1, the first
                // button is tagged 1 and drawn selected.
                tabButton.setTag(i + 1);
                tabButton.setSelected(i + 1 == selectedTab);
                tabButton.setOnClickListener(this);
                // Width 0 with weight 1 gives each button an equal share of the row.
                headerLayout.addView(tabButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        } else {
            TextView titleView = new TextView(context);
            titleView.setId(R.id.tvGpTabTitle);
            titleView.setText(groupName);
            headerLayout.addView(titleView);
        }
        onTabViewCreated(headerLayout, groupPosition, groupName);
        return headerLayout;
    }

    @Override
    public void onClick(View view) {
        // Only views whose tag is an Integer, meaning these buttons, may use this listener.
        selectedTab = (Integer) view.getTag();
        if (tabListener != null) {
            tabListener.onTabClick(view);
        }
    }
}
