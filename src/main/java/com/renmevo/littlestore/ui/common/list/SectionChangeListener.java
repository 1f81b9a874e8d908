/*
 * Receives the letter string chosen on an LSSideBar, once for each change.
 */
package com.renmevo.littlestore.ui.common.list;

/**
 * 索引栏选中的字母变化
 */
public interface SectionChangeListener {
    void onSectionChanged(String section);
}
