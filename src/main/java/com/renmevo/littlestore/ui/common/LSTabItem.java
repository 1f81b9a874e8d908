/*
 * Plain holder pairing a string tag with the LSFragment shown for one tab, with no checks on
 * either value.
 */
package com.renmevo.littlestore.ui.common;

public class LSTabItem {
    protected String tag;
    protected LSFragment fragment;

    public String getTag() {
        return tag;
    }

    public void setFragment(LSFragment fragment) {
        this.fragment = fragment;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public LSFragment getFragment() {
        return fragment;
    }
}
