/*
 * Lock checks for campaigns and challenges that depend on RTA.
 */
package com.telvitix.akwizz.util

import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge

fun campaignLocked(campaign: AbstractCampaign, rtaPreloaded: Boolean): Boolean {
    return if (campaign.rtaOnly == true) {
        // don't lock if campaign has a web-type challenge
        if (campaign.challenges.any { it.challengeType == "web" }) {
            false
        } else {
            !rtaPreloaded
        }
    }
    else {
        false
    }
}

fun challengeLocked(challenge: AbstractChallenge, rtaAvailable: Boolean): Boolean {
    // Web challenges are never locked; others lock only without RTA when the parent is RTA-only or
    // the challenge is generated and not an offerwall.
    return (challenge.parentCampaign.rtaOnly == true || (challenge.isGenerated && !challenge.isOfferwall)) && !rtaAvailable && challenge.challengeType != "web";
}
