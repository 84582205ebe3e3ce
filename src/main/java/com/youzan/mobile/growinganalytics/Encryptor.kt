/*
 * Declares the Encryptor class, which has no members or behavior.
 */
package com.youzan.mobile.growinganalytics

class Encryptor {
}
