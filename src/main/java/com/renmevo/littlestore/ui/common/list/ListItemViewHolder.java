/*
 * Implemented by screens that react to clicks on the tab buttons built by TabGroupAdapter.
 */
package com.renmevo.littlestore.ui.common.list;

import android.view.View;

/**
 * 分组列表头部的页签点击，view的tag是页签序号
 */
public interface ListItemViewHolder {
    void onTabClick(View view);
}
