/*
 * Public entry point for publishers. The companion runs third-party setup for the Application and
 * builds a HyBidXImpl. That instance takes user data, consent, lifecycle events, and load and show
 * requests, and reports ad progress to the AdCallback listeners added or removed here.
 */
package net.pubnative.hybidx

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import net.pubnative.adsbase.UserData
import net.pubnative.hybidx.show.AdParams
import net.pubnative.hybidx.thirdparty.ThirdPartyDelegate

interface HyBidX {

    companion object {
        fun initialize(app: Application) {
            ThirdPartyDelegate().init(app)
        }

        /**
         * debugMode defaults to false, so create(context, token) builds a non-debug instance.
         */
        fun create(context: Context, apiToken: String, debugMode: Boolean = false): HyBidX =
            HyBidXImpl(context, apiToken, debugMode)
    }

    fun setUserData(userData: UserData)

    fun getUserData(): UserData?

    val dailyStatistics: Statistics

    fun showCmpDialog(
        activity: AppCompatActivity,
        fm: FragmentManager,
        onConsentUpdated: () -> Unit
    )

    val isAdAvailable: Boolean

    fun onCreate(activity: Activity) {}

    fun onStart(activity: Activity) {}

    fun onResume(activity: Activity) {}

    fun onPause(activity: Activity) {}

    fun onStop(activity: Activity) {}

    fun onDestroy(activity: Activity) {}

    fun onConsentUpdated(activity: Activity)

    fun load(activity: Activity, placement: String)

    /**
     * Leaving params out shows the ad with a default-constructed AdParams.
     */
    fun showAd(activity: Activity, params: AdParams = AdParams())

    fun identifyUser(userId: String)

    fun addAdCallback(adCallback: AdCallback)

    fun removeAdCallback(adCallback: AdCallback)

    fun clearAdCallbacks()
}
