/*
 * Two declarations that post a prebuilt OkHttp RequestBody to the tracker endpoint: one returns a
 * Single with a nullable body type, the other an Observable.
 */
package com.telvitix.akwizz.data.api

import com.telvitix.akwizz.data.model.GeneralTrackerResponse

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface Tracker {
    /**
     * Passing a RequestBody skips the converter, so the caller sets the content type and the
     * serialization.
     */
    @POST("/api/tracker/")
    fun trackEvent(@Body body: okhttp3.RequestBody): Single<Response<GeneralTrackerResponse?>>

    @POST("/api/tracker/")
    fun trackEventObservable(@Body body: okhttp3.RequestBody): Observable<Response<GeneralTrackerResponse>>
}
