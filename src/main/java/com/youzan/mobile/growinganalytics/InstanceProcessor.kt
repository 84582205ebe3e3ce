/*
 * Implemented by callers; process runs on the analytics worker thread, not on the caller's thread.
 */
package com.youzan.mobile.growinganalytics

/** Work queued by [AnalyticsAPI.addProcessor], run with the analytics instance. */
interface InstanceProcessor {
    fun process(analyticsAPI: AnalyticsAPI)
}
