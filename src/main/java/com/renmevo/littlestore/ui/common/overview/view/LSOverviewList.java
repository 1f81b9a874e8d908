/*
 * Extends ExpandableListView but returns false from dispatchTouchEvent without calling super, so
 * the list neither handles nor passes on any touch, and its rows never receive touches.
 */
package com.renmevo.littlestore.ui.common.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

public class LSOverviewList extends ExpandableListView {
    public LSOverviewList(Context context) {
        super(context);
    }

    public LSOverviewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSOverviewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
