/*
 * Opens the analytics SQLite database through Anko's ManagedSQLiteOpenHelper and creates three
 * tables with one identical schema, named by Table.EVENTS, Table.CRASH and Table.PROF. No
 * migration is done: when the stored version is older than DB_VERSION, all three tables are
 * dropped and rebuilt through onCreate. The helper also keeps the database file, so callers can
 * delete the whole database or compare its size with free space and the configured minimum limit.
 */
package com.youzan.mobile.growinganalytics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.AUTOINCREMENT
import org.jetbrains.anko.db.DEFAULT
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.NOT_NULL
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.dropTable
import java.io.File

/**
 * For internal use only
 */
internal class EventDBHelper(ctx: Context, dbName: String) : ManagedSQLiteOpenHelper(ctx, dbName, null, DB_VERSION) {
    private val LOCK = Any()
    /**
     * Resolved once in init from the context's database path for dbName. The file may not exist
     * until the database is first opened.
     */
    private val dbFile: File
    private val config: AnalyticsConfig = AnalyticsConfig.getInstance(ctx)

    init {
        dbFile = ctx.getDatabasePath(dbName)
    }

    /**
     * The true flag makes each create use IF NOT EXISTS, so calling this again from onUpgrade
     * leaves any existing table alone. The data_length, is_auto and is_debug columns default to 0,
     * so inserts may omit them.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.let {
            Logger.v("create table " + Table.EVENTS.tableName)
            it.createTable(Table.EVENTS.tableName,
                    true,
                    COLUMN_ID to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                    COLUMN_DATA to TEXT + NOT_NULL,
                    COLUMN_CREATED_AT to INTEGER + NOT_NULL,
                    COLUMN_DATA_LENGTH to INTEGER + NOT_NULL + DEFAULT("0"),
                    COLUMN_IS_AUTO to INTEGER + NOT_NULL + DEFAULT("0"),
                    COLUMN_IS_DEBUG to INTEGER + NOT_NULL + DEFAULT("0"))

            Logger.v("create table " + Table.CRASH.tableName)
            it.createTable(Table.CRASH.tableName,
                    true,
                    COLUMN_ID to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                    COLUMN_DATA to TEXT + NOT_NULL,
                    COLUMN_CREATED_AT to INTEGER + NOT_NULL,
                    COLUMN_DATA_LENGTH to INTEGER + NOT_NULL + DEFAULT("0"),
                    COLUMN_IS_AUTO to INTEGER + NOT_NULL + DEFAULT("0"),
                    COLUMN_IS_DEBUG to INTEGER + NOT_NULL + DEFAULT("0"))

            Logger.v("create table " + Table.PROF.tableName)
            it.createTable(Table.PROF.tableName,
                    true,
                    COLUMN_ID to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                    COLUMN_DATA to TEXT + NOT_NULL,
                    COLUMN_CREATED_AT to INTEGER + NOT_NULL,
                    COLUMN_DATA_LENGTH to INTEGER + NOT_NULL + DEFAULT("0"),
                    COLUMN_IS_AUTO to INTEGER + NOT_NULL + DEFAULT("0"),
                    COLUMN_IS_DEBUG to INTEGER + NOT_NULL + DEFAULT("0"))
        }
    }

    /**
     * Runs only when the stored version is older than DB_VERSION. The tables are dropped before
     * onCreate so they are rebuilt with the current columns.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.let {
            it.dropTable(Table.EVENTS.tableName, true)
            it.dropTable(Table.CRASH.tableName, true)
            it.dropTable(Table.PROF.tableName, true)
            // recreate the dropped tables with the current schema
            onCreate(it)
        }
    }


    /**
     * Closes the helper first so no open connection keeps using the file, then removes only the
     * main database file. The Boolean that delete returns is ignored.
     */
    fun deleteDatabase() {
        close()
        dbFile.delete()
    }

    /**
     * Returns true when the file is missing, or when its length does not exceed the larger of the
     * volume's usable space and config.minimumDatabaseLimit. Example: usable 50 MB and limit 20 MB
     * give 50 MB; a 30 MB file gives true.
     */
    fun belowMemThreshold(): Boolean {
        return if (dbFile.exists()) {
            Math.max(dbFile.usableSpace, config.minimumDatabaseLimit) >= dbFile.length()
        } else {
            true
        }
    }

    fun getDBFile(): File {
        return dbFile
    }

}
