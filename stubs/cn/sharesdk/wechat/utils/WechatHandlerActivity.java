// Stand-in for ShareSDK (cn.sharesdk, MobTech, closed source, not on Maven Central): the activity WeChat calls back;
// no WeChat client is here, so nothing calls its hooks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
