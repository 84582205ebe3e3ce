package com.youzan.mobile.growinganalytics

import android.content.Context
import android.database.sqlite.SQLiteException
import java.io.File
import org.jetbrains.anko.db.dropTable
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select
import org.json.JSONException
import org.json.JSONObject

/**
 * Accesses and stores data that needs to persist across the life of
 * an application, for example, queued events, crashes and performance data.
 */
class AnalyticsStore(private val context: Context) {

  private val mDbHelper: EventDBHelper by lazy {
    EventDBHelper(context, "zan_analytics")
  }

  companion object {
    private val instanceMap: MutableMap<Context, AnalyticsStore> = mutableMapOf()

    /**
     * Returns the single instance of AnalyticsStore with respect to application.
     * @return the single instance of AnalyticsStore
     */
    fun getInstance(ctx: Context): AnalyticsStore {
      // Lookup and insertion share one lock, so concurrent first calls cannot create two stores
      // for the same application.
      synchronized(instanceMap) {
        // Keying by the application context gives every caller within one application the same
        // store.
        val appContext = ctx.applicationContext
        if (!instanceMap.containsKey(appContext)) {
          val store = AnalyticsStore(appContext)
          instanceMap.put(appContext, store)
          return store
        }
        return instanceMap[appContext]!!
      }
    }
  }

  /**
   * Adds an event to the event data table with its creation timestamp.
   *
   * @param event the event to store.
   * @return the result of the insertion, or -2 if the database is not below its memory threshold.
   */
  fun insertEvent(event: Event): Long {
    return insert(Table.EVENTS, event.data().toString(),
        event.createdAt(), event.isAuto(), event.isDebug())
  }

  /**
   * Adds a Crash to the crash data table with its creation timestamp.
   *
   */
  fun insertCrash(event: Event): Long {
    return insert(Table.CRASH, event.data().toString(),
        event.createdAt(), event.isAuto(), event.isDebug())
  }

  /**
   * Adds a Performance to the performance data table with its creation timestamp.
   *
   */
  fun insertProf(event: Event): Long {
    return insert(Table.PROF, event.data().toString(),
        event.createdAt(), event.isAuto(), event.isDebug())
  }

  private fun insert(table: Table, data: String, createdAt: Long, isAuto: Boolean = false,
      isDebug: Boolean = false): Long {
    // Nothing is written once the database has reached its memory threshold; -2 tells callers the
    // event was dropped.
    if (!belowMemThreshold()) {
      return -2
    }
    // COLUMN_ID is null so that a new row id is assigned
    return mDbHelper.execute {
      insert(table.tableName,
          Pair(COLUMN_ID, null),
          Pair(COLUMN_DATA, data),
          Pair(COLUMN_CREATED_AT, createdAt),
          Pair(COLUMN_DATA_LENGTH, data.length),
          Pair(COLUMN_IS_AUTO, if (isAuto) 1 else 0),
          Pair(COLUMN_IS_DEBUG, if (isDebug) 1 else 0))
    }
  }

  fun getDatabaseFile(): File {
    return mDbHelper.getDBFile()
  }

  /**
   * Removes events with an epoch time of "timestamp" or older
   * from the the Growing Analytics events data table.
   */
  fun cleanUpEventsByTime(timestamp: Long, isIncludeAuto: Boolean = true) {
    cleanUpEventsByTime(Table.EVENTS, timestamp, isIncludeAuto)
  }

  /**
   * Removes craches with an epoch time of "timestamp" or older
   * from the the Growing Analytics crashes data table.
   */
  fun cleanCrashByTime(timestamp: Long, isIncludeAuto: Boolean = true) {
    cleanUpEventsByTime(Table.CRASH, timestamp, isIncludeAuto)
  }

  /**
   * Removes prof with an epoch time of "timestamp" or older
   * from the the Growing Analytics prof data table.
   */
  fun cleanProfByTime(timestamp: Long, isIncludeAuto: Boolean = true) {
    cleanUpEventsByTime(Table.PROF, timestamp, isIncludeAuto)
  }

  /**
   * Removes events data up to and including the row with id "lastId"
   * from the Growing Analytics events data table.
   */
  fun cleanUpEventsByLastId(lastId: Long, isIncludeAuto: Boolean = true) {
    cleanUpDataByLastId(Table.EVENTS, lastId, isIncludeAuto)
  }

  /**
   * Removes crashes data up to and including the row with id "lastId"
   * from the Growing Analytics crashes data table.
   */
  fun cleanUpCrashByLastId(lastId: Long, isIncludeAuto: Boolean = true) {
    cleanUpDataByLastId(Table.CRASH, lastId, isIncludeAuto)
  }

  /**
   * Removes proformances data up to and including the row with id "lastId"
   * from the Growing Analytics proformances data table.
   */
  fun cleanUpPrfoByLastId(lastId: Long, isIncludeAuto: Boolean = true) {
    cleanUpDataByLastId(Table.PROF, lastId, isIncludeAuto)
  }

