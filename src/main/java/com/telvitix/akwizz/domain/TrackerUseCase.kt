package com.telvitix.akwizz.domain

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializer
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.Irrelevant
import com.telvitix.akwizz.data.api.Tracker
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractTrackerBody
import com.telvitix.akwizz.data.model.GeneralTrackerResponse
import com.telvitix.akwizz.data.model.Location
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.interactors.ICampaignsInteractor
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor
import com.telvitix.akwizz.domain.interactors.IRewardsInteractor
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import com.telvitix.akwizz.util.Resource

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import retrofit2.Response

class TrackerUseCase(private val trackerApi: Tracker,
                     private val metricsUseCase: IMetricsUseCase,
                     private val storage: IStorage,
                     private val userModel: IUserModel,
                     private val owUsecase: IOwUseCase,
                     private val campaignsInteractor: ICampaignsInteractor,
                     private val userInteractor: IUserInteractor,
                     private val notificationsInteractor: INotificationsInteractor,
                     private val rewardInteractor: IRewardsInteractor) : ITracker
{
    companion object
    {
        // Shared by every TrackerUseCase instance. The next trackEvent call on any instance
        // appends these bodies after its own and empties the list.
        private val pendingTrackerRequests = ArrayList<AbstractTrackerBody>()

        /**
         * Add tracker Event to the list of pending tracker events.
         * It will be processed and cleared on next trackEvent call
         *
         * @param eventObject event object
         * @param eventAction event action
         * @param params event params
         */
        fun addPendingTrackerBody(eventObject: String, eventAction: String, params: JSONObject)
        {
            pendingTrackerRequests.add(AbstractTrackerBody(eventObject, eventAction, params.toString()))
        }

        fun addPendingTrackerBody(body: AbstractTrackerBody)
        {
            pendingTrackerRequests.add(body)
        }
    }

    override fun trackEvent(body: List<AbstractTrackerBody>): Single<Response<GeneralTrackerResponse?>>
    {
        //Crate gson object that parses elements inside abstract tracker body properly
        val gson = GsonBuilder().registerTypeAdapter(AbstractTrackerBody::class.java, JsonSerializer<AbstractTrackerBody?> { src, typeOfSrc, context ->
            val jsonObject = GsonBuilder().create().toJsonTree(src)
            val parser = JsonParser()
            // params is stored as a JSON string and is sent as a JSON object
            val o = parser.parse(src?.params ?: "") as JsonObject

            // removing this object
            jsonObject.asJsonObject.remove("params")
            //creating new object with same instance, but with normally parsed "params" element.
            jsonObject.asJsonObject.add("params", o)
            jsonObject
        }).create()

        //copy list of separate tracker requests
        val _body = ArrayList(body)

        //add them to the original body and clear list
        _body.addAll(pendingTrackerRequests)
        // The list is emptied before the request is made, so pending bodies are not kept when the
        // request fails.
        pendingTrackerRequests.clear()

        //construct a request
        val toJson = gson.toJson(_body).toString()
        // The body is a JSON array but is sent with a text/plain media type.
        val rq = toJson.toRequestBody("text/plain".toMediaTypeOrNull())

        // The handler runs before checkOfferwallCampaigns. That step reads userModel.locationInfo
        // and userInteractor.user, which the handler may just have updated.
        return trackerApi.trackEvent(rq).map(generalTrackerHandler)
                .flatMap { trackerResponse: Response<GeneralTrackerResponse?> ->
                    checkOfferwallCampaigns(trackerResponse).map { trackerResponse }
                }
    }

    private val generalTrackerHandler = Function { it: Response<GeneralTrackerResponse?> ->
        if (it.isSuccessful)
        {
            it.body()?.location?.let { location ->
                userModel.locationInfo = location
            }
            it.body()?.notifications?.let { notifications ->
                if (notifications.isNotEmpty())
                {
                    notificationsInteractor.setNotifications(Resource.success(ArrayList(notifications)))
                }
            }
            it.body()?.user?.let {user->
                userInteractor.setUser(user)
                storage.cacheUser(user)
            }
            it.body()?.rewards?.let { rewards->
                if (rewards.isNotEmpty()) {
                    // An empty rewards list keeps the rewards already set and cached.
                    rewardInteractor.setRewards( Resource.success(rewards) )
                    storage.cacheRewards(rewards)
                }
            }
        }
        // The response is returned unchanged. An unsuccessful response updates nothing here.
        it
    }

    /**
     * Picks the campaigns listed in campaignIds of the tracker response, lets the offerwall use case
     * handle them when any of them has an offerwall challenge, merges the result with metrics
     * and passes it to the campaigns interactor.
     *
     * @param trackerBody Response with data that came from server
     * @return [Irrelevant] once the campaigns are handled
     */
    private fun checkOfferwallCampaigns(trackerBody: Response<GeneralTrackerResponse?>): Single<Irrelevant>
    {
        if (trackerBody.isSuccessful)
        {
            //Search for campaigns that are present in campaignIds of General Tracker response
            val campaignIds: List<Long> = trackerBody.body()?.campaignIds ?: listOf()
            // Only campaigns whose id is listed in campaignIds are kept. Campaigns without any
            // listed ids yield an empty list.
            val mappedCampaigns = trackerBody.body()?.campaigns?.filter { x ->
                campaignIds.contains(x.id)
            } ?: listOf()

            // Later steps use the location from this response. The offerwall country comes from
            // userModel instead.
            val location = trackerBody.body()?.location

            //Campaigns that have no offerwall challenge
            val offerwallCampaigns = mappedCampaigns.filter { campaign -> campaign.challenges.filter { challenge -> challenge.isOfferwall }.isEmpty()}

            //fill campaigns before checking offerwall actions that may load more campaigns
            fillCampaigns(offerwallCampaigns, campaignIds, location)

            //Check whether there is any offerwall challenge in response body
            val single = if (mappedCampaigns.any { campaign ->
                        campaign.challenges.any { challenge -> challenge.isOfferwall }
                    }) {
                // A null user throws here, outside the stream below. The trackEvent Single then
                // fails instead of reaching the fallback.
                owUsecase.handleOfferwallCampaigns(
                        mappedCampaigns,
                        userModel.advertisingId,
                        userInteractor.getUser()!!.userIdHash,
                        userModel.locationInfo?.countryShort ?: "")
            } else Single.just<List<AbstractCampaign>>(mappedCampaigns)

             // On success, fillCampaigns runs a second time with the merged list and replaces the
             // set made above.
             return single.flatMap { resultCampaigns ->
                 //Merge the resulting campaigns with metrics
                 metricsUseCase.mergeCampaignsWithMetrics(resultCampaigns)
                }
                 .doOnSuccess { resultCampaigns ->
                     fillCampaigns(resultCampaigns, campaignIds, location)
                 }
                .map { Irrelevant }
                .onErrorResumeNext { // on error, fall back to the campaigns without offerwall challenges
                     // Errors from the offerwall or metrics steps restore the campaigns without
                     // offerwall challenges, and the tracker call still succeeds.
                     fillCampaigns(offerwallCampaigns, campaignIds, location)
                     Single.just(Irrelevant)
                }
        }
        else return Single.just(Irrelevant)
    }

    // This runs up to twice per response. The challenges' parent links are set even when the VPN
    // branch returns early.
    private fun fillCampaigns(campaigns: List<AbstractCampaign>?, campaignIds: List<Long>, location: Location?) {
        // Set parent campaign for the challenges
        campaigns?.forEach { campaign ->
            campaign.challenges.forEach { challenge ->
                challenge.parentCampaign = campaign
            }
        }
        val ids = ArrayList(campaignIds)
        // This is an exact, case-sensitive match. Returning here keeps the error from being
        // overwritten by the branches below.
        if (location?.usageType != null && location.usageType == "DCH") {
            // In case the user is using a VPN, an error needs to be handled properly.
            campaignsInteractor.setCampaigns(Resource.error(ITracker.VpnNetworkException("You are using VPN, turn it off and app will work again")))
            return
        }

        if (!campaigns.isNullOrEmpty()) {
            campaignsInteractor.setCampaigns(Resource.success(campaigns))
        }

        // In case campaigns were not received from the API, but ids were, then filter the existing campaigns by these ids
        if ((campaigns.isNullOrEmpty()) && ids.isNotEmpty()) {
            // Campaigns are absent but ids are present: the campaigns already held are narrowed to
            // these ids.
            campaignsInteractor.filter(ids)
        }

        // In case neither campaigns nor ids were received and the user is not on a VPN, mark the campaigns as handled.
        if ( (campaigns.isNullOrEmpty()) && location?.usageType != "DCH" && ids.isEmpty()) {
            // Neither campaigns nor ids were received, so the campaigns are marked handled.
            campaignsInteractor.setCampaigns(Resource.handled())
        }
    }
}
