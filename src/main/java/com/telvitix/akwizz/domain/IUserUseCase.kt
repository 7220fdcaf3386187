/*
 * Declares user account operations: loading user data, sending attribution values and auth tokens,
 * setting a nickname, and reading transactions and friends. Only sendTokens returns an Observable,
 * so it may emit more than once; the other methods return a Single or nothing. Three nested
 * exception types cover nickname failures.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.data.model.Friend
import com.telvitix.akwizz.data.model.TransactionSmiles
import com.telvitix.akwizz.data.model.User

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import retrofit2.Response

interface IUserUseCase {
    fun loadUserData()
    fun sendAttributes(
        trackerToken: String,
        trackerName: String,
        network: String,
        campaign: String,
        adgroup: String,
        creative: String,
        timeStamp: Long
    )

    /**
     * Each emission is a raw Retrofit Response with a User body, so the caller checks the status
     * of each one itself.
     */
    fun sendTokens(
        clientId: String, accessToken: String, expiresAt: Long, finishedTutorialInsightName: String
    ): Observable<Response<User>>

    fun setNickname(nickname: String): Single<User>
    fun getTransactions(): Single<List<TransactionSmiles>>
    fun getFriends(): Single<List<Friend>>
    fun markTransactionObsolete(testTransaction: TransactionSmiles): Single<TransactionSmiles>

    class NicknameSetException(message: String?) : Exception(message)
    class WrongNicknameException(message: String) : Exception(message)
    class NicknameExistsException(message: String) : Exception(message)

}
