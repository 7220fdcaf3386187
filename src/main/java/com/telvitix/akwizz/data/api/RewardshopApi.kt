/*
 * Reward shop calls, all GETs that send the environment and the device UDID as query parameters:
 * reading the goal reward, reading the reward content, and setting the goal reward by id.
 */
package com.telvitix.akwizz.data.api

import com.telvitix.akwizz.data.model.Reward
import com.telvitix.akwizz.data.model.RewardsBody

import io.reactivex.rxjava3.core.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface RewardshopApi {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null deviceId sends no
     * deviceUDID at all.
     */
    @GET("/getFavoriteReward")
    fun getGoalReward(
        @Query("env") environment: String,
        @Query("deviceUDID") deviceId: String?
    ): Single<Reward>

    @GET("/getRewardContent")
    fun getRewards(
        @Query("env") environment: String,
        @Query("deviceUDID") deviceId: String?
    ): Single<RewardsBody>

    /**
     * The change goes through a GET with the id in the query, and the Response wrapper lets
     * callers check the status code.
     */
    @GET("/setFavoriteRewardId")
    fun setGoalReward(
        @Query("rewardId") rewardId: String,
        @Query("env") environment: String,
        @Query("deviceUDID") deviceId: String?
    ): Single<Response<Any>>
}
