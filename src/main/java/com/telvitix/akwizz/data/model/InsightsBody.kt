package com.telvitix.akwizz.data.model

/**
 * One insight to store for the current user.
 */
data class InsightsBody(
    val key: String,
    val value: String?
)
