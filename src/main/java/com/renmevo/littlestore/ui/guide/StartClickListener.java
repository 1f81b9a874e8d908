/*
 * Click handler for the guide's start image: it reaches LSGuideActivity through the adapter's
 * activity field and calls startMainActivity.
 */
package com.renmevo.littlestore.ui.guide;

import android.view.View;

class StartClickListener implements View.OnClickListener
{
    final GuidePagerAdapter adapter;

    StartClickListener(GuidePagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        this.adapter.activity.startMainActivity();
    }
}
