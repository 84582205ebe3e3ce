// Stand-in for anko-db's select query (org.jetbrains.anko:anko-sqlite), which no registry serves:
// select(table).whereSimple(condition, args).exec { cursor block }, over SQLiteDatabase.query.
package org.jetbrains.anko.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Takes no column list and always reads every column, unlike anko's select, which also accepts
 * columns.
 */
fun SQLiteDatabase.select(tableName: String) = SelectQueryBuilder(this, tableName)

class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {
    private var selection: String? = null
    private var selectionArgs: Array<String>? = null

    /** A WHERE condition with "?" placeholders, filled by [args] as parameters. */
    fun whereSimple(select: String, vararg args: String): SelectQueryBuilder {
        selection = select
        selectionArgs = arrayOf(*args)
        return this
    }

    /** Runs the query and hands its cursor to the block; the cursor is closed afterwards. */
    fun <T> exec(f: Cursor.() -> T): T {
        return db.query(tableName, null, selection, selectionArgs, null, null, null).use { it.f() }
    }
}
