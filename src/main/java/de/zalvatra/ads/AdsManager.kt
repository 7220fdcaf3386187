/*
 * Contract for an ad service that is created and initialized with the Application and loads ads
 * for a premium placement and an optional backfill placement. It also follows an Activity through
 * its lifecycle callbacks. Showing an ad returns a Flowable of AdEvent values, and whether an ad
 * is preloaded is queried or observed per UsageType.
 */
package de.zalvatra.ads

import android.app.Activity
import android.app.Application
import io.reactivex.rxjava3.core.Flowable
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.UserData
import net.pubnative.hybidx.Statistics

interface AdsManager {
    var userData: UserData
    var initialized: Boolean
    var premiumPlacement: String?
    var backfillPlacement: String?
    val ctrInfo: Statistics

    fun create(application: Application, root: String, debugMode: Boolean)

    fun initialize(application: Application)

    fun load(
        activity: Activity, premiumPlacement: String,
        backfillPlacement: String?
    )

    fun onStart(activity: Activity)

    fun onResume(activity: Activity)

    fun onCreate(activity: Activity)

    fun onStop(activity: Activity)

    fun onPause(activity: Activity)

    fun onDestroy(activity: Activity)

    fun onConsentUpdated(activity: Activity)

    fun hasAd(usage: UsageType): Boolean

    fun showAd(activity: Activity): Flowable<AdEvent>

    fun showAdWithRetryOnErrorAndPassback(activity: Activity): Flowable<AdEvent>

    fun observePreloaded(usage: UsageType): Flowable<Boolean>

    fun showDebug(activity: Activity, usage: UsageType, adCallback: (AdOpportunity) -> Unit)

    companion object {
        // Kept in the companion, so one flag is shared across every implementation.
        var created = false
    }
}
