package net.pubnative.hybidx.wrappers

import android.app.Activity
import io.reactivex.rxjava3.core.Single
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.BaseWrapper
import net.pubnative.adsbase.UserData

class FakeShowErrorWrapper(
    activity: Activity,
    override var adOpportunity: AdOpportunity,
    override var passbackWaitingTime: Int
) : BaseWrapper(activity) {

    companion object {
        const val EVENT_OBJECT = "fake_error"
    }

    /**
     * Starts true, so an ad counts as available before any load has run.
     */
    private var preloaded = true

    override fun disable() {
        super.disable()
        this.preloaded = false
    }

    override fun enable(activity: Activity) {
        super.enable(activity)
        this.disabled = false
    }

    override fun showAd(activity: Activity): Single<AdOpportunity> {
        this.preloaded = false
        return Single.just(adOpportunity.copy(adAction = AdAction.ERROR, reason =  "This is expected fake error"))
            .doOnSuccess {
                if (it.adAction == AdAction.SHOWN) {
                    adShown()
                }
            }
    }

    override fun hasAdAvailable(): Boolean {
        return preloaded
    }

    /**
     * The flag is set inside map, so it changes only when the returned Single is subscribed, not
     * when loadAd is called.
     */
    override fun loadAd(activity: Activity): Single<Boolean> {
        return Single.just(Any())
            .map {
                preloaded = true
                preloaded
            }
    }

    override fun isReadyToLoad(): Boolean {
        return true
    }

    override fun onConsentUpdated(activity: Activity, userData: UserData) {

    }
}
