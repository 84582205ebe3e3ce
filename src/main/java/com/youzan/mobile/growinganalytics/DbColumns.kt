/*
 * Schema constants: the database version and the column names shared by EventDBHelper's tables.
 */
package com.youzan.mobile.growinganalytics

/**
 * Raising this makes onUpgrade drop and recreate every table, so all stored rows are lost.
 */
const val DB_VERSION = 4
val MAX_EVENT_COUNT_PER_DATA = 30
val COLUMN_ID = "_id"
val COLUMN_DATA = "data"
val COLUMN_CREATED_AT = "created_at"
val COLUMN_DATA_LENGTH = "data_length"
val COLUMN_IS_AUTO = "is_auto"
val COLUMN_IS_DEBUG = "is_debug"
private val COLUMN_TYPE = "type"
