// Stand-in for the Youzan shop SDK (not served by any registry): sync keeps the shop token in the
// SDK's own preferences ("youzan_sdk") for the shop pages.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {
    public static final String PREFS = "youzan_sdk";

    public static void sync(Context context, YouzanToken token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("access_token", token.getAccessToken())
                .putString("cookie_key", token.getCookieKey())
                .putString("cookie_value", token.getCookieValue())
                .apply();
    }
}
