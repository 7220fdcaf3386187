/*
 * Declares the onboarding steps: checking for an influencer invitation and setting up the user
 * from device and mobile network identifiers.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.data.model.Influencer

import io.reactivex.rxjava3.core.Single

interface IOnboardingUseCase {
    fun checkInvitation(): Single<Influencer>

    fun initUser(
        adId: String,
        deviceUserAgent: String,
        mobileCountryCode: String,
        mobileNetworkCode: String
    ): Single<Boolean>

    /**
     * Exception type for an invitation conflict during onboarding.
     */
    class ConflictInvitationException(message: String?) : Exception(message)
}
