// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat, closed source, not on Maven Central): "g" is
// the app's obfuscated name of its StatService. Nothing is counted or sent.
package com.baidu.mobstat;

import android.content.Context;

public final class g {
    // setSessionTimeOut(int)
    public static void b(int seconds) {
    }

    // setLogSenderDelayed(int)
    public static void a(int seconds) {
    }

    // setDebugOn(boolean)
    public static void a(boolean debug) {
    }

    // onResume(Context)
    public static void a(Context context) {
    }

    // onPause(Context)
    public static void b(Context context) {
    }
}
