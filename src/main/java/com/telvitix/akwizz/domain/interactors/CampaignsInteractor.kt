/*
 * Holds the campaign list resource in a property that callers can replace, observe, or narrow in
 * place. Both filter methods build a new Resource from the current value. The new Resource keeps
 * the old status and a filtered copy of the data list.
 */
package com.telvitix.akwizz.domain.interactors

import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.OfferwallCampaign
import com.telvitix.akwizz.util.Resource
import com.telvitix.akwizz.util.bindings.Property
import com.telvitix.akwizz.util.bindings.ValueProperty

import io.reactivex.rxjava3.core.Observable

class CampaignsInteractor : ICampaignsInteractor {
    private val campaigns: ValueProperty<Resource<List<AbstractCampaign>>> = Property.create()

    override fun setCampaigns(campaignResource: Resource<List<AbstractCampaign>>) {
        campaigns.set(campaignResource)
    }

    override fun observeCampaigns(): Observable<Resource<List<AbstractCampaign>>> {
        return campaigns.observe()
    }

    override fun filter(filterIds: List<Long>) {
        // Keeps only the campaigns whose id is in filterIds. For example, ids [1, 3] applied to
        // campaigns 1, 2 and 3 leave campaigns 1 and 3. If the current value, its status or its
        // data is null, the lambda returns null instead of building a Resource.
        campaigns.applyFunction {
            Resource(it?.status ?: return@applyFunction null, it.data?.filter { filterIds.contains(it.id) }
                    ?: return@applyFunction null)
        }
    }

    // Drops offerwall campaigns that match both the offer id and the provider; everything else is kept.
    override fun filterExclude(apiOfferId: String, apiProvider: String) {
        campaigns.applyFunction {
            Resource(it?.status ?: return@applyFunction null, it.data?.filter {
                !(it is OfferwallCampaign && it.apiOfferId == apiOfferId && it.apiProvider == apiProvider)
            } ?: return@applyFunction null)
        }
    }
}
