/*
 * Keeps the shared user model and publishes it through LiveData. reloadAdsInfo fetches the
 * advertising ID info on an IO thread, writes the ID and the limit-tracking flag into that same
 * model, and then posts it again.
 */
package com.telvitix.akwizz.smilesboost

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.telvitix.akwizz.IUserModel
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class SmilesBoostViewModel(app: Application, val userModel: IUserModel) : AndroidViewModel(app) {
    val userModelLiveData = MutableLiveData<IUserModel>()

    init {
        // postValue delivers on the main thread later, so an observer attached in onCreate still
        // gets this first value.
        userModelLiveData.postValue(userModel)
    }

    /**
     * Cleared in onCleared so a pending fetch is dropped when the view model goes away.
     */
    private val subscribtions = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        subscribtions.clear()
    }

    fun reloadAdsInfo() {
        Maybe.just(getApplication<Application>())
            .flatMap { app: Application ->
                val info: AdvertisingIdClient.Info?
                try {
                    // This call blocks, which is why the chain subscribes on Schedulers.io(). If
                    // it throws, the Maybe completes empty: the model is left unchanged and
                    // nothing is posted.
                    info = AdvertisingIdClient.getAdvertisingIdInfo(app)
                } catch (e: Exception) {
                    return@flatMap Maybe.empty<String>()
                }
                // A null info stores an empty ID and false.
                userModel.advertisingId = info?.id ?: ""
                userModel.adTrackingLimited = info?.isLimitAdTrackingEnabled ?: false
                return@flatMap Maybe.just(userModel.advertisingId)
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // postValue is needed because this runs on the IO thread.
                    userModelLiveData.postValue(userModel)
                   },
                { ex -> }
            )
            .let { subscribtions.add(it) }
    }

}
