/*
 * Retrofit declarations for offerwall offers: a list fetched from a URL the caller supplies, one
 * offer by provider and offer id, and posting an offer status for a user hash.
 */
package com.telvitix.akwizz.data.api

import com.telvitix.akwizz.data.model.OfferwallObject
import com.telvitix.akwizz.data.model.OwStatusBody

import io.reactivex.rxjava3.core.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface OwApi {
    @GET
    fun getOfferwallObjects(@Url offerwallProvider: String): Single<List<OfferwallObject>>

    @GET("/offers/{apiProvider}/{apiOfferId}")
    fun getOfferwallObject(
        @Path("apiProvider") apiProvider: String,
        @Path("apiOfferId") apiOfferId: String
    ): Single<Response<OfferwallObject>>

    @POST("/users/{user_id_hash}/offers")
    fun sendOfferwallStatus(
        @Path("user_id_hash") owHash: String,
        @Body status: OwStatusBody
    ): Single<Response<Any>>
}
