/*
 * Base fragment for the app's screens. Subclasses override hooks such as the layout id, nav bar
 * title, colors, right buttons and the init and refresh steps, and this class wires them into the
 * Fragment lifecycle. onCreate reads the arguments stored earlier by setParams, and onCreateView
 * inflates getViewResId. onActivityCreated then caches the host LSUIActivity, its context and its
 * action bar, and runs initDatas, initOtherDatas, initControls and initOtherControls in that
 * order. Sub fragments leave the action bar alone and keep the host's menu items.
 * startActivityWithFragment puts a configured fragment object into a new activity's extras, which
 * is why the class is Serializable.
 */
package com.renmevo.littlestore.ui.common;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;
import com.readystatesoftware.viewbadger.BadgeView;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.enumtype.LSeDateBarTitleFmt;
import com.renmevo.littlestore.biz.BizManager;
import com.renmevo.littlestore.biz.cache.RefCompare;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class LSFragment extends Fragment implements LSNavBarDelegate, Serializable {

    /**
     * Extras key that setSuccessResultData sets to true in the result intent.
     */
    public static final String RESULT_DATA = "result_data";

    /**
     * Argument bundle keys written by the setParams overloads and read back by getParams.
     */
    protected static final String ID = "id";
    protected static final String DATA = "data";
    protected static final String TYPE = "type";

    /**
     * Hides the soft keyboard for v's window, but only when the input method manager reports that
     * it is active.
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Holds the activity's base context, set in onActivityCreated, so it is null before that
     * callback. getContext returns this field.
     */
    public Context context;
    public BizManager bizApp;
    protected LayoutInflater inflater;
    protected FragmentManager fragmentManager;
    public LSUIActivity activity;
    public ActionBar actionBar;
    public ProgressDialog progressDialog;
    public ActivationManager proVerification;
    /**
     * Snapshot of ActivationManager's update count, taken in initDatas.
     */
    protected int proVersionSwitchCount = 0;

    protected RefCompare refCompare;

    protected boolean hasRefreshData = true;

    /**
     * Returns true in this class, so every fragment reports that it needs a refresh unless a
     * subclass overrides this.
     */
    public boolean checkedRefreshData() { //是否需要被刷新
        return true;
    }

    /**
     * Root view inflated in onCreateView. initControls sets its background, so the view must exist
     * before initControls runs.
     */
    protected ViewGroup view;

    protected DisplayMetrics dm;

    /**
     * The host activity cast in onAttach. It is cleared in onDetach.
     */
    protected LSUIMarker listener;

    protected MenuInflater menuInflater;

    /**
     * When true, initControls skips all action bar setup and onCreateOptionsMenu keeps the
     * existing menu items. It must be set through setSubFragment before onActivityCreated to take
     * effect.
     */
    protected boolean isSubFragment;

    // 页面的执行参数
    public int id;

    /**
     * Together with id and type, this is filled from the argument bundle by getParams during
     * onCreate. type is null when the bundle has no TYPE entry.
     */
    protected Serializable data;

    protected Enum type;
    protected String title;

    protected LSNavBar navBar;
    protected Button navBarTitleButton;

    /**
     * tabIndex and currTabIndex are only stored and returned by this class.
     */
    protected int tabIndex = 0;
    protected int currTabIndex = 0;

    protected Serializable resultData;

    // 列表/图表的日期范围和模式
    public Date beginDate;
    /**
     * Date range used for lists and charts. buildParamsWithTypeAndDates sets it alongside the
     * arguments.
     */
    public Date endDate;
    public int listMode;
    public LSeDateBarTitleFmt dateBarTitleFmt;

    // 点击/添加时打开的页面
    protected LSFragment targetFragment;
    protected LSFragment editFragment;

    @Override
    public void LSNavBarButtonOnClick(LSNavBar bar, View buttonView) {
        // LSNavBar tags its title button 0, so tapping the title calls finish. Tags of right-side
        // buttons match no case and are left to subclass overrides.
        Integer tag = (Integer) buttonView.getTag();
        switch (tag) {
            case 0:
                finish();
                break;
        }
    }

    /**
     * Builds a badge attached to target. The margins, width and height are each passed through
     * AppHelper.dimensionToPx before use, and gavity is a BadgeView position constant.
     */
    public BadgeView buildingBadgeView(Context context, View target, int gavity, int marginX, int marginY, int width, int height, int imgId) {
        BadgeView badge = new BadgeView(context, target);
        badge.setBadgePosition(gavity);
        badge.setBadgeMargin(AppHelper.dimensionToPx(context, marginX), AppHelper.dimensionToPx(context, marginY));
        badge.setWidth(AppHelper.dimensionToPx(context, width));
        badge.setHeight(AppHelper.dimensionToPx(context, height));
        badge.setBackgroundResource(imgId);
        return badge;
    }

    /**
     * Top-right badge with a 5 by 8 margin and a 10 by 10 size, both before conversion, using the
     * badge tip drawable.
     */
    public BadgeView buildingItemBadgeView(Context context, View target) {
        return buildingBadgeView(context, target,
                BadgeView.POSITION_TOP_RIGHT, 5, 8, 10, 10, R.drawable.icon_badge_tip);
    }

    /**
     * Same as the item badge but with a larger 26 by 23 margin.
     */
    public BadgeView buildingOverViewBadgeView(Context context, View target) {
        return buildingBadgeView(context, target,
                BadgeView.POSITION_TOP_RIGHT, 26, 23, 10, 10, R.drawable.icon_badge_tip);
    }

    /**
     * Delegates with a null type, so a null TYPE entry is stored.
     */
    public void buildParamsWithDates(Serializable record, Date beginDate, Date endDate) {
        buildParamsWithTypeAndDates(record, null, beginDate, endDate);
    }

    /**
     * Calls the setParams(Serializable, Enum) overload, whose bundle has no ID entry, so getParams
     * later reads id as 0. The dates go into fields, not into the argument bundle.
     */
    public void buildParamsWithTypeAndDates(Serializable record, Enum type, Date beginDate, Date endDate) {
        setParams(record, type);
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {

    }

    /**
     * Hides the keyboard before the host activity handles back navigation.
     */
    public void finish() {
        this.activity.hideKeyboard();
        this.activity.handleBack();
    }

    protected int getBackgroundColorResId() {
        return R.color.white;
    }

    public BizManager getBizApp() {
        return bizApp;
    }

    public Context getContext() {
        return this.context;
    }

    public int getCurrTabIndex() {
        return currTabIndex;
    }

    public Serializable getData() {
        return this.data;
    }

    public LSeDateBarTitleFmt getDateBarTitleFmt() {
        return dateBarTitleFmt;
    }

    public int getListMode() {
        return listMode;
    }

    public int getMode() {
        return 0;
    }

    /**
     * Opaque ARGB color that setNavBarBackground layers with the bottom drawable. A subclass that
     * returns 0 gets the drawable alone.
     */
    protected int getNavBarBackgroundColor() {
        return 0xfff4f4f4;
    }

    /**
     * Returning null leaves the right container as it is, because LSNavBar.fillContainer returns
     * early on null items.
     */
    protected ArrayList getNavBarRightButtonItems() {
        return null;
    }

    public String getNavBarTitle() {
        return null;
    }

    /**
     * A value of 0 or less makes initControls disable the title button and remove its icon.
     */
    protected int getNavBarTitleButtonIconResId() {
        return R.drawable.icon_nav_bar_back_btn;
    }

    protected int getNavBarTitleColor() {
        return 0xff333333;
    }

    /**
     * Copies id, data and type out of the fragment arguments. With no arguments the fields keep
     * their current values and null is returned. A bundle without an ID key yields id 0.
     */
    protected Bundle getParams() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.id = bundle.getInt(ID);
            this.data = bundle.getSerializable(DATA);
            this.type = (Enum) bundle.getSerializable(TYPE);
        }
        return bundle;
    }

    public ActivationManager getProVerification() {
        return proVerification;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getViewResId() {
        return R.layout.ls_root;
    }

    /**
     * Needs view, activity and actionBar, so it runs only after onCreateView and after
     * onActivityCreated has cached the activity.
     */
    protected void initControls() {
        // nav bar
        if (actionBar != null && !isSubFragment()) {
            if (isHideNavBar()) {
                actionBar.hide();
            } else {
                navBar = new LSNavBar(activity);
                // navBar must be assigned first, because setNavBarBackground does nothing while
                // navBar is null.
                this.setNavBarBackground(getNavBarBackgroundColor());

                // Custom-only display, so the whole bar area is the LSNavBar, stretched to fill
                // it.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setCustomView(navBar, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

                navBarTitleButton = navBar.getTitleButton();
                if (getNavBarTitleButtonIconResId() > 0) {
                    navBarTitleButton.setEnabled(true);
                    navBarTitleButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(getNavBarTitleButtonIconResId()), null, null, null);
                } else {
                    navBarTitleButton.setEnabled(false);
                    navBarTitleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // The text comes from getNavBarTitle, which returns null in this base class.
                navBarTitleButton.setText(getNavBarTitle());
                navBarTitleButton.setTextColor(getNavBarTitleColor());

                navBar.setRightButtonItems(getNavBarRightButtonItems());

                // Routes every nav bar click, including the title's, to LSNavBarButtonOnClick.
                navBar.setDelegate(this);
                actionBar.show();
            }
        }

        // view
        view.setBackgroundResource(getBackgroundColorResId());

        // progress dialog
        progressDialog = new ProgressDialog(this.activity);
        // Created here for each fragment and made non-cancelable. onDestroy dismisses it.
        progressDialog.setCancelable(false);
    }

    /**
     * Runs before initControls so that subclasses can use proVerification while building their
     * controls.
     */
    protected void initDatas() {
        this.proVerification = ActivationManager.getInstance();
        this.proVersionSwitchCount = this.proVerification.getUpdateCount();
    }

    protected void initOtherControls() {

    }

    protected void initOtherDatas() {

    }

    protected boolean isHideNavBar() {
        return false;
    }

    public boolean isSubFragment() {
        return isSubFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast fails unless the host is an LSUIActivity. finish, setSuccessResultData and
        // startActivityWithFragment all use this field.
        this.activity = (LSUIActivity) this.getActivity();
        this.context = this.activity.getBaseContext();
        this.actionBar = this.activity.getActionBar();

        this.dm = AppHelper.getDisplayMetrics2(this.context);
        this.initDatas(); // for init controls
        this.initOtherDatas();
        this.initControls();
        this.initOtherControls();
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement LSUIMarker. Otherwise attaching fails with a
            // ClassCastException that carries a descriptive message.
            listener = (LSUIMarker) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement LSFragmentDelegate");
        }
    }

    /**
     * Default back handling returns true. Subclasses override it to change the result.
     */
    public boolean onBack() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = this.getFragmentManager();

        this.bizApp = BizManager.getInstance();

        // This hook runs before getParams, so id, data and type are not yet read from the
        // arguments when it is called.
        this.onCreateOthers(savedInstanceState);

        this.setHasOptionsMenu(true);

        this.getParams();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        this.menuInflater = menuInflater;

        // A top-level fragment clears items added by others before adding its own. A sub fragment
        // adds to the existing menu.
        if (!isSubFragment)
            menu.clear();
        this.createOptionsMenu(menu, menuInflater);
    }

    protected void onCreateOthers(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;

        // attachToRoot is false because the Fragment framework adds the returned view to container
        // itself.
        view = (ViewGroup) this.inflater.inflate(this.getViewResId(), container, false);

        return view;
    }

    @Override
    public void onDestroy() {
        // The dialog is null if onActivityCreated never ran.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so it is not held after detaching.
        listener = null;
    }

    public void onFragmentResume() {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hook called on every resume. It is empty in this class.
        this.onFragmentResume();
    }

    /**
     * Data is refreshed before controls, so the controls show the new data.
     */
    public void refresh() {
        this.refreshDatas();
        this.refreshControls();
    }

    public void refreshControls() {

    }

    public void refreshDatas() {

    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setDateBarTitleFmt(LSeDateBarTitleFmt dateBarTitleFmt) {
        this.dateBarTitleFmt = dateBarTitleFmt;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    public void setCurrTabIndex(int currTabIndex) {
        this.currTabIndex = currTabIndex;
    }

    protected void setNavBarBackground(int color) {
        // Applies only to top-level fragments once the nav bar exists. The nav bar is made
        // transparent so the action bar background shows through.
        if (actionBar != null && navBar != null && !isSubFragment()) {
            navBar.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            // A color of 0 uses the bottom drawable alone. Otherwise the solid color is drawn
            // first and the bottom drawable is layered over it. Below SDK 11 nothing is set for a
            // non-zero color.
            if (color == 0) {
                actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_bottom));
            } else if (Build.VERSION.SDK_INT >= 11) {
                ColorDrawable top = new ColorDrawable(color);
                Drawable bottom = getResources().getDrawable(R.drawable.actionbar_bottom);
                LayerDrawable backgroundDrawable = new LayerDrawable(new Drawable[]{top, bottom});
                actionBar.setBackgroundDrawable(backgroundDrawable);
            }
        }
    }

    /**
     * Each overload builds a new bundle and replaces the arguments, so calling two overloads in
     * turn keeps only the last one's values.
     */
    public Bundle setParams(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt(ID, id);
        this.setArguments(bundle);

        return bundle;
    }

    /**
     * Builds on setParams(int) and adds data to the same bundle.
     */
    public Bundle setParams(int id, Serializable data) {
        Bundle bundle = this.setParams(id);
        if (bundle != null) {
            bundle.putSerializable(DATA, data);
        }
        return bundle;
    }

    public Bundle setParams(int id, Serializable data, Enum type) {
        Bundle bundle = this.setParams(id, data);
        if (bundle != null) {
            bundle.putSerializable(TYPE, type);
        }
        return bundle;
    }

    public Bundle setParams(int id, Enum type) {
        Bundle bundle = this.setParams(id);
        if (bundle != null) {
            bundle.putSerializable(TYPE, type);
        }
        return bundle;
    }

    /**
     * This bundle has no ID entry, so getParams sets id to 0.
     */
    public Bundle setParams(Serializable data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        this.setArguments(bundle);

        return bundle;
    }

    public Bundle setParams(Serializable data, Enum type) {
        Bundle bundle = this.setParams(data);
        if (bundle != null) {
            bundle.putSerializable(TYPE, type);
        }
        return bundle;
    }

    public void setSubFragment(boolean isSubFragment) {
        this.isSubFragment = isSubFragment;
    }

    /**
     * Sets the host activity's result to RESULT_OK with RESULT_DATA set to true, so the fragment
     * that launched this screen through startActivityWithFragment can read it.
     */
    protected void setSuccessResultData() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_DATA, true);
        intent.putExtras(bundle);
        this.activity.setResult(Activity.RESULT_OK, intent);
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void showHint(String msg) {
        ToastUtils.showToast(this.activity, msg);
    }

    public void startActivityWithFragment(LSFragment fragment) {
        startActivityWithFragment(fragment, 0, null, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT);
    }

    public void startActivityWithFragment(LSFragment fragment, int requestCode) {
        startActivityWithFragment(fragment, requestCode, null, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT);
    }

    public void startActivityWithFragment(LSFragment fragment, int requestCode, Class activityClass) {
        startActivityWithFragment(fragment, requestCode, activityClass, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT);
    }

    /**
     * Does nothing when fragment is null. The fragment object and its argument bundle go into the
     * extras under "fragment" and "params", and a null activityClass means LSUIActivity. The
     * shorter overloads pass requestCode 0. Starting from this fragment routes the result to its
     * onActivityResult, which is empty in this class.
     */
    public void startActivityWithFragment(LSFragment fragment, int requestCode, Class activityClass, LSActivityAnimationType animationType) {
        if (fragment != null) {
            Class startClass = activityClass == null ? LSUIActivity.class : activityClass;

            Intent intent = new Intent();
            intent.setClass(context, startClass);

            Bundle bundle = new Bundle();
            bundle.putSerializable("fragment", fragment);
            bundle.putBundle("params", fragment.getArguments());
            intent.putExtras(bundle);

            this.startActivityForResult(intent, requestCode);

            this.activity.applyActivityAnimation(animationType);
        }
    }

    public void startActivityWithFragment(LSFragment fragment, Class activityClass) {
        startActivityWithFragment(fragment, 0, activityClass, LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT);
    }

    public void startActivityWithFragment(LSFragment fragment, Class activityClass, LSActivityAnimationType animationType) {
        startActivityWithFragment(fragment, 0, activityClass, animationType);
    }
}
