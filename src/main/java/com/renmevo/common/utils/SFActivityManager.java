/*
 * Tracks open activities on one shared static stack, so they can be finished one at a time from
 * the top, or all at once before the process ends. The static add and remove helpers go through
 * getInstance, whose first call creates the stack. finishAllActivities and exitApp use the stack
 * directly.
 */
package com.renmevo.common.utils;

import android.app.Activity;
import android.app.Application;

import java.util.Stack;

public class SFActivityManager extends Application {

    protected static Stack activityStack;

    private static SFActivityManager instance;

    private SFActivityManager() {
        // Each construction replaces the static stack, but getInstance builds only one instance.
        activityStack = new Stack();
    }

    public static SFActivityManager getInstance() {
        if (instance == null) {
            instance = new SFActivityManager();
        }
        return instance;
    }

    public static void addActivity(Activity activity) {
        getInstance().pushActivity(activity);
    }

    public static void removeActivity() {
        getInstance().popActivity();
    }

    public static void finishAllActivities() {
        Activity activity;
        // Finishes from the bottom of the stack, the oldest pushed, upward, then empties it.
        for (int i = 0; i < activityStack.size(); i++) {
            activity = (Activity) activityStack.get(i);
            activity.finish();
        }
        activityStack.clear();
    }

    public static void exitApp() {
        finishAllActivities();
        // Kills this process by its own pid after every tracked activity was asked to finish.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        System.gc();
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void popActivity() {
        if (activityStack.size() > 0) {
            Activity activity = (Activity) activityStack.lastElement();
            // A null top entry is neither finished nor popped, so it stays on top.
            if (activity == null)
                return;
            activity.finish();
            activityStack.pop();
        }
    }
}
