/*
 * Encodes a client id and secret, joined by a colon, as the Base64 credential of an HTTP Basic
 * authorization header, without the "Basic " prefix.
 */
package com.telvitix.akwizz.data

import android.util.Base64

internal class Utils {
    class SecretProofException : RuntimeException {
        constructor(message: String) : super(message)
        constructor(message: String, throwable: Throwable) : super(message, throwable)
    }

    companion object {
        internal fun getAuthorizationBasicHeader(clientId: String, clientSecret: String): String {
            val bytes = String.format("%s:%s", clientId, clientSecret).toByteArray()
            // NO_WRAP keeps the output on one line, since a line break inside a header value would
            // break it.
            return Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
    }
}
