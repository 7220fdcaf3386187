/*
 * Carries one challenge as a data class whose constructor fills the AbstractChallenge properties
 * plus a display id and tag ids, and which starts out marked as generated.
 */
package com.telvitix.akwizz.data.model

data class GeneratedChallenge(
    override var id: Long,
    override var pointsAwarded: Long?,
    override var maxAwards: Int?,
    override var challengeType: String?,
    override var sdkType: String?,
    override var buttonImage: String,
    override var goalUrl: String?,
    override var removeGoalUrl: String?,
    override var abortGoalUrl: String?,
    override var properties: ChallengeProperties,
    override var url: String?,
    override var targetUrl: String?,
    override var showJumpPage: Boolean?,
    override var browserType: String?,
    override var completionType: String?,

    var idToShow: Long?,

    val tagIds: List<Long>

) : AbstractChallenge() {
    override var isGenerated: Boolean = true

    /**
     * Must be assigned before it is read, or reading throws; equals, hashCode and copy ignore it
     * because it sits outside the constructor.
     */
    override lateinit var parentCampaign: AbstractCampaign
}
