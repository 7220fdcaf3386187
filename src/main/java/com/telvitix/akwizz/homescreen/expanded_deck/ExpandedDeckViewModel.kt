/*
 * Exposes the expanded-deck screen's state as LiveData fed by Rx streams. The notifications, user
 * and favourites streams are subscribed once at construction and kept until onCleared. Premium-ad
 * availability is observed only between onResume and onPause. The other methods hand actions
 * straight to the campaigns use case, storage, user interactor and REST API.
 */
package com.telvitix.akwizz.homescreen.expanded_deck

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.FavouriteCampaign
import com.telvitix.akwizz.data.model.Notification
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.data.storage.IStorage
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.domain.interactors.INotificationsInteractor
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import com.telvitix.akwizz.util.Resource
import com.telvitix.akwizz.util.SingleLiveData
import de.zalvatra.ads.AdsManager
import de.zalvatra.ads.UsageType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ExpandedDeckViewModel(
    private val campaignsUseCase: ICampaignsUseCase,
    private val notificationsInteractor: INotificationsInteractor,
    private val userInteractor: IUserInteractor,
    private val storage: IStorage,
    private val restApi: IRestApi,
    private val adsManager: AdsManager
) : ViewModel() {

    val notificationsLiveData = SingleLiveData<Resource<List<Notification>>>()
    val rtaAvailableLiveData = MutableLiveData<Boolean>()
    val userLiveData = MutableLiveData<User>()
    val favouriteCampaignsLiveData = MutableLiveData<List<FavouriteCampaign>>()

    /**
     * Two containers keep two lifetimes apart: createSubs lasts as long as the ViewModel, and
     * resumeSubs lasts one resumed period.
     */
    private val createSubs = CompositeDisposable()
    private val resumeSubs = CompositeDisposable()

    init {
        createSubs.add(
            notificationsInteractor
                .observeNotifications()
                .subscribe(
                    { notificationsLiveData.postValue(it) },
                    { notificationsLiveData.postValue(Resource.error(it)) })
        )

        createSubs.add(
            userInteractor.observeUser()
                .subscribe {
                    userLiveData.postValue(it)
                }
        )

        createSubs.add(
            storage
                .observeFavourites()
                .subscribe(
                    { favouriteCampaignsLiveData.postValue(it) },
                    { favouriteCampaignsLiveData.postValue(emptyList()) }
                )
        )
    }

    fun onResume() {
        subscribeToRta()
    }

    fun onPause() {
        // Calling clear rather than dispose keeps resumeSubs usable, so the next onResume can add
        // a fresh subscription.
        resumeSubs.clear()
    }

    private fun subscribeToRta() {
        resumeSubs.add(
            adsManager.observePreloaded(UsageType.PREMIUM)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { rtaAvailableLiveData.postValue(it) },
                    { Log.d("ExpandedDeckViewModel", it.message ?: "Sth went wrong in rta service") })
        )
    }

    /**
     * A one-off check on the same PREMIUM usage type that subscribeToRta observes.
     */
    fun hasAd() = adsManager.hasAd(UsageType.PREMIUM)

    override fun onCleared() {
        super.onCleared()

        // Dispose is final for both containers, which is fine here because the ViewModel is not
        // used after onCleared.
        createSubs.dispose()
        resumeSubs.dispose()
    }

    fun loadCampaignsAndNotifications() {
        campaignsUseCase.loadCampaigns()
    }

    /**
     * Only the campaign id is passed to storage.
     */
    fun addCampaignToFavourite(campaign: AbstractCampaign) = storage.addFavouriteCampaign(campaign.id)

    fun deleteCampaign(campaign: AbstractCampaign) {
        campaignsUseCase.deleteCampaign(campaign)
    }

    fun getUser() = userInteractor.getUser()

    fun getUserAgent() = restApi.userAgent
}
