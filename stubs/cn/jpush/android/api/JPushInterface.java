// Stand-in for the JPush client (not served by any registry): the device's push alias, kept in the
// client's own preferences ("jpush_client") with the sequence of the last alias request.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String PREFS = "jpush_client";

    /**
     * Here the alias only goes into local preferences, whereas JPush sends it to its server and
     * reports the result later to a receiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("alias", alias).putInt("sequence", sequence).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove("alias").putInt("sequence", sequence).apply();
    }
}
