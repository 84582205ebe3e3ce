/*
 * Backs up a SharedPreferences file as JSON in a BackupStore directory and restores it.
 * backupUserPrefs turns each Int, String, Long, Boolean or Float entry into a key/type/data
 * object, wraps the array with its MD5 and a timestamp, and writes it under prefsName.
 * writePrefsBy puts those entries back into the prefs, and cleanBackup deletes the record, all in
 * the same BACKUP_DIR_NAME directory.
 */
package com.youzan.mobile.growinganalytics

import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

private const val BACKUP_DIR_NAME = "yz_ana_bkp"

private fun SharedPreferences.backupUserPrefs(prefsName: String) {
    fun toJson(key: String, type: String, value: String): JSONObject {
        return JSONObject().apply {
            put("key", key)
            put("type", type)
            put("data", value)
        }
    }

    val backupStore = BackupStore(backupDirName = BACKUP_DIR_NAME)
    val jsonArray = JSONArray()

    all.forEach { (key, value) ->
        val entry = when (value) {
            is Int -> toJson(key, "Int", value.toString())
            is String -> toJson(key, "String", value)
            is Long -> toJson(key, "Long", value.toString())
            is Boolean -> toJson(key, "Boolean", if (value) "true" else "false")
            is Float -> toJson(key, "Float", value.toString())
            else -> null
        }
        // Other value types, such as string sets, map to null and are left out of the backup.
        if (entry != null) {
            jsonArray.put(entry)
        }
    }

    // The MD5 covers the array's string form, not the wrapping object.
    val dataString = jsonArray.toString()
    JSONObject().apply {
        put("md5", Md5Util.md5(dataString))
        put("timestamp", System.currentTimeMillis())
        put("data", jsonArray)
    }.apply {
        backupStore.write(prefsName, toString())
    }
}

private fun SharedPreferences.writePrefsBy(prefsName: String): Boolean {
    val backupStore = BackupStore(backupDirName = BACKUP_DIR_NAME)
    // With no stored backup this returns false and leaves the prefs untouched.
    val data = backupStore.read(prefsName) ?: return false
    val jsonObject = JSONObject(data)
    val jsonArray = jsonObject.getJSONArray("data")
    val editor = edit()
    (0 until jsonArray.length()).asSequence().map {
        jsonArray.getJSONObject(it)
    }.forEach {
        // Type strings matching no branch are skipped; Float was saved as text, so it is parsed
        // back with toFloat.
        when (it.get("type")) {
            "Int" -> editor.putInt(it.getString("key"), it.getInt("data"))
            "String" -> editor.putString(it.getString("key"), it.getString("data"))
            "Long" -> editor.putLong(it.getString("key"), it.getLong("data"))
            "Boolean" -> editor.putBoolean(it.getString("key"), it.getBoolean("data"))
            "Float" -> editor.putFloat(it.getString("key"), it.getString("data").toFloat())
        }
    }
    // apply() writes asynchronously, so true means the restore is queued, not yet on disk.
    editor.apply()
    return true
}

fun cleanBackup(prefsName: String): Boolean {
    return BackupStore(backupDirName = BACKUP_DIR_NAME).delete(prefsName)
}
