/*
 * Writes the analytics code's verbose and debug messages to the Android log under one tag.
 */
package com.youzan.mobile.growinganalytics

import android.util.Log

object Logger {
    private const val TAG = "GrowingAnalytics"

    fun v(msg: String) {
        Log.v(TAG, msg)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
