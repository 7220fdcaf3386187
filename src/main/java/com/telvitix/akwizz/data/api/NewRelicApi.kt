/*
 * Posts a single event, given as a key-value map serialized by the configured converter, to an
 * account events endpoint.
 */
package com.telvitix.akwizz.data.api

import io.reactivex.rxjava3.core.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface NewRelicApi {
    @POST("/v1/accounts/YOUR_ACCOUNT_ID/events")
    fun sendEvent(@Body trackerMap: Map<String, @JvmSuppressWildcards Any>): Single<Response<Any>>
}
