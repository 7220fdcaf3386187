/*
 * Retrofit declarations for tracking-token endpoints keyed by a hash in the path, plus the request
 * for a one-off token. The same params path serves a GET for reading it and POSTs for microsite
 * feedback and for the upsell challenge start, which differ only in body type. Calls that return
 * ResponseBody leave the parsing to the caller.
 */
package com.telvitix.akwizz.data.api

import com.telvitix.akwizz.data.model.MicrositeFeedbackBody
import com.telvitix.akwizz.data.model.OneOffTokenBody
import com.telvitix.akwizz.data.model.OneOffTokenResponse
import com.telvitix.akwizz.data.model.TrackingTokenParams
import com.telvitix.akwizz.data.model.UpsellChallengeBody

import io.reactivex.rxjava3.core.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface OneOffApi {
    /**
     * Parsed into TrackingTokenParams, while getMicrositesFeedback hits the same path and returns
     * the raw body.
     */
    @GET("/api/trackingtoken/{hashkey}/params")
    fun getTrackingTokenParams(@Path("hashkey") uriHash: String): Single<TrackingTokenParams>

    @POST("/api/trackingtoken/{hashKey}/params")
    fun sendMicrositeFeedback(
        @Path("hashKey") hashKey: String,
        @Body micrositeFeedbackBody: MicrositeFeedbackBody
    ): Single<ResponseBody>

    @GET("/api/trackingtoken/{hashKey}/params")
    fun getMicrositesFeedback(@Path("hashKey") uriHash: String): Single<ResponseBody>

    /**
     * The jwt string is sent as given in the Authorization header. The Response wrapper exposes
     * the HTTP status instead of failing on an error code.
     */
    @POST("/api/trackingtoken/oneoff/")
    fun getOneOffToken(
        @Body oneOffTokenBody: OneOffTokenBody,
        @Header("Authorization") jwt: String
    ): Single<Response<OneOffTokenResponse>>

    @POST("/api/trackingtoken/{hashKey}/params")
    fun sendUpsellChallengeStart(@Path("hashKey") hashKey: String, @Body body: UpsellChallengeBody): Single<ResponseBody>
}
