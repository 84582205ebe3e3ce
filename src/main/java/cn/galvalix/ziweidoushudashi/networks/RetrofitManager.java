/*
 * Hands out one Retrofit per base url, built with the shared Gson converter and the RxJava 2 call
 * adapter, and keeps each in a map.
 */
package cn.galvalix.ziweidoushudashi.networks;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** One Retrofit per base url, with Gson and RxJava 2. */
public class RetrofitManager {
    private static final RetrofitManager INSTANCE = new RetrofitManager();
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads asking for the same url get one instance; a url that Retrofit
     * rejects throws before anything is cached.
     */
    public synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
