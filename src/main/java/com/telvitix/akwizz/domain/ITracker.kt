/*
 * Declares sending a batch of tracker events, returning the raw Retrofit response whose body may
 * be null, plus an exception type for VPN networks.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.data.model.AbstractTrackerBody
import com.telvitix.akwizz.data.model.GeneralTrackerResponse

import io.reactivex.rxjava3.core.Single

import retrofit2.Response

interface ITracker {
    fun trackEvent(body: List<AbstractTrackerBody>): Single<Response<GeneralTrackerResponse?>>

    class VpnNetworkException(message: String) : Exception(message)
}
