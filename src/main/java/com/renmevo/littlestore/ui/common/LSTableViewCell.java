/*
 * Base class for form-style table cells. Each constructor inflates a layout chosen by the subclass
 * into the cell, binds the icon, title, value and arrow views, applies styled XML attributes, and
 * takes the BizManager singleton before the afterInit hook runs. Subclasses plug in through the
 * resource-id getters and through onRefreshData and onRefreshView, which refresh runs in that
 * order. setFragment derives the hosting activity, context and fragment manager, and
 * LSCellFocusTask lets a selected cell drop focus after a delay.
 */
package com.renmevo.littlestore.ui.common;

import android.app.FragmentManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.ui.common.edit.cell.CellActionListener;
import com.tableview.indexpath.IndexPath;

public abstract class LSTableViewCell extends LinearLayout {
    protected ImageView ivIcon;
    protected ImageView ivArrow;
    protected TextView tvTitle;
    protected View tvValue;

    protected LSFragment fragment;
    protected LSUIBaseActivity activity;
    protected FragmentManager fragmentManager;
    protected Context context;

    protected boolean groupItem = false;
    protected boolean allowShowIcon;
    protected boolean hideIconAllowPlaceholder;

    protected IndexPath indexPath;

    protected CellActionListener delegate;
    protected InputMethodManager inputMethodManager;

    public BizManager dataManager;

    protected Object data;

    public LSTableViewCell(Context context) {
        super(context);

        initView(context, null, 0);
    }

    public LSTableViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs, 0);
    }

    public LSTableViewCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs, defStyle);
    }

    /**
     * This runs from every constructor, so subclass overrides such as getViewResId execute before
     * the subclass's own field initializers. Views are bound before applyAttributes because it
     * sets the title and icon on them.
     */
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, getViewResId(), this);

        bindViews();

        // applyAttributes reads by position, so the order of the array from getAttributesResId
        // defines indexes 0 to 3.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, getAttributesResId(), defStyle, 0);
        applyAttributes(typedArray);
        typedArray.recycle();

        initDataManager();

        afterInit();
    }

    /**
     * Both icon flags are set before setIconResId because it reads them; an icon attribute of 0
     * falls back to getDefaultIconResId, and a missing title passes null to setTitle.
     */
    protected void applyAttributes(TypedArray typedArray) {
        setAllowShowIcon(typedArray.getBoolean(0, false));
        setHideIconAllowPlaceholder(typedArray.getBoolean(1, false));

        int defaultIconResId = getDefaultIconResId();
        int iconResId = typedArray.getResourceId(2, 0);
        setIconResId(iconResId > 0 ? iconResId : defaultIconResId);
        setTitle(typedArray.getString(3));
    }

    protected void initDataManager() {
        dataManager = BizManager.getInstance();
    }

    protected void afterInit() {

    }

    /**
     * Data is refreshed first, so onRefreshView sees the values that onRefreshData loaded.
     */
    public void refresh() {
        onRefreshData();
        onRefreshView();
    }

    protected void onRefreshData() {

    }

    protected void onRefreshView() {

    }

    protected void bindViews() {
        ivIcon = (ImageView) findViewById(getIvIconResId());
        tvTitle = (TextView) findViewById(getTvTitleResId());
        tvValue = findViewById(getTvValueResId());
        ivArrow = (ImageView) findViewById(getIvArrowResId());
    }

    public boolean isGroupItem() {
        return groupItem;
    }

    protected int[] getAttributesResId() {
        return null;
    }

    protected int getCellHeight() {
        return  AppHelper.dpToPx(getContext(), 150.0F);
    }

    public Object getData() {
        return data;
    }

    protected int getDefaultIconResId() {
        return 0;
    }

    public CellActionListener getDelegate() {
        return delegate;
    }

    public LSFragment getFragment() {
        return fragment;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public IndexPath getIndexPath() {
        return indexPath;
    }

    public boolean getIsProCell() {
        return false;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    protected int getIvArrowResId() {
        return R.id.ivArrow;
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    protected int getIvIconResId() {
        return R.id.ivIcon;
    }

    public String getTitle() {
        // Depends on bindViews having found the title view; if none was bound this throws
        // NullPointerException.
        return tvTitle.getText().toString();
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    protected int getTvTitleResId() {
        return R.id.tvTitle;
    }

    protected int getTvValueResId() {
        return 0;
    }

    protected int getViewResId() {
        return 0;
    }

    public void enableFocus() {
        // A cell that already has focus is left alone. Otherwise the cell becomes focusable, in
        // touch mode too, before it requests focus, because requestFocus does nothing on a view
        // that can't take focus.
        if(!isFocused()) {
            setFocusable(true);
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }

    public void disableFocus() {
        clearFocus();
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    public void disableFocusIfSelected() {
        // Only a selected cell schedules the change. The Handler binds to the calling thread's
        // Looper, so call this on the UI thread; disableFocus then runs about 500 ms later.
        if (isSelected()) {
            Handler handler = new Handler();
            handler.postDelayed(new LSCellFocusTask(this), 500);
        }
    }
    public void setAllowShowIcon(boolean allowShowIcon) {
        this.allowShowIcon = allowShowIcon;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDelegate(CellActionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void setFragment(LSFragment fragment) {
        // The fragment is stored even when null. activity, context and fragmentManager change only
        // when the fragment is attached to an activity, and that activity must be an
        // LSUIBaseActivity or the cast throws.
        this.fragment = fragment;

        if (this.fragment != null) {
            activity = (LSUIBaseActivity) fragment.getActivity();

            if (activity != null) {
                context = activity.getBaseContext();
                fragmentManager = activity.getFragmentManager();
            }
        }
    }

    public void setHideIconAllowPlaceholder(boolean hideIconAllowPlaceholder) {
        this.hideIconAllowPlaceholder = hideIconAllowPlaceholder;
    }

    public void setIconResId(int resId) {
        // Icons allowed with resId above 0 shows that image; icons allowed with resId 0 leaves the
        // view as it is; icons not allowed hides it, keeping its space (INVISIBLE) only when
        // hideIconAllowPlaceholder is set.
        if (ivIcon != null) {
            if (allowShowIcon) {
                if (resId > 0) {
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(resId);
                }
            } else {
                ivIcon.setVisibility(hideIconAllowPlaceholder ? INVISIBLE : GONE);
            }
        }
    }

    public void setIndexPath(IndexPath indexPath) {
        this.indexPath = indexPath;
    }

    public void setIsGroupItem(boolean groupItem) {
        this.groupItem = groupItem;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
