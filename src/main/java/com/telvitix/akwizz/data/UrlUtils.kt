package com.telvitix.akwizz.data

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class UrlUtils {
    /**
     * Thrown by computeProof, carrying the caught exception's message and the exception itself as
     * the cause.
     */
    class SecretProofException(message: String?, throwable: Throwable) :
        RuntimeException(message, throwable)

    companion object {
        fun createImageUrl(
            id: String?,
            category: String,
            useHttps: Boolean = false,
            width: Int = 0,
            height: Int = 0
        ): String? {
            return if (id.isNullOrEmpty()) {
                null
            } else if (id.startsWith("http://") || id.startsWith("https://")) {
                id
            } else {
                // lastIndexOf splits on the final dot, so "a.b.jpg" keeps "a.b" as the stem and
                // ".jpg" as the extension.
                val dotPos = id.lastIndexOf(".")
                if (dotPos == -1) {
                    null
                } else {
                    val protocol = if (useHttps) {
                        "https"
                    } else {
                        "http"
                    }
                    val path = String.format(
                        "%s.%sx%s-xhdpi-normal%s",
                        id.substring(0, dotPos),
                        width,
                        height,
                        id.substring(
                            dotPos,
                            id.length
                        )
                    )
                    "$protocol://images.media-cdn.example/$category/$path"
                }
            }
        }

        /**
         * Calling createImageUrl(id) resolves here, because the other overload has no default for
         * category; note that this overload defaults to https, while the category version defaults
         * to http.
         */
        fun createImageUrl(id: String?, useHttps: Boolean = true, width: Int = 0, height: Int = 0) =
            createImageUrl(id, "campaigns", useHttps, width, height)

        fun createRewardUrl(id: String?): String? {
            return if (id.isNullOrEmpty()) {
                null
            } else if (id.startsWith("http://") || id.startsWith("https://")) {
                id
            } else {
                val dotPos = id.lastIndexOf(".")
                if (dotPos == -1) {
                    null
                } else {
                    val protocol = "https"
                    val path =
                        String.format("%s%s", id.substring(0, dotPos), id.substring(dotPos, id.length))
                    "$protocol://images.media-cdn.example/rewards/$path"
                }
            }
        }

        /**
         * Because width and height have no defaults, callers must pass both. This overload
         * produces a sized URL under "rewards" and defaults to http.
         */
        fun createRewardUrl(
            id: String?,
            useHttps: Boolean = false,
            width: Int,
            height: Int
        ) =
            createImageUrl(id, "rewards", useHttps, width, height)

        /**
         * Hex-encoded HMAC-SHA256 of the access token, keyed with the client secret.
         */
        fun computeProof(clientSecret: String, accessToken: String): String {
            try {
                val mac = Mac.getInstance("HmacSHA256")
                // Kotlin's toByteArray encodes as UTF-8 by default, so the secret and the token
                // must be UTF-8 on the other side too for the proofs to match.
                val secret = clientSecret.toByteArray()
                val secretKey = SecretKeySpec(secret, mac.algorithm)
                mac.init(secretKey)
                val message = accessToken.toByteArray()
                // HmacSHA256 yields 32 bytes, so the returned hex string is 64 characters long.
                val hash = mac.doFinal(message)

                return bytesToHex(hash)
            } catch (e: Exception) {
                throw SecretProofException(e.message, e)
            }
        }

        /**
         * Lowercase hex digits, indexed by nibble value from 0 to 15.
         */
        protected val hexArray = "0123456789abcdef".toCharArray()

        fun bytesToHex(bytes: ByteArray): String {
            val hexChars = CharArray(bytes.size * 2)
            for (j in bytes.indices) {
                // Masking with 0xFF turns the signed byte into 0..255, so a negative byte cannot
                // give a negative index. For example, byte 0x3C is 60, 60 ushr 4 is 3 and 60 and
                // 15 is 12, which gives "3c", while byte -1 gives "ff".
                val v = bytes[j].toInt() and 0xFF
                hexChars[j * 2] = hexArray[v ushr 4]
                hexChars[j * 2 + 1] = hexArray[v and 0x0F]
            }
            return String(hexChars)
        }
    }
}
