// Stand-in for ShareSDK (cn.sharesdk, MobTech, closed source, not on Maven Central): app data carried by a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
