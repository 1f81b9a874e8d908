/*
 * ViewPager subclass that adds no behaviour; its two constructors only pass their arguments to
 * ViewPager.
 */
package com.renmevo.littlestore.ui.common.list;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LSViewPager extends ViewPager {

    public LSViewPager(Context context) {
        super(context);
    }

    public LSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
