/*
 * Follows offerwall offers through the offerwall use case. The offers for campaign 1005 come back
 * as OfferwallCampaign items and a hide status is sent for one of them. With the backend stopped,
 * a second call is answered from the cache without the hidden offer.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.OfferwallCampaign
import com.telvitix.akwizz.data.model.OwStatus
import com.telvitix.akwizz.data.model.OwStatusBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OwUsecaseTest {
    @get:Rule
    val env = BackendRule()

    @Test
    fun offersAreFetchedCachedShownAsCampaignsAndTheirStatusSent() {
        val graph = CoreGraph()
        assertTrue(graph.onboarding.initUser("ad-1", "agent", "262", "01").blockingGet())
        val hash = graph.userInteractor.getUser()!!.userIdHash
        val parent = RestAPI.campaignsApi.findCampaignById(1005).blockingGet().body()!!

        val first = graph.owUseCase.handleOfferwallCampaigns(listOf(parent), "ad-1", hash, "DE").blockingGet()
        // The result can hold other campaigns as well; only the offerwall items are checked.
        val offers = first.filterIsInstance<OfferwallCampaign>()
        assertEquals(setOf("A-100", "A-101"), offers.map { it.apiOfferId }.toSet())
        // pointsAwarded!! fails the test with an exception if an offer's last challenge has no
        // points.
        assertTrue(offers.all { it.challenges.last().isOfferwall && it.challenges.last().pointsAwarded!! > 0 })

        assertTrue(graph.owUseCase.sendOwStatus(hash, OwStatusBody("A-101", "angebotsnetz", OwStatus.HIDE)).blockingGet().isSuccessful)
        // With the backend gone, the second call can succeed only from the cache.
        env.backend.stop()

        // within ten minutes the list comes from the cache, less the offer whose status was sent
        val cached = graph.owUseCase.handleOfferwallCampaigns(listOf(parent), "ad-1", hash, "DE").blockingGet()
        assertEquals(listOf("A-100"), cached.filterIsInstance<OfferwallCampaign>().map { it.apiOfferId })
    }
}
