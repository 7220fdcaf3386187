/*
 * Data holder wrapping one non-null challenge id string.
 */
package com.telvitix.akwizz.data.model

data class OneOffTokenBody(
    val challengeId: String
)
