/*
 * Lets callers decide which uncaught throwables ExceptionHandler reports; returning true means
 * report it.
 */
package com.youzan.mobile.growinganalytics

interface ExceptionFilter {
    fun filter(e: Throwable?): Boolean
}
