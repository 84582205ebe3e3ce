/*
 * Records crashes in the analytics store and uploads the store's rows to the track endpoint.
 * getInstance keeps one instance per application context. addProcessor runs queued work with that
 * instance on one daemon thread, one task at a time. flush goes through the events, crash and prof
 * tables in turn. For each table, upload posts the store's size-bounded batches and returns how
 * far the store may delete.
 */
package com.youzan.mobile.growinganalytics

import android.content.Context
import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The analytics instance of the application: stores crashes and sends the stored rows to the
 * analytics endpoint ([AnalyticsConfig.trackUrl]). Queued work runs in order on one worker thread.
 */
class AnalyticsAPI private constructor(private val context: Context) {
    private val store = AnalyticsStore.getInstance(context)
    private val config = AnalyticsConfig.getInstance(context)

    companion object {
        /** Upper bound of the data length sent in one request. */
        private const val REQUEST_THRESHOLD = 256 * 1024L
        private val worker = Executors.newSingleThreadExecutor { task ->
            Thread(task, "analytics").apply { isDaemon = true }
        }
        private var instance: AnalyticsAPI? = null

        /** The instance of the application [ctx] belongs to. */
        @JvmStatic
        fun getInstance(ctx: Context): AnalyticsAPI {
            synchronized(this) {
                val appContext = ctx.applicationContext
                val current = instance
                // A different application context replaces the cached instance instead of reusing
                // it.
                if (current != null && current.context == appContext) {
                    return current
                }
                return AnalyticsAPI(appContext).also { instance = it }
            }
        }

        /** Queues the processor to run with the instance on the worker thread; without an
         * instance there is nothing to run it with. */
        @JvmStatic
        fun addProcessor(processor: InstanceProcessor) {
            // Reads instance under the same lock that getInstance writes it with. Null means
            // getInstance was never called, and the processor is dropped.
            val api = synchronized(this) { instance } ?: return
            worker.execute { processor.process(api) }
        }
    }

    /** Stores the throwable (may be null) as a crash row, sent by the next flush. */
    fun trackCrash(e: Throwable?) {
        val data = JSONObject()
        data.put("type", "crash")
        data.put("message", e?.toString())
        data.put("stack", Log.getStackTraceString(e))
        // Marked auto and not debug, so the next flush sends it.
        store.insertCrash(Event(data, System.currentTimeMillis(), true, false))
    }

    /** Sends the stored non-debug rows of each table, batch by batch, and removes what the
     * endpoint accepted; after a failed batch the rest stays for the next flush. */
    fun flush() {
        var sent = upload(Table.EVENTS) { store.generateEvent(it, REQUEST_THRESHOLD) }
        // -1 means no batch was accepted, so nothing is removed.
        if (sent >= 0) store.cleanUpEventsByLastId(sent)
        sent = upload(Table.CRASH) { store.generateCrash(it, REQUEST_THRESHOLD) }
        if (sent >= 0) store.cleanUpCrashByLastId(sent)
        sent = upload(Table.PROF) { store.generateProfEvent(it, REQUEST_THRESHOLD) }
        if (sent >= 0) store.cleanUpPrfoByLastId(sent)
    }

    /** The last id of the batches accepted in a row, or -1. */
    private fun upload(table: Table,
            generate: ((lastId: Long, List<JSONObject>, count: Int) -> Unit) -> Unit): Long {
        var acceptedUpTo = -1L
        var failed = false
        // Each batch the store hands over carries its last id, rows and count, and a count of 0
        // counts as accepted without a request. Example: batches end at ids 10, 20 and 30, and the
        // post of 20 fails. The result is 10, and the batch ending at 30 is never posted, because
        // failed is checked first.
        generate { lastId, batch, count ->
            if (!failed && (count == 0 || post(table.tableName, JSONArray(batch), count))) {
                acceptedUpTo = lastId
            } else {
                failed = true
            }
        }
        return acceptedUpTo
    }

    private fun post(type: String, data: JSONArray, count: Int): Boolean {
        try {
            val connection = URL(config.trackUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // Both text fields are URL-encoded; count goes in as a plain number.
            val body = "type=" + URLEncoder.encode(type, "UTF-8") + "&count=" + count +
                    "&data=" + URLEncoder.encode(data.toString(), "UTF-8")
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            val answer = connection.inputStream.bufferedReader().use { it.readText() }
            // A batch is accepted only when the JSON answer has code 0; a missing code reads as -1
            // and counts as rejected.
            return JSONObject(answer).optInt("code", -1) == 0
        } catch (e: IOException) {
            Logger.d("flush of $type failed: $e")
            return false
        } catch (e: JSONException) {
            Logger.d("flush of $type got no answer: $e")
            return false
        }
    }
}
