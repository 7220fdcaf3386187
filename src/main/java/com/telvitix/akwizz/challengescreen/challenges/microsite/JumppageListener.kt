/*
 * Jump page callbacks: open a challenge's offer within its campaign, with an optional index that
 * defaults to null, or remove the page.
 */
package com.telvitix.akwizz.challengescreen.challenges.microsite

import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge

interface JumppageListener {
    fun goToOffer(challenge: AbstractChallenge, campaign: AbstractCampaign, challengeIndex: Int? = null)
    fun remove()
}
