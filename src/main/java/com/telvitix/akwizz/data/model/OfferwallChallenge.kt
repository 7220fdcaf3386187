/*
 * Pairs a challenge id with its awarded points, stored as text.
 */
package com.telvitix.akwizz.data.model

data class OfferwallChallenge(
    val id: Long,
    val pointsAwarded: String
)
