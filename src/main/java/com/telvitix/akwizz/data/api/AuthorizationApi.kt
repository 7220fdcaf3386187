/*
 * Retrofit declaration of the login call, which posts refreshed user data and emits the raw
 * Response, so callers see the status along with the User.
 */
package com.telvitix.akwizz.data.api

import com.telvitix.akwizz.data.model.RefreshUserDataBody
import com.telvitix.akwizz.data.model.User

import io.reactivex.rxjava3.core.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthorizationApi {
    @POST("api/v5/user/login/")
    fun sendTokens(@Body body: RefreshUserDataBody): Observable<Response<User>>
}
