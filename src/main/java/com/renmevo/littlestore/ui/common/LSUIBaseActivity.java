/*
 * Base activity that registers each instance with SFActivityManager, unpacks an optional
 * serialized fragment and its params from the launching Intent, and builds the content view and a
 * custom LSNavBar action bar. Back presses go through onKeyDown, which first dismisses a shown
 * popup, and then handleBack, which asks the hosted fragment. handleBack either finishes with a
 * slide animation or, when exitOnBack is set, needs a second press within exitIntervalMillis to
 * exit the app. It also finishes on nav bar clicks and offers immediate and delayed keyboard
 * helpers.
 */
package com.renmevo.littlestore.ui.common;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.velmefen.common.ui.ToastUtils;
import com.velmefen.common.utils.AppHelper;
import com.renmevo.ccqglittlestore.R;
import com.renmevo.common.ui.popupview.SFPopupView;
import com.renmevo.common.utils.SFActivityManager;
import com.renmevo.littlestore.biz.pro.verfication.ActivationManager;

import java.util.ArrayList;

public class LSUIBaseActivity extends Activity implements LSNavBarDelegate {
    public SFPopupView popupView;

    protected boolean exitOnBack;
    protected InputMethodManager inputMethodManager;
    protected Activity parentActivity;
    protected FragmentManager fragmentManager;
    protected ViewGroup decorView;

    protected LSFragment fragment;

    /**
     * The window, in milliseconds, in which a second back press exits when exitOnBack is set.
     */
    protected long exitIntervalMillis = 2000;
    protected long lastBackTime = 0;

    protected ActionBar actionBar;
    protected LSNavBar navBar;
    protected Window window;

    protected ActivationManager proVerification;
    protected int proStatus;

    @Override
    public void LSNavBarButtonOnClick(LSNavBar navBar, View v) {
        // Finishes for any nav bar button, whichever view was clicked.
        finish();
    }

    /**
     * FROM_RIGHT_TO_LEFT, and any type without a case, keep the right-in, left-out defaults.
     */
    protected void applyActivityAnimation(LSActivityAnimationType type) {
        int enterAnim = R.anim.anim_right_slide_in;
        int exitAnim = R.anim.anim_left_slide_out;

        switch (type) {
            case LS_ACTIVITY_ANIMATION_TYPE_FROM_LEFT_TO_RIGHT:
                enterAnim = R.anim.anim_left_slide_in;
                exitAnim = R.anim.anim_right_slide_out;
                break;
            case LS_ACTIVITY_ANIMATION_TYPE_FROM_BOTTOM_TO_TOP:
                enterAnim = R.anim.anim_bottom_slide_in;
                exitAnim = R.anim.anim_top_slide_out;
                break;
            case LS_ACTIVITY_ANIMATION_TYPE_FROM_TOP_TO_BOTTOM:
                enterAnim = R.anim.anim_top_slide_in;
                exitAnim = R.anim.anim_bottom_slide_out;
                break;
        }

        overridePendingTransition(enterAnim, exitAnim);
    }

    public void applyExitAnimation() {
        // Uses the same pair as the FROM_LEFT_TO_RIGHT case, so closing reverses the default
        // opening slide.
        overridePendingTransition(R.anim.anim_left_slide_in, R.anim.anim_right_slide_out);
    }

    public void applyRightToLeftAnimation() {
        applyActivityAnimation(LSActivityAnimationType.LS_ACTIVITY_ANIMATION_TYPE_FROM_RIGHT_TO_LEFT);
    }

    public boolean canGoBack() {
        // With no hosted fragment, back is always allowed; otherwise the fragment's onBack
        // decides, and true means proceed.
        return fragment == null ? true : fragment.onBack();
    }

    protected int getLayoutResId() {
        return 0;
    }

    public ViewGroup getDecorViewGroup() {
        return (ViewGroup)(getWindow().getDecorView());
    };

