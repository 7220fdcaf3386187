/*
 * Connects user-related backend calls with local state: it posts login tokens, fetches a tutorial
 * insight and caches the returned user, and it wraps the friends, transactions, nickname and
 * tracking requests. Data flows from AuthorizationApi and UserApi through RxJava operators, and
 * side effects are written to IStorage and to the interactor's current user. setNickname needs the
 * interactor to already hold a user, so sendTokens or another setUser call must run first.
 * sendAttributes and loadUserData subscribe internally and ignore the outcome, while the other
 * methods return streams for the caller to subscribe to.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.data.api.AuthorizationApi
import com.telvitix.akwizz.data.api.UserApi
import com.telvitix.akwizz.data.model.AccessToken
import com.telvitix.akwizz.data.model.AdjustTrackerBody
import com.telvitix.akwizz.data.model.Friend
import com.telvitix.akwizz.data.model.NicknameBody
import com.telvitix.akwizz.data.model.NicknameResponseBody
import com.telvitix.akwizz.data.model.RefreshUserDataBody
import com.telvitix.akwizz.data.model.TrackerBody
import com.telvitix.akwizz.data.model.TransactionSmiles
import com.telvitix.akwizz.data.model.TransactionStatus
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.data.model.UserInsight
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.interactors.IUserInteractor

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.Response

class UserUseCase(private val interactor: IUserInteractor,
                  private val authApi: AuthorizationApi,
                  private val userApi: UserApi,
                  private val storage: IStorage,
                  private val tracker: ITracker
) : IUserUseCase {

    override fun sendTokens(clientId: String,
                            accessToken: String,
                            expiresAt: Long,
                            finishedTutorialInsightName: String): Observable<Response<User>> {
        // The flatMap result selector pairs each auth response with one insight fetch and returns
        // the auth response. The insight therefore only changes storage: a success saves it, a 404
        // clears stored insights, and any other code fails the whole stream.
        return authApi.sendTokens(RefreshUserDataBody(clientId, AccessToken(accessToken, expiresAt)))
                .flatMap(
                        { userApi.getInsightWithResponse(finishedTutorialInsightName) },
                        { user, response ->
                            if (response.isSuccessful) {
                                // A successful insight response is assumed to carry a body.
                                storage.saveInsight(response.body()!!)
                                user
                            } else if (response.code() != 404) {
                                // Any non-404 failure errors the sendTokens stream, even when the
                                // token call itself succeeded.
                                throw IllegalStateException(response.errorBody()?.string())
                            } else {
                                storage.deleteInsights()
                                user
                            }
                        }
                )
                .map {
                    // The user is stored only when the response is successful and has a body. The
                    // Response is passed on unchanged in every case, so callers can still check
                    // its code.
                    if (it.isSuccessful) {
                        it.body()?.let {
                            interactor.setUser(it)
                            storage.cacheUser(it)
                        }
                    }
                    it
                }

    }

    /**
     * Sends a one-element array holding a single AdjustTrackerBody, with the timestamp as a
     * decimal string. It subscribes on io and ignores both the result and any error.
     */
    override fun sendAttributes(trackerToken: String, trackerName: String, network: String, campaign: String, adgroup: String, creative: String, timeStamp: Long) {
        userApi.sendAdjustAttrs(arrayOf(
                AdjustTrackerBody(
                        trackerToken ?: "",
                        trackerName ?: "",
                        network ?: "",
                        campaign ?: "",
                        adgroup ?: "",
                        creative ?: "",
                        timeStamp.toString()
                )
        ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            //Do nothing
                        },
                        {
                            //Do nothing if error
                        }
                )
    }

    override fun markTransactionObsolete(testTransaction: TransactionSmiles): Single<TransactionSmiles> {
        return userApi.markTransactionObsolete(testTransaction.id)
                .doOnSuccess {
                    // Once the server accepts the change, it starts the tracking call. The marked
                    // transaction is still emitted to the caller.
                    loadUserData()
                }
    }

    override fun getTransactions(): Single<List<TransactionSmiles>> {
        return userApi.getTransactions()
                .map {
                    // Drops OBSOLETE entries, so a transaction marked through
                    // markTransactionObsolete stays hidden on later loads.
                    it.filterNot { it.statusEnum == TransactionStatus.OBSOLETE }
                }
    }

    override fun getFriends(): Single<List<Friend>> {
        return userApi.getFriendsList()
                .map {
                    if (it.isSuccessful) {
                        // A null invites field becomes an empty list. A failed response throws
                        // inside map, which the caller receives as a stream error.
                        it.body()!!.invites ?: listOf()
                    } else {
                        throw java.lang.IllegalArgumentException(it.errorBody()?.string())
                    }
                }
    }

    override fun setNickname(nickname: String): Single<User> {
        return userApi.setNickname(NicknameBody(nickname))
                .subscribeOn(Schedulers.io())
                .flatMap { response ->
                    if (response.isSuccessful) {
                        // The cached user is copied with the nickname the server returned, not the
                        // requested one, and then replaced in the interactor.
                        val user = interactor.getUser()!!.copy(nickname = response.body()!!.nickname)
                        interactor.setUser(user)
                        return@flatMap Single.just(user as User)
                    } else {
                        // 406 maps to WrongNicknameException and 409 to NicknameExistsException.
                        // Every other failure code yields NicknameSetException carrying the error
                        // body text.
                        when (response.code()) {
                            406 -> Single.error(IUserUseCase.WrongNicknameException("Nickname doesnt match the pattern"))
                            409 -> Single.error(IUserUseCase.NicknameExistsException("Nickname already exists"))
                            else -> Single.error(IUserUseCase.NicknameSetException(response.errorBody()?.string()))
                        }
                    }
                }
    }

    @Deprecated("We probably don't need this backend request anymore ? no data, no result.")
    override fun loadUserData() {
        // Sends one TrackerBody with two empty fields and the current epoch milliseconds. It
        // subscribes on io and ignores both outcomes.
        tracker.trackEvent(
                listOf(TrackerBody("", "", System.currentTimeMillis().toString())))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {},
                        {}
                )
    }
}
