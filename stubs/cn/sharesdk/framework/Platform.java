// Stand-in for ShareSDK (cn.sharesdk, MobTech, closed source, not on Maven Central): Platform, a share target.
// No share client is installed here: isClientValid() answers false, and share() shares nothing and
// reports an error, never a success.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {
    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The params are ignored here, while ShareSDK's share passes them to the platform's client;
     * with no listener set, this call has no effect at all.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, 9, new IllegalStateException("no share client for " + name));
        }
    }

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private int shareType;
        private Bitmap imageData;
        private String imagePath;
        private String site;
        private String siteUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
