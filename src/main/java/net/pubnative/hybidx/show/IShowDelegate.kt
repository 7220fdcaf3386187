package net.pubnative.hybidx.show

import android.app.Activity
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.HyBidXWrapper
import net.pubnative.hybidx.Statistics

/**
 * Picks, shows and counts preloaded wrappers. showAd chooses the wrapper itself, while
 * showAdFromSettings shows one the caller names.
 */
internal interface IShowDelegate {
    /**
     * Lists the unique values of the wrappers that have been shown.
     */
    val shownRtas: Set<String>

    /**
     * Returns total number of shown and clicked ads
     */
    val ctrInfo: Statistics

    /**
     * Tries to show the best wrapper we have loaded
     */
    fun showAd(activity: Activity): Flowable<ShowEvent>

    /**
     * Tries to show a specific preloaded wrapper, not validating if it was already shown or not to allow for multi-show
     *
     * @param wrapper the wrapper to show
     * @return a single with the ad opportunity
     */
    fun showAdFromSettings(activity: Activity, wrapper: HyBidXWrapper): Single<AdOpportunity>
}
