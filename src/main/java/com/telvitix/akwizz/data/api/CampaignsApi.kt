package com.telvitix.akwizz.data.api

import com.telvitix.akwizz.data.model.Campaign
import com.telvitix.akwizz.data.model.RedirectionData

import io.reactivex.rxjava3.core.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CampaignsApi {
    /**
     * A leading slash resolves from the host root and drops any path in the base URL.
     */
    @GET("/api/campaigns/{id}")
    fun findCampaignById(@Path("id") campaignId: Long): Single<Response<Campaign>>

    /**
     * Map values are sent as strings in the query.
     */
    @GET("/api/v5/goto/redirect")
    // in this specific case, body transform into query map, since redirect params sends as query
    fun getRedirectionData(@QueryMap body: Map<String, @JvmSuppressWildcards Any>): Single<RedirectionData>

    @GET("/api/challenges/quiz/any")
    fun getRandomChallengeId(@Query("tagId") tagIds: List<Long>): Single<Long>
}
