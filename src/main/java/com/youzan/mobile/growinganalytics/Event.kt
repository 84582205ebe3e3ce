/*
 * Immutable value handed to the store: the four constructor fields are read back only through the
 * four getters.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONObject

/** One stored row: its data, when it was made, whether it was collected automatically, and
 * whether it is a debug row (debug rows are never sent). */
class Event(private val json: JSONObject, private val time: Long, private val auto: Boolean,
        private val debug: Boolean) {
    fun data(): JSONObject = json

    fun createdAt(): Long = time

    fun isAuto(): Boolean = auto

    fun isDebug(): Boolean = debug
}
