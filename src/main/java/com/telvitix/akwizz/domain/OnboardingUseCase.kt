/*
 * Sets up the current user during onboarding and checks a pending invitation. initUser takes one
 * of two paths. If the REST client is already initiated, it tracks the advertising id, then loads
 * the cached user into the interactor whatever tracking returned. Otherwise it registers a new
 * user under a fresh random UDID; on success it stores the UDID, caches the user and sets it on
 * the interactor. initUser works on the io scheduler and delivers on the main thread.
 * checkInvitation sends the stored invited-user hash id to the API and clears it on success or
 * conflict.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.config.IExceptionReporter
import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.data.api.UserApi
import com.telvitix.akwizz.data.model.AdIdObjectMap
import com.telvitix.akwizz.data.model.AdIdTrackerBody
import com.telvitix.akwizz.data.model.Influencer
import com.telvitix.akwizz.data.model.InvitationRequestBody
import com.telvitix.akwizz.data.model.RequestInfluencer
import com.telvitix.akwizz.data.model.UserRegisterBody
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.interactors.IUserInteractor

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.net.HttpURLConnection
import java.util.UUID

class OnboardingUseCase(
    private val interactor: IUserInteractor,
    private val userApi: UserApi,
    private val storage: IStorage,
    private val restApi: IRestApi,
    private val tracker: ITracker,
    private val errorLogger: IExceptionReporter
) :
    IOnboardingUseCase {

    override fun initUser(
        adId: String,
        deviceUserAgent: String,
        mobileCountryCode: String,
        mobileNetworkCode: String
    ): Single<Boolean> {
        // Taken as a sign that a user was registered before, so the cached user is used instead of
        // registering again.
        if (restApi.isInitiated()) {

            val adIdTrackBody = AdIdTrackerBody(
                adId = AdIdObjectMap(adId)
            )

            // If tracking fails, the cached user is still loaded. If initUserFromCache itself
            // errors inside flatMap, onErrorResumeNext calls it once more.
            return tracker.trackEvent(listOf(adIdTrackBody))
                .flatMap { initUserFromCache() }
                .onErrorResumeNext { initUserFromCache() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        // Each registration makes a new UDID. It is kept only when the response is successful.
        val udid = UUID.randomUUID().toString()

        return userApi.register(
            UserRegisterBody(
                udid,
                adId,
                deviceUserAgent,
                mobileCountryCode,
                mobileNetworkCode
            )
        )
            .flatMap {
                if (it.isSuccessful) {
                    restApi.setUdid(udid)
                    storage.cacheUser(it.body()!!)
                    interactor.setUser(it.body()!!)
                    // Reads the UDID back after setting it. If it is still blank, the result is
                    // false even though the user was already cached and set.
                    if (restApi.udid.isNullOrBlank()) {
                        return@flatMap Single.just(false)
                    }
                }
                // An unsuccessful HTTP response gives false, not an error. Network failures from
                // register still come through as errors.
                Single.just(it.isSuccessful)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A missing cached user gives false. A storage exception comes back as a DatabaseException
     * inside Single.error, not thrown to the caller.
     */
    private fun initUserFromCache() = try {
        val cachedUser = storage.getCachedUser()
        if (cachedUser != null) {
            interactor.setUser(cachedUser)
            Single.just(true)
        } else {
            Single.just(false)
        }
    } catch (e: Throwable) {
        Single.error(DatabaseException(e.message ?: e.localizedMessage))
    }

    /**
     * A missing or blank stored hash id fails at once with "no saved user hash id", without a
     * network call.
     */
    override fun checkInvitation(): Single<Influencer> =
        storage.getInvitedUserHashId()
            ?.takeIf { it.isNotBlank() }
            ?.let {
                userApi.checkInvitation(InvitationRequestBody(RequestInfluencer(it)))
                    .map {
                        when {
                            it.isSuccessful -> {
                                // Cleared on success so the same invitation isn't checked again.
                                storage.setInvitedUserHashId(null)
                                it.body()!!.influencer
                            }
                            // A 409 also clears the stored id and fails with
                            // ConflictInvitationException carrying the error body. Any other
                            // failure keeps the id, so a later call retries, and fails with
                            // IllegalArgumentException.
                            it.code() == HttpURLConnection.HTTP_CONFLICT -> {
                                storage.setInvitedUserHashId(null)
                                throw IOnboardingUseCase.ConflictInvitationException(it.errorBody()?.string())
                            }
                            else -> throw IllegalArgumentException(it.errorBody()?.string())
                        }
                    }
            }
            ?: Single.error(Exception("no saved user hash id"))

    /**
     * Derives from Throwable directly, so a catch on Exception won't catch it.
     */
    class DatabaseException(msg: String) : Throwable(msg)

}
