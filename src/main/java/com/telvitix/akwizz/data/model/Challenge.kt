/*
 * Carries one challenge's data, filling AbstractChallenge's overridden properties from constructor
 * arguments.
 */
package com.telvitix.akwizz.data.model

data class Challenge(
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
    override var completionType: String?
) : AbstractChallenge() {
    /**
     * Assigned after construction, so reading it first throws
     * UninitializedPropertyAccessException; because it sits outside the constructor, it is left
     * out of equals, hashCode and toString.
     */
    override lateinit var parentCampaign: AbstractCampaign
    /**
     * Starts false for every instance built through this constructor.
     */
    override var isGenerated: Boolean = false
}
