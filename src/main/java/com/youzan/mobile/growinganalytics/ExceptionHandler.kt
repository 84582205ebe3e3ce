/*
 * Installs a process-wide uncaught-exception handler. On a crash it queues a crash-tracking task
 * and a flush on AnalyticsAPI, then hands the throwable to the handler that was installed before
 * it, or kills the process if there was none. Call init to create the singleton; constructing it
 * is what installs it.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONException

class ExceptionHandler : Thread.UncaughtExceptionHandler {
    private val defaultExceptionHandler: Thread.UncaughtExceptionHandler? // 当前默认的异常处理handler
    private var exceptionFilter: ExceptionFilter? = null
    private val SLEEP_TIMEOUT_MS = 400

    companion object {
        private var sInstance: ExceptionHandler? = null

        @JvmStatic
        fun init() {
            // Double-checked creation, so repeated init calls never install a second handler.
            if (sInstance == null) {
                synchronized(ExceptionHandler::class) {
                    if (sInstance == null) {
                        sInstance = ExceptionHandler()
                    }
                }
            }
        }
    }

    init {
        // Captured before the replacement below. If the order were swapped, the handler would
        // capture itself and recurse.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {

        // With a filter set, only throwables it accepts are reported; with no filter, every
        // throwable is reported. Chaining below happens in both cases.
        exceptionFilter?.let {
            if (it.filter(e)) {
                reportException(e)
            }
        } ?: run {
            reportException(e)
        }

        if (defaultExceptionHandler != null) {
            defaultExceptionHandler.uncaughtException(t, e)
        } else {
            killProcessAndExit()
        }
    }


    private fun reportException(e: Throwable?) {
        // trackCrash is queued before flush. JSONException is printed, not rethrown, so the flush
        // task is still queued.
        AnalyticsAPI.addProcessor(object : InstanceProcessor {
            override fun process(analyticsAPI: AnalyticsAPI) {
                try {
                    analyticsAPI.trackCrash(e)
                    Logger.d("report exceptions.")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
        AnalyticsAPI.addProcessor(object : InstanceProcessor {
            override fun process(analyticsAPI: AnalyticsAPI) {
                analyticsAPI.flush()
            }
        })

    }


    /**
     * Sleeps SLEEP_TIMEOUT_MS (400 ms), then kills its own process. System.exit(10) runs only if
     * killProcess returns.
     */
    private fun killProcessAndExit() {
        try {
            Thread.sleep(SLEEP_TIMEOUT_MS.toLong())
        } catch (e1: InterruptedException) {
            e1.printStackTrace()
        }

        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(10)
    }


}
