/*
 * Picks a preloaded ad wrapper, shows it and reports the outcome as RxJava events. It also keeps
 * shown and clicked counters, plus the unique values of the wrappers already shown, which steer
 * the next choice. showAd chooses the wrapper itself, while showAdFromSettings shows a given
 * wrapper after checking that it is preloaded. Both paths record a SHOWN result. Then, on
 * termination, they disable the wrapper, notify the preload delegate and ask it to preload again.
 */
package net.pubnative.hybidx.show

import android.app.Activity
import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.HyBidXWrapper
import net.pubnative.hybidx.Statistics
import net.pubnative.hybidx.preload.IPreloadDelegate
import net.pubnative.hybidx.store.IReadIntStrategy
import net.pubnative.hybidx.store.ISaveIntStrategy

internal class ShowDelegate(private val readIntStrategy: IReadIntStrategy, private val saveIntStrategy: ISaveIntStrategy, private val preloadDelegate: IPreloadDelegate): IShowDelegate {

    private val shownRtasSet = hashSetOf<String>()

    /**
     * Holds the compareValue of the last wrapper shown. Until the first show it is empty, so the
     * second selection rule only skips wrappers whose compareValue is empty.
     */
    private var previousShownProvider = ""

    private fun incShownAds(value: Int = 1) = saveIntStrategy.save("shown", value)

    private fun getShownAdsCount() = readIntStrategy.read("shown")

    private fun incClickedAds(value: Int = 1) = saveIntStrategy.save("clicked", value)

    private fun getClickedAdsCount() = readIntStrategy.read("clicked")

    override val ctrInfo get() = Statistics(getClickedAdsCount(), getShownAdsCount())

    override fun showAd(activity: Activity): Flowable<ShowEvent> {
        // With no preloaded wrapper, this emits a single RESULT event carrying a general passback
        // opportunity instead of an error.
        val wrapperToShow = getWrapperToShow() ?: return Flowable.just(ShowEvent(ShowEventType.RESULT, createGeneralPassbackAdOp()))
        return createShowFlowableForWrapper(activity, wrapperToShow)
    }

    private fun createShowFlowableForWrapper(activity: Activity, wrapper: HyBidXWrapper): Flowable<ShowEvent> {
        val adOpen = Flowable.just(ShowEvent(ShowEventType.AD_OPEN, wrapper.adOpportunity))
        val result = wrapper.showAd(activity)
            .map { ShowEvent(ShowEventType.RESULT, it) }
            .doOnSuccess { showEvent ->
                val adOp = showEvent.adOpportunity
                if(adOp.adAction == AdAction.SHOWN) {
                    onAdShown(adOp, wrapper)
                }
            }
            .toFlowable()

        // concat emits AD_OPEN first and only then subscribes to the show. doFinally runs on
        // completion, error or cancellation, so the wrapper is disabled and a new preload starts
        // even when the show fails.
        return Flowable.concat(adOpen, result)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { Log.w("ShowDelegate", "Error during wrapper show", it) }
            .doFinally {
                notifyWrapperShown(wrapper)
                preloadDelegate.preload(activity)
            }
    }

    private fun onAdShown(adop: AdOpportunity, wrapper: HyBidXWrapper) {
        updateCtr(adop)
        shownRtasSet.add(wrapper.uniqueValue)
        previousShownProvider = wrapper.compareValue
    }

    private fun notifyWrapperShown(wrapper: HyBidXWrapper) {
        // Disable failures are swallowed so the preload notifications below still run.
        try {
            wrapper.disable()
        } catch (e: StackOverflowError) {
            //ignored
        } catch (e: Exception) {
            Log.w("ShowDelegate", "Error during wrapper disable", e)
        }
        preloadDelegate.notifyPreloadStateChanged()
        preloadDelegate.wrapperShown(wrapper)
    }

    private fun updateCtr(adop: AdOpportunity) {
        incShownAds()
        // A click is counted only when didClick is exactly 1.
        if(adop.didClick == 1) {
            incClickedAds()
        }
    }

    override fun showAdFromSettings(activity: Activity, wrapper: HyBidXWrapper): Single<AdOpportunity> {
        // flatMap defers the check and showAd until subscription, so a failed check reaches the
        // subscriber as onError instead of being thrown here.
        return Single.just(Object())
            .flatMap {
                assertWrapperIsInTheSystem(wrapper)
                wrapper.showAd(activity)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                if(it.adAction == AdAction.SHOWN) {
                    onAdShown(it, wrapper)
                }
            }
            .doFinally {
                notifyWrapperShown(wrapper)
                preloadDelegate.preload(activity)
            }
    }

    private fun assertWrapperIsInTheSystem(wrapper: HyBidXWrapper) {
        // Separates a known but not preloaded wrapper from an unknown one, for the error message.
        if(!preloadDelegate.preloadedWrappers.contains(wrapper)) {
            if(preloadDelegate.wrappers.contains(wrapper)) {
                throw IllegalArgumentException("You are trying to show a wrapper that is not preloaded")
            } else {
                throw IllegalArgumentException("You are trying to show a wrapper that is not in the system")
            }
        }
    }

    private fun getWrapperToShow(): HyBidXWrapper? {
        val sortedWrappers = preloadDelegate.preloadedWrappers
            .sortedByDescending { it.adOpportunity.rcpm }

        val rtaParamWrapper = sortedWrappers
            .filter {
                it.adOpportunity.isMaximized && !shownRtasSet.contains(it.uniqueValue)
            }
            .filterNotNull()
            .sortedByDescending { it.adOpportunity.rcpm }
            .firstOrNull()

        // Takes the highest-rcpm maximized wrapper not yet shown, else the highest-rcpm one whose
        // compareValue differs from the last shown, else the highest-rcpm overall. For example,
        // with A (rcpm 5, maximized, already shown), B (4, same compareValue as the last shown)
        // and C (3), C is chosen.
        return rtaParamWrapper ?: sortedWrappers.firstOrNull { it.compareValue != previousShownProvider } ?: sortedWrappers.firstOrNull()
    }
    override val shownRtas: Set<String>
        get() = shownRtasSet

    private fun createGeneralPassbackAdOp() = AdOpportunity("", "", "", 0f, 0f, 0, false, adAction = AdAction.GENERAL_PASSBACK, reason = "general passback")

}
