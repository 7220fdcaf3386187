/*
 * Declares offerwall operations: fetching campaigns from a URL under a parent campaign, turning
 * one OfferwallObject into an OfferwallCampaign, handling campaigns for a user and country,
 * sending status and fetching a single offer. The category tag and attribute lists are passed in
 * by the caller.
 */
package com.telvitix.akwizz.domain

import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.Campaign
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.OfferwallCampaign
import com.telvitix.akwizz.data.model.OfferwallObject
import com.telvitix.akwizz.data.model.OwStatusBody

import io.reactivex.rxjava3.core.Single

import retrofit2.Response

interface IOwUseCase {

    fun getOfferwallCampaigns(
        url: String,
        allCategoryTags: List<CategoryTag>,
        allAttributes: List<CategoryTag>,
        parentCampaign: Campaign
    ): Single<List<AbstractCampaign>>

    /**
     * Runs synchronously; both the input object and the result may be null.
     */
    fun createOfferwallCampaign(
        parentCampaign: AbstractCampaign,
        offerwallObject: OfferwallObject?,
        allCategoryTags: List<CategoryTag>,
        allAttrubutes: List<CategoryTag>
    ): OfferwallCampaign?

    fun handleOfferwallCampaigns(
        campaigns: List<Campaign>,
        adId: String,
        userIdHash: String,
        countryShort: String
    ): Single<List<AbstractCampaign>>

    /**
     * Returns the raw Retrofit Response, so the HTTP status reaches the caller, who checks it.
     */
    fun sendOwStatus(userIdHash: String, statusBody: OwStatusBody): Single<Response<Any>>

    fun getOfferwallObject(
        apiProvider: String,
        apiOfferId: String,
    ): Single<Response<OfferwallObject>>

}
