// Stand-in for MobTools (com.mob.tools, MobTech, closed source, not on Maven Central), which ShareSDK
// uses: its crash-log handler, which this build never installs, so there is nothing to close.
package com.mob.tools.log;

public class MobUncaughtExceptionHandler {
    public static void closeLog() {
    }

    public static void disable() {
    }
}
