/*
 * Writes, reads, checks and deletes text files by name in one folder under the external storage
 * root. write creates the folder on first use.
 */
package com.youzan.mobile.growinganalytics

import android.os.Environment
import java.io.File

/** Named backups kept as files in a folder of shared storage, so that they outlive the app's own
 * data. */
class BackupStore(backupDirName: String) {
    private val dir = File(Environment.getExternalStorageDirectory(), backupDirName)

    fun write(name: String, data: String) {
        dir.mkdirs()
        // writeText replaces any earlier backup of the same name and writes it as UTF-8.
        File(dir, name).writeText(data)
    }

    /** The backup's text, or null when there is none. */
    fun read(name: String): String? {
        val file = File(dir, name)
        return if (file.exists()) file.readText() else null
    }

    fun hasBackup(name: String): Boolean = File(dir, name).exists()

    /** Removes the backup; false when there was none to remove. */
    fun delete(name: String): Boolean = File(dir, name).delete()
}
