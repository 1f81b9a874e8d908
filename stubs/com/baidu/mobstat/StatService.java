// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat, closed source, not on Maven Central): its StatService.
// Nothing is counted or sent.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {
    public static void setSessionTimeOut(int seconds) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setDebugOn(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
