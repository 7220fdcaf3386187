/*
 * Retrofit declarations for user endpoints: transactions, nickname, insights, phone verification,
 * invitations, opt-ins, registration and attribution tracking. Calls that return a bare type emit
 * the parsed body, while calls wrapped in Response let callers inspect status codes and error
 * bodies. Insights come in three forms: all of them as an Observable, or one by name as either a
 * Response Observable or a parsed Single.
 */
package com.telvitix.akwizz.data.api

import com.telvitix.akwizz.data.model.AdjustTrackerBody
import com.telvitix.akwizz.data.model.FriendsResponseBody
import com.telvitix.akwizz.data.model.InsightsBody
import com.telvitix.akwizz.data.model.InvitationRequestBody
import com.telvitix.akwizz.data.model.InvitationResponseBody
import com.telvitix.akwizz.data.model.NicknameBody
import com.telvitix.akwizz.data.model.NicknameResponseBody
import com.telvitix.akwizz.data.model.OptinsBody
import com.telvitix.akwizz.data.model.OptinsResponse
import com.telvitix.akwizz.data.model.PhoneVerifiedRequestBody
import com.telvitix.akwizz.data.model.TransactionSmiles
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.data.model.UserInsight
import com.telvitix.akwizz.data.model.UserRegisterBody

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface UserApi {

    @GET("/api/v5/transaction/all")
    fun getTransactions(): Single<List<TransactionSmiles>>

    /**
     * Posts with no body. The id goes into the path and a TransactionSmiles is returned.
     */
    @POST("/api/v5/transaction/obsolete/{transactionId}")
    fun markTransactionObsolete(@Path("transactionId") id: Long): Single<TransactionSmiles>

    @POST(" /api/v5/user/details")
    fun setNickname(@Body nicknameBody: NicknameBody): Single<Response<NicknameResponseBody>>

    @GET("/api/v5/user/insight")
    fun getInsights(): Observable<Response<List<UserInsight>>>

    @GET("/api/v5/user/insight/{insight_name}")
    fun getInsightWithResponse(@Path("insight_name") name: String): Observable<Response<UserInsight>>

    /**
     * Same path as getInsightWithResponse, but this Single fails with an HTTP error on a non-2xx
     * status instead of emitting a Response.
     */
    @GET("/api/v5/user/insight/{insight_name}")
    fun getInsight(@Path("insight_name") name: String): Single<UserInsight>

    /**
     * Sends several insights as one array and receives a list of UserInsight.
     */
    @POST("/api/v5/user/insight/")
    fun postInsight(@Body insights: Array<InsightsBody>): Single<Response<List<UserInsight>>>

    @POST("/api/v5/user/verify/phonenumber/firebase/")
    fun sendIdToken(
        @Body phoneVerifiedRequestBody: PhoneVerifiedRequestBody
    ): Observable<Response<Any>>

    @POST("/api/v5/user/invites")
    fun checkInvitation(@Body requestBody: InvitationRequestBody): Single<Response<InvitationResponseBody>>

    @GET("/api/v5/user/invites")
    fun getFriendsList(): Single<Response<FriendsResponseBody>>

    @GET("/api/v5/user/optins/missing")
    fun getMissingOptins(): Single<OptinsResponse>

    /**
     * Response<ResponseBody> keeps the reply body raw and unparsed.
     */
    @POST("/api/v5/user/optins")
    fun postMissingOptins(@Body optinsBody: OptinsBody): Single<Response<ResponseBody>>

    /**
     * Registration uses the v2 path, while the other user calls here use v5.
     */
    @POST("/api/v2/user/register/")
    fun register(@Body userRegisterBody: UserRegisterBody): Single<Response<User>>

    /**
     * Shares the tracker path with Tracker and RewardsApi, but sends an array of AdjustTrackerBody
     * and ignores the reply type.
     */
    @POST("/api/tracker/")
    fun sendAdjustAttrs(@Body adjustAttrsList: Array<AdjustTrackerBody>): Single<Response<Any>>
}
