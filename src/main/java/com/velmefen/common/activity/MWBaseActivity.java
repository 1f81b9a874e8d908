/*
 * Base screen for the app. onCreate registers the activity on the shared ActivityStack, stretches
 * the window to full size with bottom gravity, then runs initData before initView so subclasses
 * can prepare data before the layout is built. Subclasses plug in through hooks such as
 * getLayoutId, getNavBarId, getMenuTargetClass, beforeBack and onEnterForeground. A back press
 * first closes an open MWSlidePopupView; otherwise handleBack pops and finishes the screen, or on
 * a root screen asks for a second press within two seconds before finishing everything and killing
 * the process.
 */
package com.velmefen.common.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.velmefen.common.R;
import com.velmefen.common.app.ActivityStack;
import com.velmefen.common.app.MWApp;
import com.velmefen.common.ui.MWNavBar;
import com.velmefen.common.ui.MWSlidePopupView;
import com.velmefen.common.ui.ToastUtils;

import java.util.List;

/**
 * Activity基类
 *
 */
public class MWBaseActivity extends Activity {
    /**
     * Taken from getParent() in onCreate; it stays null unless this activity is embedded in a
     * parent such as a tab host.
     */
    protected Activity parentActivity;
    protected MWBaseActivity self = this;

    protected Window window;
    protected ViewGroup decorView;
    //顶部导航栏
    protected MWNavBar navBar;
    //输入法管理器
    protected InputMethodManager inputMethodManager;
    //全局手势动画View
    public MWSlidePopupView popupView;

    //Activity堆栈
    protected ActivityStack activityStack;
    //是否是根Activity
    protected boolean isRoot;

    //连按两次退出时间间隔(ms)
    private long exitInterval = 2 * 1000;
    //上次按退出的时间(ms格式)
    private long lastBackTime = 0;

    /**
     * Shared by every MWBaseActivity instance: set on the first onResume of a session and cleared
     * in onStop once no foreground process of this package is found, so the foreground check in
     * onResume runs once per session.
     */
    private static volatile boolean sessionStarted = false;

    /**
     * 布局ID
     */
    protected int getLayoutId(){
        // The default 0 names no layout; subclasses return their layout resource here because
        // initView passes it straight to setContentView.
        return 0;
    }

    /**
     * 数据初始化
     */
    public void initData(){

    }

    /**
     * UI初始化
     */
    public void initView(){
        setContentView(getLayoutId());
        // If the view found under the nav bar ID is not an MWNavBar, the ClassCastException is
        // swallowed and navBar stays null.
        try {
            navBar = (MWNavBar) findViewById(getNavBarId());
        } catch (Exception e){

        }
    }

    /**
     * @return 返回顶部导航View的ID
     */
    public int getNavBarId(){
        return  -1;
    }

    /**
     * 返回搜索键对应的要跳转到的Activity的Class。如果不需要跳转，返回null
     * @return
     */
    public Class getMenuTargetClass(){
        return null;
    }

    /**
     * 物理返回，处理操作(根Activity处理两次返回功能，一般Activity直接退出)
     */
    public void handleBack(){
        // The hook runs before either branch, so it also fires on the first press of a root screen
        // that only shows the exit hint.
        beforeBack();
        // Worked example: lastBackTime starts at 0, so a press at 10000 ms differs by at least
        // 2000, shows the hint and stores 10000. A press at 11500 then differs by 1500, under
        // exitInterval, so every stacked activity is finished and the process is killed. A press
        // at 13000 instead would only show the hint again.
        if(isRoot){//根Activity
            // 将当前的系统时间赋给currentTime
            long currentTime = System.currentTimeMillis();
            // 如果该次按返回键的时间与上次的时间的间隔大于2000ms就认为不是误操作
            if (currentTime - lastBackTime >= exitInterval) {
                // 并提供一个Toast提示框，
                ToastUtils.showToast(this, getString(R.string.exit_app_hint));
                // 记录这一次系统的时间为上次按返回键的时间
                lastBackTime = currentTime;
            }else{//如果两次按返回键的时间间隔小于2000ms就退出
                //finish掉所有Activity
                activityStack.finishAll();
                //销毁整个进程
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } else {//一般Activity，直接finish即可
            // Pops this screen off the shared stack that onCreate pushed it onto, then closes it.
            activityStack.popActivity();

            finish();
        }
    }

    /**
     * 返回事件回调，子类可重写该方法
     */
    public void beforeBack(){

    }

    /**
     * 进入前台回调
     */
    public void onEnterForeground(){

    }

    /**
     * 应用是否在前台
     * @return
     */
    public boolean isAppForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // A null process list counts as background, which makes onStop end the session.
        if (appProcesses == null) {
            return false;
        }
        // Returns true only for a process whose name equals the package name and whose importance
        // is exactly IMPORTANCE_FOREGROUND; any other importance counts as background.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each instance registers itself on the app-wide stack here, which is what lets a root
        // screen's double back press finish all of them through finishAll.
        activityStack = MWApp.getActivityStack();
        activityStack.pushActivity(this);
        parentActivity = getParent();

        window = getWindow();
        decorView = (ViewGroup) window.getDecorView();

        /*
     	 * 布局位置属性
     	 */
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full-width, full-height window anchored to the bottom; the gravity only matters if the
        // window ends up smaller than the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        inputMethodManager=(InputMethodManager)self.getSystemService(Context.INPUT_METHOD_SERVICE);

        // initData runs before initView, so fields it sets are already in place while the layout
        // and views are built.
        initData();

        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // Only the first key-down event acts (repeat count 0), so holding the key does not
            // repeat the back handling; repeats return false.
            case KeyEvent.KEYCODE_BACK:
                //单次执行
                if(event.getRepeatCount() == 0) {
                    //如果全局滑动手势提示层打开，则关闭之
                    if(MWSlidePopupView.isViewShowing(popupView)){
                        // An open popup absorbs the press: it is hidden and handleBack is not
                        // called.
                        MWSlidePopupView.hideView(popupView);
                    } else { //否则处理物理返回事件
                        this.handleBack();
                    }

                    handled = true;
                }
                break;
            case KeyEvent.KEYCODE_SEARCH:
                //单次执行
                if(event.getRepeatCount() == 0) {
                    // The search key opens the subclass's target only when one is given; with the
                    // default null the event is reported unhandled.
                    Class target = getMenuTargetClass();
                    //有目标页时跳转
                    if(target != null) {
                        Intent intent = new Intent(this, target);
                        // REORDER_TO_FRONT brings an existing instance of the target in the task
                        // to the front instead of stacking a new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);

                        handled = true;
                    }
                }
                break;
        }

        // Only back and search can be reported as handled; every other key returns false.
        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!sessionStarted) {
            // Both conditions must hold: the subclass opts in through needsForegroundNotify, and
            // MWApp.initialized is false. The session flag is set afterwards either way, so later
            // resumes in the same session skip this block.
            if (needsForegroundNotify() && !MWApp.initialized) {
                onEnterForeground();
            }
            sessionStarted = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The session ends only when no foreground process of this package is found, so moving
        // between the app's own screens keeps it; leaving the app clears both flags so the next
        // onResume can notify again.
        if (!isAppForeground()) {
            sessionStarted = false;
            MWApp.initialized = false;
        }
    }

}
