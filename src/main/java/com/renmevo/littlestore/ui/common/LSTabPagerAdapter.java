/*
 * PagerAdapter that shows one LSFragment per LSTitledTabItem. instantiateItem and destroyItem
 * queue attach, add and detach calls on one FragmentTransaction that is opened lazily, and
 * finishUpdate commits it and runs it at once. setPrimaryItem tracks the current page so that only
 * its options menu is visible, gated by the primary fragment's user-visible hint.
 */
package com.renmevo.littlestore.ui.common;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class LSTabPagerAdapter extends PagerAdapter {
    protected FragmentManager fragmentManager;
    protected ArrayList tabItems;
    /**
     * The outer fragment whose visible hint decides whether the current page may show its menu.
     * When it is null, the menu is always shown.
     */
    protected LSFragment primaryFragment;
    protected LSFragment currentFragment;
    private FragmentTransaction curTransaction;

    public LSTabPagerAdapter(FragmentManager fragmentManager, ArrayList tabItems) {
        this.fragmentManager = fragmentManager;
        this.tabItems = tabItems;
    }

    public void setPrimaryFragment(LSFragment primaryFragment) {
        this.primaryFragment = primaryFragment;
    }

    // 刷新已加入的各页
    public void refreshPages() {
        for (int i = 0; i < getCount(); i++) {
            LSFragment fragment = getTabItem(i).getFragment();
            // Only fragments already added are refreshed, and pages that never loaded are skipped.
            if (fragment != null && fragment.isAdded()) fragment.refresh();
        }
    }

    protected LSTitledTabItem getTabItem(int position) {
        return (LSTitledTabItem) tabItems.get(position);
    }

    @Override
    public int getCount() {
        return tabItems == null ? 0 : tabItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        LSTitledTabItem item = getTabItem(position);
        // When a tab has no title, its tag is used as the page title.
        return item.getTitle() != null ? item.getTitle() : item.getTag();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every add, attach and detach in one pager update shares this transaction until
        // finishUpdate.
        if (curTransaction == null) curTransaction = fragmentManager.beginTransaction();

        LSFragment fragment = getTabItem(position).getFragment();
        // A fragment the manager already knows about, whether added or detached, is reattached. A
        // new one is added under a tag such as "tab:<containerId>:1" for position 1.
        if (fragment.isAdded() || fragment.isDetached()) {
            curTransaction.attach(fragment);
        } else {
            curTransaction.add(container.getId(), fragment, "tab:" + container.getId() + ":" + position);
        }
        // A fresh page hides its menu unless it is already the current one, and setPrimaryItem
        // shows the chosen page's menu later.
        if (fragment != currentFragment) fragment.setMenuVisibility(false);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) curTransaction = fragmentManager.beginTransaction();
        // Detaching keeps the fragment in the manager, so a later instantiateItem reattaches it
        // instead of adding a copy.
        curTransaction.detach((LSFragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        LSFragment fragment = (LSFragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) currentFragment.setMenuVisibility(false);
            if (fragment != null) fragment.setMenuVisibility(primaryFragment == null || primaryFragment.getUserVisibleHint());
            currentFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // The field is cleared before executePendingTransactions, and running the queue at
            // once gives each fragment its view before isViewFromObject compares views.
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((LSFragment) object).getView() == view;
    }
}
