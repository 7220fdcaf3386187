/*
 * Posts an array of tracker bodies to the tracker endpoint in one request and emits the raw
 * Response holding a GeneralTrackerResponse.
 */
package com.telvitix.akwizz.data.api

import com.telvitix.akwizz.data.model.GeneralTrackerResponse
import com.telvitix.akwizz.data.model.TrackerBody

import io.reactivex.rxjava3.core.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface RewardsApi {
    @POST("/api/tracker/")
    fun getRewards(@Body rewards: Array<TrackerBody>): Observable<Response<GeneralTrackerResponse>>
}
