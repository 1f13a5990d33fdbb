/*
 * Shares one Bitmap as an image to a chosen platform: the two public methods pick WEIXIN or SINA
 * and pass through to share, which builds and fires one ShareAction.
 */
package com.galtabex.vip.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares an image through the share SDK; the listener hears the outcome.
 */
public class ShareUtils {

    public static void shareToWechat(Activity activity, Bitmap bitmap, UMShareListener listener) {
        share(activity, SHARE_MEDIA.WEIXIN, bitmap, listener);
    }

    public static void shareToWeibo(Activity activity, Bitmap bitmap, UMShareListener listener) {
        share(activity, SHARE_MEDIA.SINA, bitmap, listener);
    }

    private static void share(Activity activity, SHARE_MEDIA platform, Bitmap bitmap, UMShareListener listener) {
        // The listener is set as the action's callback, so the outcome of the share reaches the
        // caller through it.
        new ShareAction(activity).setPlatform(platform).withMedia(new UMImage(activity, bitmap)).setCallback(listener).share();
    }
}
