/*
 * Contract for recording played challenges and deciding whether a challenge or a whole campaign is
 * done. campaignDone accepts a null campaign, which CampaignsHelper ignores.
 */
package com.telvitix.akwizz.challengescreen.challenges

import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge

interface ICampaignsHelper {
    fun challengeDone(challenge: AbstractChallenge)
    fun isChallengeDone(challenge: AbstractChallenge):Boolean
    fun isCampaignDone(campaignNonNull: AbstractCampaign):Boolean
    fun campaignDone(campaign:AbstractCampaign?)
    fun campaignMustBeFinishedWithTheChallenge(campaign:AbstractCampaign, challenge: AbstractChallenge):Boolean
}
