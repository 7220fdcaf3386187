/*
 * Posts tracker batches through the tracker use case and checks that the answer is applied
 * locally: campaigns including offers, location info and the cached user. The second test queues a
 * pending event through the static addPendingTrackerBody. It then posts a batch that holds no
 * campaigns request, so campaigns appear only if the pending event went along with it.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.data.model.OfferwallCampaign
import com.telvitix.akwizz.data.model.TrackerBody
import com.telvitix.akwizz.data.storage.Storage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackerUseCaseTest {
    @get:Rule
    val env = BackendRule()

    @Test
    fun aTrackerBatchIsPostedAndTheAnswerApplied() {
        val graph = CoreGraph()
        assertTrue(graph.onboarding.initUser("ad-1", "agent", "262", "01").blockingGet())
        // Both bodies share one timestamp string.
        val now = System.currentTimeMillis().toString()

        graph.tracker.trackEvent(listOf(TrackerBody("campaign", "get_campaigns", now), TrackerBody("location", "get", now)))
            .blockingGet()

        val campaigns = graph.campaignsInteractor.observeCampaigns().blockingFirst().data!!
        assertTrue(campaigns.any { it.id == 1001L })
        assertTrue("offers become campaigns", campaigns.any { it is OfferwallCampaign })
        // Identity, not equality: each challenge must point at the very campaign object that holds
        // it.
        assertTrue(campaigns.all { campaign -> campaign.challenges.all { it.parentCampaign === campaign } })
        assertEquals("DE", graph.userModel.locationInfo?.countryShort)
        // The user held by the interactor must match what was written to the cache.
        assertEquals(graph.userInteractor.getUser(), Storage.getCachedUser())
    }

    @Test
    fun pendingEventsGoWithTheNextBatch() {
        val graph = CoreGraph()
        assertTrue(graph.onboarding.initUser("ad-1", "agent", "262", "01").blockingGet())
        TrackerUseCase.addPendingTrackerBody("campaign", "get_campaigns", org.json.JSONObject())

        graph.tracker.trackEvent(listOf(TrackerBody("location", "get", System.currentTimeMillis().toString()))).blockingGet()

        // Only the pending campaigns event can have filled the campaigns here, since the posted
        // batch asks for location alone.
        assertTrue(graph.campaignsInteractor.observeCampaigns().blockingFirst().data!!.isNotEmpty())
    }
}
