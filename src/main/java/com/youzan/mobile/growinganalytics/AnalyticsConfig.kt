/*
 * Holds the fixed settings of the analytics code, built once from the application context with
 * double-checked locking on a volatile field.
 */
package com.youzan.mobile.growinganalytics

import android.content.Context
import cn.galvalix.ziweidoushudashi.R

/** Settings of the analytics store and of where it sends its rows. */
class AnalyticsConfig private constructor(ctx: Context) {
    /** The database may always grow to this size, whatever the free space. */
    val minimumDatabaseLimit: Long = 20L * 1024 * 1024

    /** Where flush sends the stored rows: a route of the app's server (setting server_url). */
    val trackUrl: String = ctx.getString(R.string.server_url) + "analytics/track"

    companion object {
        @Volatile
        private var instance: AnalyticsConfig? = null

        fun getInstance(ctx: Context): AnalyticsConfig {
            return instance ?: synchronized(this) {
                // Storing the application context keeps the singleton from holding an activity.
                instance ?: AnalyticsConfig(ctx.applicationContext).also { instance = it }
            }
        }
    }
}
