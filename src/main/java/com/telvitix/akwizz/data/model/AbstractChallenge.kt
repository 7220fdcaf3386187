/*
 * Defines the serializable sealed base for challenges, each tied to a parent campaign and its own
 * properties. Subclasses supply the fields, while the base derives an offerwall check from sdkType
 * and builds a PlayedChallenge record whose contents depend on the parent campaign's concrete
 * type.
 */
package com.telvitix.akwizz.data.model

import java.io.Serializable

import org.threeten.bp.LocalDate

sealed class AbstractChallenge : Serializable {
    abstract var sdkType: String?
    abstract var parentCampaign: AbstractCampaign
    abstract var properties: ChallengeProperties
    abstract var isGenerated: Boolean

    abstract var id: Long
    abstract var url: String?
    abstract var buttonImage: String
    abstract var targetUrl: String?
    abstract var maxAwards: Int?
    abstract var browserType: String?
    abstract var goalUrl: String?
    abstract var abortGoalUrl: String?
    abstract var removeGoalUrl: String?
    abstract var challengeType: String?
    abstract var completionType: String?
    abstract var pointsAwarded: Long?
    abstract var showJumpPage: Boolean?

    /**
     * Is this challenge undertaken through an external Offerwall?
     */
    val isOfferwall: Boolean
        get() = sdkType == "offerwallapi"

    // Offerwall campaigns carry today's date, offer id and provider; all others only the id.
    val playedInfo: PlayedChallenge
        get() {
            return when (this.parentCampaign) {
                is OfferwallCampaign -> {
                    // The explicit cast is needed because an abstract var cannot be smart-cast
                    // after the is check.
                    val p = this.parentCampaign as OfferwallCampaign
                    // The date is read from the system clock on each access, in yyyy-MM-dd form.
                    PlayedChallenge(this.id, LocalDate.now().toString(),
                            p.apiOfferId,
                            p.apiProvider, true)
                }
                else -> {
                    PlayedChallenge(this.id, "", "", "", false)
                }
            }
        }
}
