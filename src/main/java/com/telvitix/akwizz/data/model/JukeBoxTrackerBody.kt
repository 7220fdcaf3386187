package com.telvitix.akwizz.data.model

/**
 * Credits the smiles earned with rewarded ads in the jukebox for one campaign tile; data lists the
 * ads played.
 */
class JukeBoxTrackerBody(
    val hashKey: String,
    val timestamp: String,
    val smiles: Long,
    val cpm: Float,
    val jukeBoxRate: Float,
    val data: List<PlayedRta>,
    val visibilityType: String,
    val campaignSection: String,
    val campaignTab: String,
    val tileIndex: Int
) : AbstractTrackerBody("jukebox", "reward")
