/*
 * Both methods use one private preferences file; put picks the typed setter by the value's class
 * and get picks the typed getter by the default's class, so a key must be read with a default of
 * the type it was stored as.
 */
package cn.galvalix.ziweidoushudashi.xutls;

import android.content.Context;
import android.content.SharedPreferences;

/** Stores plain values in the app's shared preferences, typed by the default or value given. */
public class PrefsUtil {
    private static final String NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other value is stored as its toString text.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply returns at once and writes to disk in the background.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, null included, reads a string, so such a default must be a String or
        // null.
        return sp.getString(key, (String) defaultValue);
    }
}
