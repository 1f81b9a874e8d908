// Stand-in for ShareSDK (cn.sharesdk, MobTech, closed source, not on Maven Central): the QZone platform's name and share parameters.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone {
    public static final String NAME = "QZone";

    public static class ShareParams extends Platform.ShareParams {
    }
}
