/*
 * Checks that what the use cases store locally outlives both a database reopen and the loss of the
 * backend. A user is onboarded, a goal reward is set and a challenge is marked done. Then the
 * backend is stopped, the database singleton is reset and a fresh CoreGraph reads it all back.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.challengescreen.challenges.CampaignsHelper
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.storage.KwzDatabase
import com.telvitix.akwizz.data.storage.Storage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalDataTest {
    @get:Rule
    val env = BackendRule()

    @Test
    fun whatTheUseCasesStoreIsThereAfterARestartWithoutTheBackend() {
        val before = CoreGraph()
        assertTrue(before.onboarding.initUser("ad-1", "agent", "262", "01").blockingGet())
        before.rewards.loadRewards()
        val goal = before.rewardsInteractor.observeRewards().blockingFirst().data!!.first { it.id == "r-10" }
        before.rewards.setGoalReward(goal)
        val deadline = System.currentTimeMillis() + 5000
        // setGoalReward saves asynchronously, so this polls every 20 ms for up to five seconds. If
        // the deadline passes, the loop simply ends and the goal assertion below fails.
        while (Storage.prefs.goalRewardId != goal.id && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val campaign = RestAPI.campaignsApi.findCampaignById(1001).blockingGet().body()!!
        val challenge = campaign.challenges.first().also { it.parentCampaign = campaign }
        CampaignsHelper().challengeDone(challenge)

        // Stopping the backend first means everything read after the restart can only come from
        // local storage.
        env.backend.stop()
        KwzDatabase.instance.close()
        // The instance is closed before its reference is dropped, so the next init opens the
        // database anew.
        KwzDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        Storage.initWithContext(env.app)
        val after = CoreGraph()

        assertTrue("the registered user comes from the cache", after.onboarding.initUser("ad-1", "agent", "262", "01").blockingGet())
        assertEquals(before.userInteractor.getUser(), after.userInteractor.getUser())
        assertEquals(listOf(goal), after.rewards.getGoalReward().blockingGet())
        // More than one reward shows that the whole list was kept, not only the goal.
        assertTrue(after.rewards.getRewards().blockingGet().size > 1)
        assertTrue(CampaignsHelper().isChallengeDone(challenge))
    }
}
