/*
 * Base for tab host screens, with the same setup as MWBaseActivity but no activity stack. onCreate
 * grabs the window, stretches it to full size with bottom gravity, then runs initData before
 * initView. A back press first closes the MWSlidePopupView of the activity shown in the current
 * tab; otherwise handleBack always finishes this activity. It keeps its own static session flag
 * but shares MWApp.initialized with MWBaseActivity, so leaving the app from either kind of screen
 * resets the foreground notification.
 */
package com.velmefen.common.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velmefen.common.app.MWApp;
import com.velmefen.common.ui.MWSlidePopupView;

import java.util.List;

/**
 * Tab Activity基类
 *
 */
public class MWTabActivity extends TabActivity {
    protected ViewGroup decorView;

    protected Window window;
    protected Activity parentActivity;
    protected MWTabActivity self = this;

    /**
     * Separate from MWBaseActivity's flag of the same name; each class sets its own on its first
     * onResume and clears it in its onStop when the app is no longer in the foreground.
     */
    private static volatile boolean sessionStarted = false;

    /**
     * 数据初始化
     */
    public void initData(){

    }

    /**
     * UI初始化
     */
    public void initView(){
        // Unlike MWBaseActivity, no nav bar lookup happens here.
        setContentView(getLayoutId());
    }

    /**
     * @return 布局ID
     */
    public int getLayoutId(){
        return 0;
    }

    /**
     * 物理返回，处理操作
     *
     */
    public void handleBack(){
        beforeBack();
        // No root check or double-press exit here: back always finishes this activity once the
        // hook has run.
        this.finish();
    }

    /**
     * 返回事件回调，子类可重写该方法
     */
    public void beforeBack(){}

    /**
     * 应用是否在前台
     * @return
     */
    public boolean isAppForeground() {
        // Same test as MWBaseActivity: only a process named after the package with importance
        // IMPORTANCE_FOREGROUND counts, and a null list means background.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化进入前台回调
     * @return
     */
    public boolean needsForegroundNotify() {
        return false;
    }

    /**
     * 进入前台回调
     */
    public void onEnterForeground(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parentActivity = getParent();

        window = getWindow();
        decorView = (ViewGroup) window.getDecorView();

        /*
     	 * 布局位置属性
     	 */
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        initData();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                //单次执行
                if(event.getRepeatCount() == 0) {
                    // The current tab's content context is cast to MWBaseActivity to reach its
                    // popupView, so each tab must be hosted by an MWBaseActivity; any other
                    // context throws ClassCastException.
                    MWBaseActivity activity = (MWBaseActivity) getTabHost().getCurrentView().getContext();
                    //如果全局滑动手势提示层打开，则关闭之
                    if(MWSlidePopupView.isViewShowing(activity.popupView)){
                        MWSlidePopupView.hideView(activity.popupView);
                    } else { //否则处理物理返回事件
                        // handleBack finishes the tab host itself, not only the activity inside
                        // the current tab.
                        this.handleBack();
                    }

                    handled = true;
                }
                break;
            default:
                break;
        }

        // Only the back key can be handled; every other key, and repeated back events, return
        // false.
        return handled;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!sessionStarted) {
            // Same rule as MWBaseActivity: notify only when the subclass opts in and
            // MWApp.initialized is false, then mark this class's session as started.
            if (needsForegroundNotify() && !MWApp.initialized) {
                onEnterForeground();
            }
            sessionStarted = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the app resets this class's session flag and the shared MWApp.initialized.
        if (!isAppForeground()) {
            sessionStarted = false;
            MWApp.initialized = false;
        }
    }
}
