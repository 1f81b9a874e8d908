/*
 * Group adapter that adds a lookup from an index letter to the first matching group.
 */
package com.renmevo.littlestore.ui.common.list.adapter;

import android.content.Context;

import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;

import java.util.ArrayList;

/**
 * 按首字母分组、可用索引栏定位的分组列表
 */
public class BaseCellAdapter extends GroupListAdapter {

    public BaseCellAdapter(Context context, ArrayList records) {
        super(context, records);
    }

    /**
     * 标题以section开头的第一组的位置，没有则-1
     */
    public int getPositionForSection(char section) {
        // Linear scan over the groups. The result is a group index, not a flat list position, and
        // the match ignores case, so 'b' finds a group titled "Bread". Null or empty titles never
        // match.
        for (int i = 0; i < getGroupCount(); i++) {
            String title = ((LSUIListRecord) getGroup(i)).getTitle();
            if (title != null && title.length() > 0 && Character.toUpperCase(title.charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }
}
