/*
 * Drives a jukebox challenge screen on which the user watches ads. onCreate subscribes to the
 * stored played RTAs, keeps only those for this campaign and challenge, and turns them into a
 * smile total on smilesEarnedLiveData. It also gets a one-off token, hashKey, from saved state or
 * the use case, and then signals jukeBoxStart. Each finished ad is stored with that hashKey and
 * the campaign's placement details. onResume and onPause bracket a subscription that reports
 * whether a backfill ad is preloaded.
 */
package com.telvitix.akwizz.challengescreen.challenges.jukebox

import android.os.Bundle
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.telvitix.akwizz.challengescreen.challenges.getJukeboxSmilesAmount
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.util.Resource

import de.zalvatra.ads.AdsManager
import de.zalvatra.ads.UsageType

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import net.pubnative.adsbase.AdOpportunity

class JukeboxViewModel(
    private val useCase: ICampaignsUseCase,
    private val adsManager: AdsManager
) : ViewModel() {

    private val TAG = "JukeboxViewModel"
    private val BUNDLE_HASH_KEY = "BUNDLE_HASH_KEY"

    val smilesEarnedLiveData = MutableLiveData<Resource<Long>>()
    val rtaAvailaibleLiveData = MutableLiveData<Boolean>()
    private val disposableBucket = CompositeDisposable()

    /**
     * This is kept apart from disposableBucket so that onPause drops only the preload
     * subscription, while the smile and token streams keep running.
     */
    private val onResumeBucket = CompositeDisposable()

    val jukeBoxStart = MutableLiveData<Resource<Boolean>>()
    private var challenge: AbstractChallenge? = null
    private var campaign: AbstractCampaign? = null
    private var hashKey = ""

    override fun onCleared() {
        super.onCleared()
        // Disposes the smile and token subscriptions when the ViewModel is destroyed.
        disposableBucket.clear()
    }

    fun onRtaFinished(
        adOpportunity: AdOpportunity,
        challenge: AbstractChallenge,
        campaign: AbstractCampaign
    ) {
        // hashKey is whatever onCreate last stored, and it is empty until the token arrives.
        // Missing campaign fields fall back to an empty string or -1.
        Storage.addPlayedRta(
            provider = adOpportunity.provider,
            placement = adOpportunity.placement,
            cpm = adOpportunity.eCPM,
            challengeId = challenge.id,
            campaignId = campaign.id,
            hashKey = hashKey,
            section = campaign.sectionName?:"",
            tab = campaign.tabName?:"",
            tileIndex = campaign.listIndex?:-1,
            visibility = campaign.campaignVisibilityType?.type?:""
        )
    }

    fun onResume() {
        // Results are delivered on the main thread, so LiveData.value can be set directly.
        val d = adsManager.observePreloaded(UsageType.BACKFILL).observeOn(AndroidSchedulers.mainThread()).subscribe {
            rtaAvailaibleLiveData.value = it
        }
        onResumeBucket.add(d)
    }

    fun onPause() {
        onResumeBucket.clear()
    }

    fun onCreate(savedInstanceState: Bundle?, campaign: AbstractCampaign, challenge: AbstractChallenge) {
        this.campaign = campaign
        this.challenge = challenge


        val smiliesEarnedDisposable = Storage.observePlayedRtas()
            .map { it.filter { rta -> rta.campaignId == campaign.id && rta.challengeId == challenge.id }
            }
            .map { getJukeboxSmilesAmount(it, RemoteConfig.getJukeboxPayout() / 100.0) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                smilesEarnedLiveData.value = Resource.success(it)
                Log.d(TAG, "new jukebox smiles value set to $it")
            }, {
                smilesEarnedLiveData.value = Resource.error(it)
                Log.d(TAG, "there is an error while observing earned jukebox smiles ${it.message ?: it.localizedMessage}")
            })
        disposableBucket.add(smiliesEarnedDisposable)

        // Only a non-null saved string skips the token request, and this check is what makes the
        // !! below hold.
        if (savedInstanceState?.getString(BUNDLE_HASH_KEY, null) != null) {
            // reuse the saved token instead of requesting a new one
            hashKey = savedInstanceState.getString(BUNDLE_HASH_KEY)!!
            jukeBoxStart.value = Resource.success(true)
        } else {
            val tokenDisposable = useCase.obtainOneOffToken(challenge.id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hashKey = it
                    jukeBoxStart.value = Resource.success(true)
                }, {
                    // On failure hashKey stays empty, so nothing is saved and the next onCreate
                    // asks for a token again.
                    jukeBoxStart.value = Resource.error(it)
                })
            disposableBucket.add(tokenDisposable)

        }

    }

    fun onSaveInstanceState(outState: Bundle?) {
        // An empty key is left out of the bundle, so the check in onCreate falls through to a
        // fresh request.
        if (hashKey.isNotEmpty()) outState?.putString(BUNDLE_HASH_KEY, hashKey)
    }


}
