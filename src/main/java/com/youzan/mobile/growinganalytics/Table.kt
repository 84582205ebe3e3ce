/*
 * Names each analytics table; tableName is also the type field that AnalyticsAPI posts.
 */
package com.youzan.mobile.growinganalytics

/** The three tables of the analytics database, all with the same columns. */
enum class Table(val tableName: String) {
    EVENTS("events"),
    CRASH("crash"),
    PROF("prof")
}
