/*
 * A panel that a subclass fills from a layout resource and that slides in above or below a bar
 * view, over a dimmed full-screen backdrop in the activity's decor view group. show only adds the
 * backdrop and the panel and marks a show as pending. The next onLayout then calls animateIn,
 * which measures positions and starts two animators: one fades the backdrop, one slides the
 * panel's y. dismiss runs the reverse pair. The listener classes set the shown flag, call the
 * delegate and remove the views.
 */
package com.renmevo.common.ui.popupview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renmevo.littlestore.ui.common.LSUIBaseActivity;

public class SFPopupView extends LinearLayout implements View.OnClickListener {
    /**
     * Reference to this panel, used by the listener classes to reach it.
     */
    SFPopupView selfView = this;

    /**
     * Set by the last show call; animateIn reads it to pick a 200 ms or 0 ms duration.
     */
    protected boolean animated = false;
    protected LSUIBaseActivity activity;
    protected View barView;
    protected ViewGroup container;
    protected PopupViewDelegate delegate;
    /**
     * Window y where the panel rests off screen. It stays 0 until the first animateIn computes it,
     * and dismiss slides back to it.
     */
    protected float hiddenY;
    protected boolean ignoreBarViewHeight;
    protected ImageView backdrop;

    protected SFPopupViewShowDirection showDirection;
    protected boolean shown = false;
    /**
     * Window y where the panel rests when shown. animateIn computes it and dismiss starts its
     * slide from it.
     */
    protected float shownY;

    /**
     * Set by show and cleared by animateIn. Only the first layout pass after a show starts
     * animations; later layout passes skip the body.
     */
    protected boolean showPending = false;

    /**
     * getContentViewResID is called here, before any subclass field initializers run, so an
     * override must not depend on subclass fields. The panel and the black backdrop both start
     * fully transparent, and taps on the backdrop reach onClick.
     */
    public SFPopupView(LSUIBaseActivity activity)
    {
        super(activity);
        this.activity = activity;
        this.container = this.activity.getDecorViewGroup();
        LayoutInflater inf = LayoutInflater.from(activity);
        inf.inflate(this.getContentViewResID(), this, true);
        this.setAlpha(0.0f);
        this.backdrop = new ImageView(this.activity);
        this.backdrop.setAlpha(0.0f);
        this.backdrop.setOnClickListener(this);
        // -1 is MATCH_PARENT for both sides, so the backdrop covers the whole decor view and
        // catches taps outside the panel.
        this.backdrop.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.backdrop.setBackgroundColor(Color.rgb(0, 0, 0));
    }

    private void animateIn() {
        int offstet;

        if (this.showPending) {
            this.showPending = false;
            activity.popupView = selfView;
            int[] imageOrigin = new int[2];
            this.barView.getLocationInWindow(imageOrigin);
            // setBarView and setShowDirection must be called before show, since barView is used
            // without a check. A null direction takes the from-bottom branch.
            if (this.showDirection == SFPopupViewShowDirection.SFPopupViewShowDirectionFromTop) {
                offstet = this.ignoreBarViewHeight ? 0 : this.barView.getMeasuredHeight();
            } else {
                offstet = this.ignoreBarViewHeight ? this.barView.getMeasuredHeight() : 0;
            }
            int measuredHeight = this.getMeasuredHeight();
            int[] pos = new int[2];
            this.getLocationInWindow(pos);
            int containerHeight = this.container.getMeasuredHeight();

            // Example, from top: bar at y 100 with height 48 and panel height 300 give hiddenY
            // -300 and shownY 148, so the panel's top meets the bar's bottom. From bottom: bar at
            // y 1000 gives shownY 700, with the panel's bottom at the bar's top, and hiddenY is
            // the container height.
            this.hiddenY = this.showDirection == SFPopupViewShowDirection.SFPopupViewShowDirectionFromTop ? (float)-measuredHeight : (float)containerHeight;
            this.shownY = this.showDirection == SFPopupViewShowDirection.SFPopupViewShowDirectionFromTop ? (float)(offstet + imageOrigin[1]) : (float)((offstet + imageOrigin[1]) - measuredHeight);


            // The fade runs 0 to 1. ShowAnimationListener makes the panel opaque when it starts
            // and sets shown when it ends. ShowFadeListener maps each value to a backdrop alpha
            // from 0 to 0.5.
            final ValueAnimator va = ObjectAnimator.ofFloat(0.0f, 1.0f);

            int mDuration = (animated ? 200 : 0); //animation duration
            va.setDuration(mDuration);

            va.setInterpolator(new AccelerateInterpolator());

            va.setRepeatCount(0);

            va.addListener(new ShowAnimationListener(this));


            va.start();

            va.addUpdateListener(new ShowFadeListener(this));

            // Slides the panel's y property from hiddenY to shownY over the same duration.
            // ShowDelegateListener makes the panel visible at the start and calls delegate.onShown
            // at the end.
            ValueAnimator slideAnim = ObjectAnimator.ofFloat(selfView, "y", (float)this.hiddenY, (float)this.shownY);
            mDuration = (animated ? 200 : 0); //animation duration
            slideAnim.setDuration(mDuration);

            slideAnim.setInterpolator(new LinearInterpolator());

            slideAnim.setRepeatCount(0);

            slideAnim.addListener(new ShowDelegateListener(this));

            slideAnim.start();
        }
    }

