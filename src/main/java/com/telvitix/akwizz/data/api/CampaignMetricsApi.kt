/*
 * Fetches the campaign metrics list as a Single. The path has no leading slash, so it resolves
 * relative to the base URL's path.
 */
package com.telvitix.akwizz.data.api

import com.telvitix.akwizz.data.model.CampaignMetrics

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET

interface CampaignMetricsApi {
    @GET("tvs-api/api/campaign/metrics.json")
    fun getCampaignsMetrics(): Single<List<CampaignMetrics>>
}
