package com.telvitix.akwizz.data.model

/**
 * The user who invited this one.
 */
data class Influencer(
    val userIdHash: String?,
    val nickname: String?
)
