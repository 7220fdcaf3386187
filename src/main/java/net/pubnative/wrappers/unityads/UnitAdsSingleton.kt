/*
 * Shares a single Unity Ads initialization across wrappers and passes each SDK callback on to
 * every registered listener. init sets up the SDK once per process and makes this object the SDK's
 * listener. Wrappers then join and leave with addListener and removeListener. Each override
 * forwards its arguments unchanged to the listeners in the order they were added.
 */
package net.pubnative.wrappers.unityads

import android.app.Activity
import com.unity3d.ads.UnityAds
import com.unity3d.ads.mediation.IUnityAdsExtendedListener
import com.unity3d.ads.metadata.MetaData
import net.pubnative.adsbase.hasPurposeOneConsent

object UnitAdsSingleton: IUnityAdsExtendedListener {

    private val listeners = arrayListOf<IUnityAdsExtendedListener>()
    /**
     * Set once initialize has been called, so later init calls do nothing, even ones with a
     * different activity or gameId.
     */
    private var initialized = false

    fun init(activity: Activity, gameId: String) {

        if (!initialized) {
            val metaData = MetaData(activity.applicationContext)

            // Consent is committed before initialize so the user's choice is in place when the SDK
            // starts.
            metaData["gdpr.consent"] = hasPurposeOneConsent(activity)
            metaData.commit()

            UnityAds.initialize(activity, gameId, this)
            initialized = true
        }
    }

    /**
     * Duplicates aren't checked. Adding the same listener twice makes it receive every callback
     * twice, and one removeListener call removes only the first of those entries.
     */
    fun addListener(listener: IUnityAdsExtendedListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: IUnityAdsExtendedListener) {
        listeners.remove(listener)
    }

    override fun onUnityAdsStart(placement: String) {
        listeners.forEach {
            it.onUnityAdsStart(placement)
        }
    }

    override fun onUnityAdsFinish(placement: String, state: UnityAds.FinishState) {
        listeners.forEach {
            it.onUnityAdsFinish(placement, state)
        }
    }

    override fun onUnityAdsError(error: UnityAds.UnityAdsError, placement: String) {
        listeners.forEach {
            it.onUnityAdsError(error, placement)
        }
    }

    override fun onUnityAdsReady(placement: String) {
        listeners.forEach {
            it.onUnityAdsReady(placement)
        }
    }

    override fun onUnityAdsPlacementStateChanged(
        placement: String,
        oldState: UnityAds.PlacementState,
        newState: UnityAds.PlacementState
    ) {
        listeners.forEach {
            it.onUnityAdsPlacementStateChanged(placement, oldState, newState)
        }
    }

    override fun onUnityAdsClick(placement: String) {
        listeners.forEach {
            it.onUnityAdsClick(placement)
        }
    }
}
