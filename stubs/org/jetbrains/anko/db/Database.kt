// Stand-in for anko-db (org.jetbrains.anko:anko-sqlite), which no registry serves: the helper with
// its block call, table creation/removal and insert over android.database.sqlite, as the analytics
// store calls them.
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** An open helper whose database stays open while any block of [execute] runs. */
abstract class ManagedSQLiteOpenHelper(ctx: Context, name: String?,
        factory: SQLiteDatabase.CursorFactory? = null, version: Int = 1)
    : SQLiteOpenHelper(ctx, name, factory, version) {
    private var openCount = 0

    /** Runs the block on the writable database, closing it when no other block uses it. */
    fun <T> execute(f: SQLiteDatabase.() -> T): T {
        try {
            return openDatabase().f()
        } finally {
            closeDatabase()
        }
    }

    @Synchronized
    private fun openDatabase(): SQLiteDatabase {
        openCount++
        return writableDatabase
    }

    @Synchronized
    private fun closeDatabase() {
        if (--openCount == 0) {
            close()
        }
    }
}

class SqlTypeModifier(val sql: String)

class SqlType(val sql: String) {
    operator fun plus(modifier: SqlTypeModifier) = SqlType("$sql ${modifier.sql}")
}

val INTEGER = SqlType("INTEGER")
val TEXT = SqlType("TEXT")
val PRIMARY_KEY = SqlTypeModifier("PRIMARY KEY")
val AUTOINCREMENT = SqlTypeModifier("AUTOINCREMENT")
val NOT_NULL = SqlTypeModifier("NOT NULL")

/** A column's default; [value] is SQL text, as in a CREATE TABLE statement. */
fun DEFAULT(value: String) = SqlTypeModifier("DEFAULT $value")

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false,
        vararg columns: Pair<String, SqlType>) {
    val ifNot = if (ifNotExists) "IF NOT EXISTS " else ""
    execSQL(columns.joinToString(", ", "CREATE TABLE $ifNot`$tableName` (", ")") {
        "`${it.first}` ${it.second.sql}"
    })
}

fun SQLiteDatabase.dropTable(tableName: String, ifExists: Boolean = false) {
    execSQL("DROP TABLE ${if (ifExists) "IF EXISTS " else ""}`$tableName`")
}

/** Inserts one row (values bound as parameters); the new row id, or -1 on failure. */
fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long {
    val row = ContentValues()
    for ((column, value) in values) {
        // Only null, String, Int and Long values are accepted here and anything else throws
        // IllegalArgumentException, unlike anko, which also takes Boolean, Byte, Short, Float,
        // Double and ByteArray values.
        when (value) {
            null -> row.putNull(column)
            is String -> row.put(column, value)
            is Int -> row.put(column, value)
            is Long -> row.put(column, value)
            else -> throw IllegalArgumentException("unsupported value for $column: $value")
        }
    }
    return insert(tableName, null, row)
}
