// Stand-in for the Umeng share SDK (not served by any registry): hands a link or an image to the
// chosen platform's app with a send intent, and reports to the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private UMImage image;
    private UMShareListener callback;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        try {
            if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
                throw new IllegalStateException(platform + " is not installed");
            }
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.appPackage);
            intent.putExtra("platform", platform.name());
            if (web != null) {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
                intent.putExtra(Intent.EXTRA_TEXT, web.getDescription() + " " + web.getUrl());
            } else if (image.getUrl() != null) {
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, image.getUrl());
            } else {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image.toFile()));
            }
            activity.startActivity(intent);
            // onResult fires as soon as the send intent starts, whereas the Umeng SDK reports only
            // after the platform returns, and may call onCancel, which this stub never does.
            if (callback != null) {
                callback.onResult(platform);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
        }
    }
}