    public void handleBack() {
        if (canGoBack()) {
            if (exitOnBack) {
                long currTime = System.currentTimeMillis();
                // Example with the 2000 ms window: a press at time 10000 shows the hint and
                // records 10000; a press at 11500 then exits, but one at 12500 shows the hint
                // again. lastBackTime starts at 0, so the first press always shows the hint.
                if (currTime - lastBackTime < exitIntervalMillis) {
                    SFActivityManager.exitApp();
                } else {
                    onBeforeExit();

                    ToastUtils.showToast(this, getString(R.string.exit_app_hint));
                    lastBackTime = currTime;
                }
            } else {
                // The screen is removed from SFActivityManager before it finishes, and then the
                // reverse slide plays.
                SFActivityManager.removeActivity();
                finish();
                applyExitAnimation();
            }
        }
    }

    protected void onBeforeExit() {
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view or no window token there is no keyboard target, so nothing happens.
        if (focus == null || focus.getWindowToken() == null) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void initVerification() {
        proVerification = ActivationManager.getInstance();
        proStatus = proVerification.getUpdateCount();
    }

    public void initNavBar() {
        // Skipped when the window has no action bar or when a fragment is hosted, so screens that
        // host a fragment get no LSNavBar here.
        if (actionBar == null || fragment != null) return;

        boolean isHidden = isNavBarHidden();
        if (isHidden) {
            actionBar.hide();
        } else {
            navBar = new LSNavBar(this);

            Drawable drawable = getResources().getDrawable(getNavBarBackground());
            actionBar.setBackgroundDrawable(drawable);

            actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(navBar, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

            Button titleButton = navBar.getTitleButton();
            // The back icon is drawn left of the title only for a resource id above 0, so
            // returning 0 shows none.
            if (getNavBarBackIcon() > 0) {
                titleButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(getNavBarBackIcon()), null, null, null);
            }

            titleButton.setText(getNavBarTitle());
            titleButton.setTextColor(getNavBarTitleColor());

            navBar.setRightButtonItems(getRightButtonItems());
            navBar.setDelegate(this);

            actionBar.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed  = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first event of a held back key counts; other keys and repeats return
                // false without calling the superclass.
                if(event.getRepeatCount() == 0) {
                    if (SFPopupView.isViewShown(popupView)) {
                        SFPopupView.dismissViewIfShown(popupView);
                    } else {
                        // 处理返回按钮
                        handleBack();
                    }

                    consumed = true;
                }
                break;
        }

        return consumed;
    }

    protected int getNavBarBackIcon() {
        return R.drawable.icon_nav_bar_back_btn;
    }

    protected int getNavBarBackground() {
        return R.drawable.actionbar_bottom;
    }

    protected String getNavBarTitle() {
        return AppHelper.getString2(R.string.app_name);
    }

    protected int getNavBarTitleColor() {
        return 0xff333333;
    }

    protected ArrayList getRightButtonItems() {
        return null;
    }

    protected boolean isNavBarHidden() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SFActivityManager.addActivity(this);
        this.parentActivity = getParent();

        window = this.getWindow();
        decorView = (ViewGroup)window.getDecorView();
        actionBar = this.getActionBar();

        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        fragmentManager = getFragmentManager();

        // Reads the keys written by LSUIActivity.startFragmentActivity. The fragment must be
        // restored before setupContentView, because initNavBar and the subclass use it to choose
        // between building the nav bar and adding the fragment.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fragment = (LSFragment) bundle.getSerializable("fragment");

            if (fragment != null) {
                Bundle params2 = bundle.getBundle("params");
                fragment.setArguments(params2);
            }
        }

        // proStatus keeps ActivationManager's update count, taken once per creation.
        initVerification();

        setupContentView();
    }

    protected void onDestroy() {
        super.onDestroy();

        ToastUtils.inform();
    }

    protected void onStart() {
        super.onStart();
    }

    public void setupContentView() {
        setContentView(getLayoutResId());
        initNavBar();
    }

    public void showKeyboard(EditText editText) {
        // The field is made focusable and focused first, because the input method attaches to the
        // focused view.
        editText.setFocusable(true);
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, 0);
    }

    public void showKeyboardDelayed(EditText editText) {
        // The Handler uses the calling thread's Looper, so call this from the UI thread;
        // LSKeyboardTask calls showKeyboard about 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new LSKeyboardTask(this, editText), 500);
    }

}
