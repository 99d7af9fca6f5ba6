// Stand-in for the ShareSDK one-key share UI: keeps what it was asked to share in lastShown and reports completion.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {

    /** Action code reported with a finished share. */
    private static final int ACTION_SHARE = 9;
    /** The last share shown, for whoever needs to read what was shared. */
    public static OnekeyShare lastShown;

    public boolean ssoDisabled;
    public String title;
    public String titleUrl;
    public String text;
    public Bitmap imageData;
    public String imagePath;
    public String imageUrl;
    public String url;
    public String comment;
    public String site;
    public String siteUrl;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Records this share and reports it as completed. */
    public void show(Context context) {
        lastShown = this;
        if (callback != null) {
            callback.onComplete(new Platform(), ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
