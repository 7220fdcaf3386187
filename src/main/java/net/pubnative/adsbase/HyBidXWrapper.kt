/*
 * Contract for one ad-network adapter. Lifecycle callbacks default to no-ops. The adapter receives
 * consent updates and can be disabled or re-enabled. It loads an ad through a Single of Boolean
 * and shows it through a Single that emits the AdOpportunity shown.
 */
package net.pubnative.adsbase

import android.app.Activity
import io.reactivex.rxjava3.core.Single
import java.io.UnsupportedEncodingException

interface HyBidXWrapper {
    var adOpportunity: AdOpportunity
    /**
     * compareValue and uniqueValue both join provider and placement with no separator, so provider
     * "a" with placement "b" gives "ab".
     */
    val compareValue: String get() = adOpportunity.provider + adOpportunity.placement

    val uniqueValue: String
        get() = adOpportunity.provider + adOpportunity.placement

    val isDisabled: Boolean

    fun onCreate(activity: Activity) {}

    fun onStart(activity: Activity) {}

    fun onResume(activity: Activity) {}

    fun onPause(activity: Activity) {}

    fun onStop(activity: Activity) {}

    fun onDestroy(activity: Activity) {}

    fun onConsentUpdated(activity: Activity, userData: UserData)

    fun disable()
    
    fun enable(activity: Activity)

    var passbackWaitingTime: Int

    fun isReadyToLoad(): Boolean

    @Throws(UnsupportedEncodingException::class)
    fun loadAd(activity: Activity): Single<Boolean>

    fun hasAdAvailable(): Boolean

    fun showAd(activity: Activity): Single<AdOpportunity>
}
