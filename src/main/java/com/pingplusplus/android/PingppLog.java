/*
 * Sends the SDK's debug messages to the Android log under one fixed tag.
 */
package com.pingplusplus.android;

import android.util.Log;

/** The payment SDK's debug log. */
public class PingppLog {
    private static final String TAG = "PING++";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
