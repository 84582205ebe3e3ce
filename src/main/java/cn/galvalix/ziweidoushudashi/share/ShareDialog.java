/*
 * Keeps the target and type until show, which makes a fresh ShareHelper on each call and picks its
 * image or link menu.
 */
package cn.galvalix.ziweidoushudashi.share;

import android.app.Activity;

/**
 * The share choices for one thing: type "1" an image (url is its path or address), any other type
 * a link. The choices are ShareHelper's menu.
 */
public class ShareDialog {
    private final Activity activity;
    private final String url;
    private final String type;

    public ShareDialog(Activity activity, String url, String type) {
        this.activity = activity;
        this.url = url;
        this.type = type;
    }

    public void show() {
        ShareHelper helper = new ShareHelper();
        // The comparison starts from the literal, so a null type falls through to the link menu.
        if ("1".equals(type)) {
            helper.shareImageMenu(activity, url);
        } else {
            helper.shareAppLinkMenu(activity, url);
        }
    }
}
