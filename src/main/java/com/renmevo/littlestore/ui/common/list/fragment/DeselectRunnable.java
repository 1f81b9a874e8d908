/*
 * Runnable that clears the selected state of the view it was built with, each time it runs.
 */
package com.renmevo.littlestore.ui.common.list.fragment;

import android.view.View;

class DeselectRunnable implements Runnable {
    final LSListFragment fragment;
    final View view;

    DeselectRunnable(LSListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        view.setSelected(false);
    }
}
