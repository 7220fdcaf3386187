package com.telvitix.akwizz.data.model

/**
 * Pairs a hashKey with a redirectUrl.
 */
data class RedirectionData(
    val hashKey: String,
    val redirectUrl: String
)
