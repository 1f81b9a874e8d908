// Stand-in for ShareSDK (cn.sharesdk, MobTech, closed source, not on Maven Central): ShareSDK, the entry point;
// it hands out platforms that have no client here, so nothing is ever shared.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
