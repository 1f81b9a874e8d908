/*
 * Shows a three-page introductory guide in a ViewPager with a row of dot indicators, and opens the
 * main screen when the start image on the last page is tapped. onCreate inflates the root layout,
 * then initPages builds the page Views and the adapter, and then initDots binds one dot per page;
 * initDots depends on pages already being filled. The current page's dot is disabled and every
 * other dot is enabled, and onPageSelected moves that state as the user swipes.
 */
package com.renmevo.littlestore.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;
import com.renmevo.littlestore.ui.LSUIMainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LSGuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnTouchListener
{
    private ViewPager pager;
    /**
     * Inflated page Views, shared with GuidePagerAdapter; the list's size also sets how many dots
     * are read.
     */
    private List pages;
    private ImageView[] _dots;
    /**
     * Index of the page whose dot is currently disabled.
     */
    private int _currentPage;
    private GuidePagerAdapter adapter;
    protected GestureDetector gestureDetector;
    /**
     * Last page index reported by onPageScrolled.
     */
    int scrollPosition = 0;

    /** 初始化页面 */
    private void initPages()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        pages = new ArrayList();
        pages.add(layoutInflater.inflate(R.layout.ls_guide_1, null));
        pages.add(layoutInflater.inflate(R.layout.ls_guide_2, null));
        pages.add(layoutInflater.inflate(R.layout.ls_guide_3, null));

        // Drawable level for the first page is 1 when activated and 2 otherwise, and each later
        // page adds 10, so the pages get 1, 11, 21 or 2, 12, 22 and each drawable can pick its
        // image by page and activation state.
        int nActivationLevel;
        if (ActivationManager.getInstance().isActivated())
        {
            nActivationLevel = 1;
        }
        else
        {
            nActivationLevel = 2;
        }

        for (Iterator localIterator = pages.iterator(); localIterator.hasNext();)
        {
            View localView = (View)localIterator.next();
            ImageView localImageView = (ImageView)localView.findViewById(R.id.ivGuide);
            localImageView.getDrawable().setLevel(nActivationLevel);
            nActivationLevel += 10;
        }

        // The activity is passed both as the owner reached by the start click and as the host
        // Activity.
        adapter = new GuidePagerAdapter(this, pages, this);
        pager = ((ViewPager)findViewById(R.id.viewpager));
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
    }

    private void initDots()
    {
        // Dots are the first pages.size() children of the ll layout, so that layout must hold at
        // least that many ImageView children.
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.ll);
        _dots = new ImageView[pages.size()];

        for (int i = 0; i < pages.size(); i++)
        {
            _dots[i] = ((ImageView)linearLayout.getChildAt(i));
            _dots[i].setEnabled(true);
        }
        // Starts on page 0 with its dot disabled to mark it as current.
        _currentPage = 0;
        _dots[_currentPage].setEnabled(false);
    }

    final void startMainActivity()
    {
        startActivity(new Intent(this, LSUIMainActivity.class));
        // Finishing removes the guide, so Back from the main screen does not return to it.
        finish();
    }

    private void selectDot(int position)
    {
        // Ignores out-of-range positions and reselection of the current page, so only one dot
        // stays disabled.
        if ((position < 0) || (position > (pages.size() - 1))
                || (_currentPage == position))
        {
            return;
        }
        _dots[position].setEnabled(false);
        _dots[_currentPage].setEnabled(true);
        _currentPage = position;
    }

    @Override
    public void onPageSelected(int arg0)
    {
        selectDot(arg0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        scrollPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The action bar is hidden only when the theme provides one, since getActionBar may return
        // null.
        if (getActionBar() != null)
        {
            getActionBar().hide();
        }
        setContentView(R.layout.ls_guide_root);
        initPages();
        // Must follow initPages, because initDots reads pages.
        initDots();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
