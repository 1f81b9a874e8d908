/*
 * Handles messages passed in from WeChat through ShareSDK's handler activity: a get-message
 * request relaunches this app through its package launch intent, and a show-message request toasts
 * the extInfo text when the payload is an app-extend object.
 */
package com.renmevo.littlestore.wxapi;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.velmefen.common.ui.EToast;

public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage message) {
        if (message != null && message.mediaObject != null
                && (message.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;
            EToast.makeText(this, obj.extInfo, 0).show();
        }
    }
}
