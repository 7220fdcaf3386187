/*
 * Models a campaign from an external offer API, setting every AbstractCampaign property through
 * its constructor and adding a provider name and offer id.
 */
package com.telvitix.akwizz.data.model

/**
 * Most properties are var, so changing one changes equals and hashCode, which breaks lookups in
 * hashed collections.
 */
data class OfferwallCampaign(
    override var id: Long,
    override var campaignImage: String?,
    override var overviewImage: String?,
    override var internalName: String?,
    override var brandName: String?,
    override var description: String?,
    override var headline: String?,
    override var rtaOnly: Boolean?,
    override var campaignGroup: String?,
    override var playoutPriority: Int?,
    override val challenges: List<AbstractChallenge>,
    override var categoryTags: List<CategoryTag>,
    override var businessCampaignGroup: String,
    override var hashKey: String?,
    override var properties: CampaignProperties?,
    val apiOfferId: String,
    val apiProvider: String
) : AbstractCampaign()
