package com.telvitix.akwizz.data.model

import java.io.Serializable

sealed class AbstractCampaign : Serializable {
    abstract val id: Long
    abstract val challenges: List<AbstractChallenge>
    abstract var headline: String?
    abstract var campaignImage: String?
    abstract var description: String?
    abstract var overviewImage: String?
    abstract var properties: CampaignProperties?
    abstract var internalName: String?
    abstract var campaignGroup: String?
    abstract var businessCampaignGroup: String
    abstract var playoutPriority: Int?
    abstract var categoryTags: List<CategoryTag>
    abstract var rtaOnly: Boolean?
    abstract var hashKey: String?
    abstract var brandName: String?

    var attributes: List<CategoryTag> = ArrayList()
    var internalId: Long = 0
    var metrics: CampaignMetrics? = null

    // these are neither derived from a response parsing nor from the database
    var tabName: String? = null
    var sectionName: String? = null
    var listIndex: Int? = null
    var inFavorites: Boolean = false
    var campaignVisibilityType: CampaignVisibilityType? = null

    /** Campaign Type as derived by two sets of campaign groups.
     * Groups in neither set give the default type. */
    fun campaignType(): CampaignType =
        when {
            // Editorial is checked before sales, so a group in both sets counts as EDITORIAL. A
            // null group matches neither set and gives DEFAULT. Matching is exact and
            // case-sensitive.
            campaignGroup in editorialBuckets -> CampaignType.EDITORIAL
            campaignGroup in salesBuckets -> CampaignType.SALES
            else -> CampaignType.DEFAULT
        }

    /** CAROUSEL if any category tag has the key "CAROUSEL", otherwise TILE. */
    fun viewType(): CampaignViewType =
            when {
                // Only the key is compared. An empty tag list gives TILE.
                categoryTags.firstOrNull { it.key == "CAROUSEL" } != null ->
                    CampaignViewType.CAROUSEL
                else ->
                    CampaignViewType.TILE
            }

    /**
     * type holds the lowercase string form of each constant.
     */
    enum class CampaignVisibilityType(val type: String) {
        TILE("tile"),
        DEEPLINK("deeplink"),
        CAROUSEL("carousel"),
        SWIPE("swipe")
    }

    /**
     * Both sets are fixed, so a new group name means DEFAULT until it is added here.
     */
    companion object {

        private val editorialBuckets = setOf("EDITORIAL", "PRECONTENT",
                "Connect_4", "GWS_5", "GWS_1")

        private val salesBuckets = setOf("FLIPIN", "ADD_1", "PNS", "OFFERWALL_SDK",
                "FLEX_PUSH", "CORE_USER")

    }
}