  private fun cleanUpDataByLastId(table: Table, lastId: Long, isIncludeAuto: Boolean) {
    mDbHelper.execute {
      try {
        val sb = java.lang.StringBuilder("${COLUMN_ID} <= $lastId")
        // Without auto rows included, only rows with the auto flag at 0 are deleted and auto rows
        // stay.
        if (!isIncludeAuto) {
          sb.append(" AND ${COLUMN_IS_AUTO} = 0")
        }
        delete(table.tableName, sb.toString(), null)
      } catch (e: SQLiteException) {
        // Corrupted DB, drop the table.
        dropTable(table.tableName, true)
      } finally {
        close()
      }
    }
  }

  /**
   * Deletes the data created at "timestamp" or earlier. Used as part of the
   * Growing Analytics database cleanup process.
   */
  private fun cleanUpEventsByTime(table: Table, timestamp: Long, isIncludeAuto: Boolean) {
    val db = mDbHelper.writableDatabase
    try {
      val sb = java.lang.StringBuilder("${COLUMN_CREATED_AT} <= $timestamp")
      if (!isIncludeAuto) {
        sb.append(" AND ${COLUMN_IS_AUTO} = 0")
      }

      db.delete(table.tableName, sb.toString(), null)
    } catch (e: SQLiteException) {
      // Corrupted DB, drop the table.
      db.dropTable(table.tableName, true)
    } finally {
      db.close()
    }
  }

  /**
   * Deletes the Growing Analytics database.
   */
  fun deleteDB() {
    mDbHelper.deleteDatabase()
  }

  fun generateEvent(operator: (lastId: Long, List<JSONObject>, count: Int) -> Unit, reqThreshold: Long) {
    generateData(Table.EVENTS, operator, reqThreshold)
  }

  fun generateProfEvent(operator: (lastId: Long, List<JSONObject>, count: Int) -> Unit, reqThreshold: Long) {
    generateData(Table.PROF, operator, reqThreshold)
  }

  fun generateCrash(operator: (lastId: Long, List<JSONObject>, count: Int) -> Unit, reqThreshold: Long) {
    generateData(Table.CRASH, operator, reqThreshold)
  }

  /**
   * Passes the non-debug rows of the table to "operator" in batches whose total
   * data length stays below "reqThreshold" and whose size is limited per batch.
   */
  private fun generateData(table: Table, operator: (lastId: Long, List<JSONObject>, count: Int) -> Unit,
      reqThreshold: Long) {
    mDbHelper.execute {
      select(table.tableName)
          .whereSimple("${COLUMN_IS_DEBUG} = 0")
          .exec {
            // On an empty result the cursor is already after the last row, so the loop never runs
            // and operator is never called.
            moveToFirst()
            var dataUpToNow = 0
            var numEventUpToNow = 0

            val idIdx = getColumnIndex(COLUMN_ID)
            val dataIdx = getColumnIndex(COLUMN_DATA)
            val dataLengthIdx = getColumnIndex(COLUMN_DATA_LENGTH)
            val batchEventList = mutableListOf<JSONObject>()
            while (!isAfterLast) {
              // Rows join the batch only while the running length stays strictly below
              // reqThreshold and the count below the per-batch cap; with a threshold of 1000 and
              // lengths 400, 400 and 300, the first two total 800 and 800 + 300 = 1100 fails, so
              // the first batch holds two rows. A row too long for any batch goes alone.
              if ((dataUpToNow + getInt(dataLengthIdx) < reqThreshold || numEventUpToNow == 0) && numEventUpToNow < MAX_EVENT_COUNT_PER_DATA) {
                // Rows whose data is not valid JSON are left out of the batch and its count but
                // still lie at or below the lastId passed on, so a cleanup by that id removes them
                // as well.
                val json = parseJson(getString(dataIdx))
                json?.let {
                  batchEventList.add(it)
                  dataUpToNow += getInt(dataLengthIdx)
                  ++numEventUpToNow
                }

                // end of events
                if (isLast) {
                  val lastId = getLong(idIdx)
                  operator(lastId, batchEventList, numEventUpToNow)
                }
              } else {
                if (!isBeforeFirst) {
                  // Stepping back makes lastId belong to the last row already in the batch; the
                  // moveToNext below then returns to the row that did not fit, so it starts the
                  // next batch instead of being skipped.
                  moveToPrevious()
                }
                val lastId = getLong(idIdx)
                operator(lastId, batchEventList, numEventUpToNow)

                batchEventList.clear()
                dataUpToNow = 0
                numEventUpToNow = 0
              }

              moveToNext()
            }
          }
    }
  }

  private fun parseJson(data: String): JSONObject? {
    try {
      return JSONObject(data)
    } catch (e: JSONException) {
      return null
    }
  }

  /**
   * Whether the database is still below its memory threshold.
   */
  private fun belowMemThreshold(): Boolean {
    return mDbHelper.belowMemThreshold()
  }
}
