/*
 * Holds one shared Gson, which RetrofitManager uses for every converter.
 */
package cn.galvalix.ziweidoushudashi.networks;

import com.google.gson.Gson;

/** The app's one Gson. */
public class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
