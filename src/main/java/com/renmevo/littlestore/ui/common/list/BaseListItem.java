/*
 * Plain holder for a list row's title and subtitle; each has a getter and a setter with no checks,
 * so either value may be null.
 */
package com.renmevo.littlestore.ui.common.list;

/**
 * 列表项：标题和副标题
 */
public class BaseListItem {
    protected String title;
    protected String subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
