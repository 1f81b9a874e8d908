/*
 * LSTabItem with a title, which LSTabPagerAdapter shows before falling back to the tag.
 */
package com.renmevo.littlestore.ui.common;

public class LSTitledTabItem extends LSTabItem {
    protected String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
