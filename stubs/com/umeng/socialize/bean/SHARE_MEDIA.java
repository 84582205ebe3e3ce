// Stand-in for the Umeng share SDK (not served by any registry): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only six platforms here, unlike Umeng's much longer SHARE_MEDIA.
     */
    MORE(null), WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"), QZONE("com.tencent.mobileqq"), SINA("com.sina.weibo");

    /** The package of the platform's app that a share is handed to. */
    public final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }
}
