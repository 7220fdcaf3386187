/*
 * Data holder wrapping one non-null hashKey string.
 */
package com.telvitix.akwizz.data.model

data class OneOffTokenResponse(
    val hashKey: String
)
