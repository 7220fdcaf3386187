/*
 * Holds tracker token fields; only issuedAt is required, and idToken and refreshToken default to
 * empty strings rather than null.
 */
package com.telvitix.akwizz.data.model

data class CyteRiaDataBody(
        val accessToken: String? = null,
        val expiration: Long? = null,
        val idToken: String? = "",
        val refreshToken: String? = "",
        val issuedAt: String
)
