/*
 * Feeds the guide pages to a ViewPager. Each page is a View from the list that LSGuideActivity
 * shares with this adapter: it is added to the pager when instantiated, removed when destroyed,
 * and returned as its own key, which isViewFromObject compares by identity. Whenever the final
 * page is instantiated, the pager's ivStart image gets a StartClickListener that leads back to the
 * owning activity.
 */
package com.renmevo.littlestore.ui.guide;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.renmevo.ccqglittlestore.R;

import java.util.List;

class GuidePagerAdapter extends PagerAdapter
{
    /**
     * Read by StartClickListener to reach startMainActivity.
     */
    final LSGuideActivity activity;
    private List guides;
    private Activity hostActivity;

    public GuidePagerAdapter(LSGuideActivity parentActivity, List guideList, Activity hostActivity)
    {
        this.activity = parentActivity;
        this.guides = guideList;
        this.hostActivity = hostActivity;
    }

    @Override
    public int getCount()
    {
        // A null list yields zero pages instead of throwing.
        return guides == null ? 0 : guides.size();
    }

    @Override
    public Object instantiateItem(View arg0, int arg1)
    {
        ((ViewPager) arg0).addView((View) guides.get(arg1), 0);
        // Only for the final index; by now the page has been added, so findViewById on the pager
        // can find its ivStart image.
        if (arg1 == guides.size() - 1)
        {
            ImageView ivStart = (ImageView) arg0.findViewById(R.id.ivStart);
            ivStart.setOnClickListener(new StartClickListener(this));
        }
        return guides.get(arg1);
    }

    @Override
    public void restoreState(Parcelable p, ClassLoader cl)
    {
    }

    @Override
    public void startUpdate(View arg0)
    {
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2)
    {
        ((ViewPager) arg0).removeView((View) guides.get(arg1));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        // Holds because instantiateItem returns the page View itself as the key.
        return arg0 == arg1;
    }

    @Override
    public Parcelable saveState()
    {
        // No state is saved, and restoreState ignores its input to match.
        return null;
    }

    @Override
    public void finishUpdate(View arg0)
    {
    }
}
