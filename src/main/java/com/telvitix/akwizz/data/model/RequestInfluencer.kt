/*
 * Carries a single user ID hash as an immutable request payload.
 */
package com.telvitix.akwizz.data.model

data class RequestInfluencer(
    val userIdHash: String
)
