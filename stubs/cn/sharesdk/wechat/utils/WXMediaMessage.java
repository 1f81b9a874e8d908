// Stand-in for ShareSDK (cn.sharesdk, MobTech, closed source, not on Maven Central): a message from WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