    /**
     * Null-safe helper: dismisses with animation only when the view exists and its shown flag is
     * set.
     */
    public static void dismissViewIfShown(SFPopupView view) {
        if ((view != null) && (view.isPopupShown())) {
            view.dismissIfShown();
        }
    }
    public static boolean isViewShown(SFPopupView view) {
        return (view != null) && view.isPopupShown();
    }

    /**
     * Removing each view before adding it again keeps one copy of each, with the panel stacked
     * above the backdrop. -2 is WRAP_CONTENT, so the panel's measured height is its content
     * height. show does not check shown, so calling it again restarts the sequence on the next
     * layout.
     */
    public void show(boolean animated) {
        activity.popupView = this;
        this.showPending = true;
        this.animated = animated;
        this.container.removeView(this.backdrop);
        this.container.addView(this.backdrop, new ViewGroup.LayoutParams(-1, -1));
        this.container.removeView(this);
        this.container.addView(this, new ViewGroup.LayoutParams(-1, -2));
        this.requestLayout();
    }
    /**
     * Unlike dismissIfShown, this does not check shown. The fade runs 1 to 0 through
     * HideFadeListener. The slide runs from shownY to hiddenY and ends in HideAnimationListener,
     * which detaches both views.
     */
    public void dismiss(boolean animated) {
        final ValueAnimator va = ObjectAnimator.ofFloat(1.0f, 0.0f);

        int mDuration = (animated ? 200 : 0); //animation duration
        va.setDuration(mDuration);

        va.setInterpolator(new AccelerateInterpolator());

        va.setRepeatCount(0);

        va.addListener(new HideStartListener(this));

        va.start();

        va.addUpdateListener(new HideFadeListener(this));

        ValueAnimator slideAnim = ObjectAnimator.ofFloat(selfView, "y", this.shownY, this.hiddenY);
        mDuration = (animated ? 200 : 0); //animation duration
        slideAnim.setDuration(mDuration);

        slideAnim.setInterpolator(new AccelerateInterpolator());

        slideAnim.setRepeatCount(0);

        slideAnim.addListener(new HideAnimationListener(this));

        slideAnim.start();
    }

    /**
     * Hook consulted by showIfAllowed; the base allows every show.
     */
    protected boolean canShow() {
        return true;
    }
    public void onAfterShow() {
    }
    public View getBarView() {
        return this.barView;
    }
    public int getContentViewResID() {
        return -1;
    }
    public PopupViewDelegate getDelegate() {
        return this.delegate;
    }
    public SFPopupViewShowDirection getShowDirection() {
        return this.showDirection;
    }
    public void onBeforeShow() {
    }
    /**
     * Runs onBeforeShow then onAfterShow, in that order; both are empty in the base.
     */
    public void runShowHooks() {
        this.onBeforeShow();
        this.onAfterShow();
    }
    /**
     * shown turns true only when the show fade animator ends, so a toggle made during the slide-in
     * takes the show branch.
     */
    public void toggle() {

        if (this.shown) {
            this.dismissIfShown();
        } else {
            this.showIfAllowed();
        }
    }
    public void showIfAllowed() {
        if (this.canShow()) {
            this.show(true);
        }
    }
    public void dismissIfShown() {
        if (this.shown) {
            this.dismiss(true);
        }
    }
    public boolean isPopupShown() {
        return this.shown;
    }

    /**
     * Only the backdrop registers this listener, so a tap outside the panel dismisses it once it
     * is shown.
     */
    @Override
    public void onClick(View v) {
        this.dismissIfShown();
    }

    /**
     * Runs after show's requestLayout, so measured sizes and window positions are known when
     * animateIn reads them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        this.animateIn();
    }

    public void setBarView(View barView) {
        this.barView = barView;
    }
    public void setDelegate(PopupViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setIgnoreBarViewHeight(boolean ignore) {
        this.ignoreBarViewHeight = ignore;
    }
    public void setShowDirection(SFPopupViewShowDirection direction) {
        this.showDirection = direction;
    }
}
