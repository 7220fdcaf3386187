/*
 * Carries a campaign's images, texts, grouping, playout priority, challenges, tags and extra
 * properties as overrides of AbstractCampaign; data-class equality and copy cover all fifteen
 * constructor properties.
 */
package com.telvitix.akwizz.data.model

/**
 * Only challenges is a val; every other property can be reassigned.
 */
data class Campaign(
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
    override val challenges: List<Challenge>,
    override var categoryTags: List<CategoryTag>,
    override var businessCampaignGroup: String,
    override var hashKey: String?,
    override var properties: CampaignProperties?
) : AbstractCampaign()
