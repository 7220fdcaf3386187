/*
 * Defines how the campaign list resource is set and observed. Campaigns can be kept by id, or
 * offerwall entries matching an offer id and provider can be dropped.
 */
package com.telvitix.akwizz.domain.interactors

import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.util.Resource

import io.reactivex.rxjava3.core.Observable

interface ICampaignsInteractor {
    fun setCampaigns(success: Resource<List<AbstractCampaign>>)
    fun observeCampaigns(): Observable<Resource<List<AbstractCampaign>>>
    fun filter(filterIds: List<Long>)
    fun filterExclude(apiOfferId: String, apiProvider: String)
}
