/*
 * Supplies campaign metrics and attaches them to campaigns. getMetrics asks the API until one call
 * succeeds, saves that result to storage, and from then on reads storage instead. If the API
 * fails, it reads storage. Both merge methods call getMetrics and give each campaign the first
 * metrics entry whose ids match. When metrics can't be had at all, the merges fall back to
 * CampaignMetrics.defaultMetrics.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.data.api.CampaignMetricsApi
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.CampaignMetrics
import com.telvitix.akwizz.data.model.OfferwallCampaign
import com.telvitix.akwizz.data.model.copyAbstract
import com.telvitix.akwizz.data.storage.IStorage

import io.reactivex.rxjava3.core.Single

class MetricsUseCase(val metricsApi: CampaignMetricsApi, val storage: IStorage) : IMetricsUseCase {
    /**
     * Set only after a successful API fetch and never cleared in this class. It is kept per
     * instance, so a new MetricsUseCase asks the API again.
     */
    private var metricsAreFetched = false

    /**
     * The flag is read when getMetrics is called, not at subscribe time. A Single built before the
     * first success still goes to the API.
     */
    override fun getMetrics(): Single<List<CampaignMetrics>> = if (metricsAreFetched)
        storage.getMetricsList()
    else
        metricsApi.getCampaignsMetrics()
            .doOnSuccess {
                metricsAreFetched = true
                storage.saveMetrics(it)
            }
            .onErrorResumeNext { storage.getMetricsList() }

    override fun mergeCampaignsWithMetrics(campaigns: List<AbstractCampaign>): Single<List<AbstractCampaign>> =
        getMetrics()
            .flatMap { metricsList ->
                campaigns.forEach { campaign ->
                    metricsList.find {
                        // Offerwall campaigns must match on id, apiOfferId and apiProvider. Other
                        // campaigns match on id alone. With no match, the campaign's existing
                        // metrics are left unchanged.
                        when (campaign) {
                            is OfferwallCampaign -> it.campaignId == campaign.id
                                    && it.apiOfferId == campaign.apiOfferId
                                    && it.apiProvider == campaign.apiProvider
                            else -> it.campaignId == campaign.id
                        }
                    }?.let { campaign.metrics = it }
                }
                // Returns the same list, whose items were changed in place.
                Single.just(campaigns)
            }
            .onErrorResumeNext {
                // Any error, from getMetrics or from the matching, resets every campaign to
                // default metrics. This includes campaigns that had already been matched.
                campaigns.forEach { it.metrics = CampaignMetrics.defaultMetrics }
                Single.just(campaigns)
            }

    override fun mergeCampaignWithMetrics(campaign: AbstractCampaign): Single<AbstractCampaign> =
        getMetrics()
            .map { metricsList ->
                metricsList.find {
                    when (campaign) {
                        is OfferwallCampaign -> it.campaignId == campaign.id
                                && it.apiOfferId == campaign.apiOfferId
                                && it.apiProvider == campaign.apiProvider
                        else -> it.campaignId == campaign.id
                    }
                }?.let { campaign.metrics = it }
                // Returns the same object changed in place. The error path instead returns a copy
                // with default metrics, so callers can't count on getting the same object back.
                campaign
            }
            .onErrorResumeNext { Single.just(campaign.copyAbstract(metrics = CampaignMetrics.defaultMetrics)) }
}
