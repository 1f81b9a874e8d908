/*
 * Callback for LSNavBar button clicks, passing the bar and the clicked view.
 */
package com.renmevo.littlestore.ui.common;

import android.view.View;

public interface LSNavBarDelegate {
    public void LSNavBarButtonOnClick(LSNavBar navBar, View button);
}
