/*
 * Tracks played challenges in an in-memory list loaded from Storage, and writes each add or delete
 * through to Storage as well. A challenge counts as done when its playedInfo is in that list, so
 * matching depends on PlayedChallenge equality. A campaign is done when all of its challenges are
 * done. campaignDone removes those records, so the challenges no longer count as done.
 */
package com.telvitix.akwizz.challengescreen.challenges

import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.model.PlayedChallenge
import com.telvitix.akwizz.data.storage.Storage

class CampaignsHelper : ICampaignsHelper {
    /**
     * This is a snapshot taken at construction, so later Storage changes made elsewhere are not
     * seen here.
     */
    private val playedChallenges = ArrayList<PlayedChallenge>(Storage.getPlayedChallenges());

    override fun challengeDone(challenge: AbstractChallenge) {
        val maxAwards = challenge.maxAwards
        // A null maxAwards counts as 1, so recording is skipped only for an explicit zero or
        // negative value.
        if ((maxAwards ?: 1) > 0) {
            val playedInfo = challenge.playedInfo
            playedChallenges.add(playedInfo)
            Storage.addPlayedChallenge(playedInfo)
        }

    }

    override fun isChallengeDone(challenge: AbstractChallenge): Boolean {
        return playedChallenges.contains(challenge.playedInfo)
    }

    override fun isCampaignDone(campaign: AbstractCampaign): Boolean {
        // The flag starts true, so a campaign with no challenges counts as done. The loop never
        // stops early, but the flag only goes from true to false.
        var isDone = true

        campaign.challenges.forEach { challenge ->
            if (!(isDone && isChallengeDone(challenge))) {
                isDone = false
            }
        }


        return isDone
    }

    override fun campaignDone(campaign: AbstractCampaign?) {
        campaign?.let {
            val challenges = it.challenges
            val playedChallengesToDelete = mutableListOf<PlayedChallenge>()
            challenges.forEach { challenge ->
                val playedChallenge = challenge.playedInfo
                playedChallengesToDelete.add(playedChallenge)
            }
            playedChallenges.removeAll(playedChallengesToDelete)
            Storage.deletePlayedChallenges(playedChallengesToDelete)
        }
    }

    override fun campaignMustBeFinishedWithTheChallenge(
        campaign: AbstractCampaign,
        challenge: AbstractChallenge
    ): Boolean {
        var isDone = true

        campaign.challenges.forEach {
            // The given challenge counts as done by id, so the result is true when it is the only
            // unplayed challenge left, or when all are already played.
            if (!(isDone && (isChallengeDone(it) || challenge.id == it.id))) {
                isDone = false
            }

        }
        return isDone
    }
}
