/*
 * Declares how campaigns are merged with their metrics, one at a time or as a list, and how the
 * raw CampaignMetrics list is fetched.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.CampaignMetrics

import io.reactivex.rxjava3.core.Single

interface IMetricsUseCase {
    fun mergeCampaignWithMetrics(campaign: AbstractCampaign): Single<AbstractCampaign>

    fun mergeCampaignsWithMetrics(campaigns: List<AbstractCampaign>): Single<List<AbstractCampaign>>

    fun getMetrics(): Single<List<CampaignMetrics>>
}
