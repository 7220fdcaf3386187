/*
 * Records a challenge id and date string, with mutable offer, provider and generated fields.
 */
package com.telvitix.akwizz.data.model

data class PlayedChallenge(
    val challengeId: Long,
    val dateString: String,
    var apiOfferId : String,
    var apiProvider: String,
    var isGenerated: Boolean
)
