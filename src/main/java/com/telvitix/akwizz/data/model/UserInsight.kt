package com.telvitix.akwizz.data.model

import java.io.Serializable

/**
 * A key/value fact about the user that the backend keeps (e.g. interests answered in a challenge).
 */
data class UserInsight(
    val userId: Int,
    val key: String,
    val value: String?
) : Serializable
