/*
 * A bottom-aligned panel tied to an anchor text view, whose contents a delegate fills in through a
 * shared data map. A subclass supplies the layout by overriding getViewResId. setupViews inflates
 * that layout, finds the screen's root scroll view, wires the manage and complete buttons and runs
 * a first refresh. Each refresh lets the delegate's onRefresh sync the text view and the map, then
 * hides the panel. The getters report window y positions of the content view, the scroll view, the
 * anchor and the anchor's parent.
 */
package com.renmevo.common.ui.slidePopupView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.ui.common.LSUIBaseActivity;

import java.util.HashMap;

public class SFSlidePopupView extends LinearLayout {
    protected View contentView;
    /**
     * Raw map passed to the delegate on every onRefresh and onManage call. This class never reads
     * or writes it itself.
     */
    protected HashMap data = new HashMap();
    protected SlidePopupDelegate delegate;
    protected LinearLayout optionBar;
    protected boolean pending;
    protected int selectedIndex = 0;
    protected Button manageButton;
    protected Button completeButton;
    protected Activity parentActivity;
    protected LSUIBaseActivity bindParent;
    protected ScrollView rootScrollView;
    protected TextView textView;

    protected SFSlidePopupView selfView = this;

    /**
     * anchor must be a TextView, or the cast throws a ClassCastException. Nothing is inflated
     * until setupViews runs.
     */
    public SFSlidePopupView(LSUIBaseActivity parent, View anchor, SlidePopupDelegate delegate) {
        super(parent);
        this.bindParent = parent;
        this.textView = (TextView) anchor;
        this.delegate = delegate;
    }

    public void onLoad() {
    }

    /**
     * Returns early, leaving the panel empty, when the parent, anchor or delegate is null or
     * getViewResId is negative, as the base -1 is.
     */
    public void setupViews() {
        if (this.bindParent == null) {
            return;
        }
        if (this.textView == null) {
            return;
        }
        if (this.delegate == null) {
            return;
        }
        int rootViewResId = this.getViewResId();
        if (rootViewResId < 0) {
            return;
        }
        LayoutInflater inf = LayoutInflater.from(this.bindParent);
        inf.inflate(rootViewResId, this, true);

        Activity thisParent = this.bindParent;
        // Any exception from getParent is ignored, leaving parentActivity null. The parent
        // activity's svRoot is preferred, and this activity's own svRoot is the fallback.
        try {
            this.parentActivity = thisParent.getParent();
        } catch (Exception ex) {
        }
        if (this.parentActivity != null) {
            this.rootScrollView = ((ScrollView) this.parentActivity.findViewById(R.id.svRoot));
        }
        if (this.rootScrollView == null) {
            this.rootScrollView = ((ScrollView) thisParent.findViewById(R.id.svRoot));
        }
        // Everything below needs both the root scroll view and a swnd view found from the root
        // view. Without either one, no listeners are set and no first refresh runs.
        if (this.rootScrollView != null) {
            this.contentView = this.getRootView().findViewById(R.id.swnd);
            if (this.contentView != null) {
                this.rootScrollView.setVerticalScrollBarEnabled(false);
                ((LinearLayout) this.findViewById(R.id.wheelContainer)).setOnClickListener(new WheelClickListener(this));
                // The option bar is optional. When present, its layout must also hold btnManage
                // and btnComplete, since they are used without a null check.
                this.optionBar = ((LinearLayout) this.findViewById(R.id.llSlideDialogOptBar));
                if (this.optionBar != null) {
                    this.manageButton = ((Button) this.findViewById(R.id.btnManage));
                    this.manageButton.setOnClickListener(new ManageClickListener(this));
                    this.completeButton = ((Button) this.findViewById(R.id.btnComplete));
                    this.completeButton.setOnClickListener(new CompleteClickListener(this));
                }
                // 80 is Gravity.BOTTOM, so the children stack at the panel's bottom.
                this.setGravity(80);
                this.refresh();
            }
        }
    }

    protected void beforeRefresh() {
    }

    protected void afterManage() {
    }

    /**
     * Refreshes first, so onCompleted runs after the delegate has synced the text view and data
     * map.
     */
    public void complete() {
        this.refresh();
        this.onCompleted();
    }

    protected void onCompleted() {
    }

    /**
     * The delegate must be non-null here; setupViews checks this before its own first call. The
     * panel ends INVISIBLE, which keeps its layout space.
     */
    public void refresh() {
        this.pending = false;
        this.beforeRefresh();
        this.delegate.onRefresh(this.selfView, this.textView, this.data);
        this.setVisibility(View.INVISIBLE);
    }
    public LSUIBaseActivity getBindParent() {
        return this.bindParent;
    }
    /**
     * Needs the contentView found by setupViews; returns its top y in window coordinates.
     */
    public int getContentViewY() {
        int[] pos = new int[2];
        this.contentView.getLocationInWindow(pos);
        return pos[1];
    }
    public int getRootScrollViewResId() {
        return -1;
    }
    public int getScrollViewY() {
        int[] pos = new int[2];
        this.rootScrollView.getLocationInWindow(pos);
        return pos[1];
    }
    public ScrollView getSvRoot() {
        return this.rootScrollView;
    }
    /**
     * Returns 0 when the anchor has no parent, the same fallback getTextViewParentY uses for its
     * y.
     */
    public int getTextViewParentHeight() {
        View tvParent = (View) this.textView.getParent();
        return tvParent != null ? tvParent.getMeasuredHeight() : 0;
    }
    public int getTextViewParentY() {
        View tvParent = (View) this.textView.getParent();
        int top = 0;
        if (tvParent != null) {
            int[] pos = new int[2];
            tvParent.getLocationInWindow(pos);
            top = pos[1];
        }
        return top;
    }
    public int getTextViewY() {
        int[] pos = new int[2];
        this.textView.getLocationInWindow(pos);
        return pos[1];
    }
    protected int getViewResId() {
        return -1;
    }
}
