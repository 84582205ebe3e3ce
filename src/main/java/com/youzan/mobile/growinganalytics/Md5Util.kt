/*
 * Hashes text to hex MD5.
 */
package com.youzan.mobile.growinganalytics

import java.security.MessageDigest

object Md5Util {
    /** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    fun md5(text: String): String {
        // %02x keeps each byte's leading zero and prints a negative byte as 80 to ff.
        return MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
    }
}
