/*
 * Immutable pair of a token string and its expiresAt Long value.
 */
package com.telvitix.akwizz.data.model

data class AccessToken(
        val token: String,
        val expiresAt: Long
)
