/*
 * Wraps two HyBidX instances, a premium one and a backfill one, behind the AdsManager interface
 * and exposes loading, availability and showing as RxJava Flowables. create builds both instances
 * once, guarded by the shared AdsManager.created flag. The lifecycle and consent methods forward
 * to each instance in turn. Each show call registers one callback on both instances, picks premium
 * when it has an ad and backfill otherwise, and turns SDK callbacks into AdEvent items. The
 * retrying show variant adds a delayed second attempt for general passbacks and one extra attempt
 * for other errors on top of that single show.
 */
package de.zalvatra.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import com.applovin.sdk.AppLovinPrivacySettings
import de.zalvatra.ads.AdEvent.AdCancelEvent
import de.zalvatra.ads.AdEvent.AdErrorEvent
import de.zalvatra.ads.AdEvent.AdFinishEvent
import de.zalvatra.ads.AdEvent.AdOpenEvent
import de.zalvatra.ads.UsageType.PREMIUM
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.UserData
import net.pubnative.adsbase.hasPurposeOneConsent
import net.pubnative.hybidx.AdCallback
import net.pubnative.hybidx.HyBidX
import net.pubnative.hybidx.Statistics
import net.pubnative.hybidx.debug.HyBidXDebugActivity
import net.pubnative.hybidx.show.AdParams
import java.util.concurrent.TimeUnit

class AdsManagerImpl : AdsManager {
    val TAG = "AdsManagerImpl"

    override var initialized = false

    /**
     * The TC string is read from default shared preferences only for the log line. The AppLovin
     * consent flag comes from hasPurposeOneConsent, and then both HyBidX instances are told about
     * the change. Before create both are null, so only the AppLovin flag is set.
     */
    override fun onConsentUpdated(activity: Activity) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val consentString = prefs.getString("IABTCF_TCString", "").toString()
        Log.i(TAG, "onConsentUpdated $consentString")

        AppLovinPrivacySettings.setHasUserConsent(hasPurposeOneConsent(activity), activity)

        premium?.onConsentUpdated(activity)
        backfill?.onConsentUpdated(activity)
    }

    /**
     * Each lifecycle hook forwards to premium first and then to backfill. Before create both are
     * null and the calls do nothing.
     */
    override fun onCreate(activity: Activity) {
        premium?.onCreate(activity)
        backfill?.onCreate(activity)
    }

    override fun onStart(activity: Activity) {
        premium?.onStart(activity)
        backfill?.onStart(activity)
    }

    override fun onResume(activity: Activity) {
        premium?.onResume(activity)
        backfill?.onResume(activity)
    }

    override fun onPause(activity: Activity) {
        premium?.onPause(activity)
        backfill?.onPause(activity)
    }

    override fun onStop(activity: Activity) {
        premium?.onStop(activity)
        backfill?.onStop(activity)
    }

    override fun onDestroy(activity: Activity) {
        premium?.onDestroy(activity)
        backfill?.onDestroy(activity)
    }

    override fun initialize(application: Application) {
        HyBidX.initialize(application)
    }

    /**
     * Premium and backfill stay null until create runs. The placement fields start empty and are
     * overwritten by load.
     */
    private var premium: HyBidX? = null
    override var premiumPlacement: String? = ""

    private var backfill: HyBidX? = null
    override var backfillPlacement: String? = ""

    override fun create(application: Application, root: String, debugMode: Boolean) {
        // AdsManager.created is shared rather than held per instance, so only the first create
        // call builds SDK objects.
        if (AdsManager.created) return
        AdsManager.created = true

        premium = HyBidX.create(application, root, debugMode)
        backfill = HyBidX.create(application, root, debugMode)

        // The non-null assertions hold because both fields were assigned just above.
        changeReportingLink(application, premium!!, debugMode)
        changeReportingLink(application, backfill!!, debugMode)
    }

    override var userData = UserData()

    // Replaces the SDK's private reporting endpoint and re-initialises its delegates via reflection.
    private fun changeReportingLink(application: Application, hybidX: HyBidX, debugMode: Boolean) {
        // getDeclaredField and getDeclaredMethod search only the runtime class of hybidX itself,
        // not its superclasses, and throw if the name is absent.
        val reportingUrlField = hybidX.javaClass.getDeclaredField("REPORTING_URL").apply {
            isAccessible = true
        }
        reportingUrlField.set(hybidX, application.getString(R.string.ads_reporting_url))

        // Boolean::class.java is the primitive boolean class, which lets this lookup match a
        // primitive boolean parameter. The method is invoked only after the URL field has been
        // rewritten.
        val initMethod = hybidX.javaClass.getDeclaredMethod(
            "initDelegates",
            Context::class.java,
            Boolean::class.java
        ).apply {
            isAccessible = true
        }

        initMethod.invoke(hybidX, application, debugMode)
    }

    /**
     * User data is pushed to both instances before either load starts. A null backfillPlacement
     * skips the backfill load but is still stored, and createShowFlowable then uses an empty
     * placement name if it shows backfill.
     */
    override fun load(activity: Activity, premiumPlacement: String, backfillPlacement: String?) {
        this.premiumPlacement = premiumPlacement
        this.backfillPlacement = backfillPlacement

        premium?.let { it.setUserData(userData) }
        backfill?.let { it.setUserData(userData) }

        premium?.let { it.load(activity, premiumPlacement) }
        backfillPlacement?.let { placement -> backfill?.load(activity, placement) }
    }

    override fun observePreloaded(usage: UsageType): Flowable<Boolean> {
        // Before create the stream is a single false that then completes. For PREMIUM only the
        // premium instance counts; for any other usage an ad on either instance counts.
        if (!AdsManager.created) return Flowable.just(false)
        val premium = checkNotNull(premium) { "Premium rta not created" }
        val backfill = checkNotNull(backfill) { "Backfill rta not created" }

        return if (usage == PREMIUM) {
            createAdAvailableFlowableFromCallback(premium)
        } else {
            createAdAvailableFlowableFromCallback(premium, backfill)
        }
    }

    /**
     * Emits the current availability first, then one value per onAdAvailable callback from any
     * given instance. The callback's own flag is ignored and availability is recomputed over all
     * args. For example, with premium false and backfill true, a premium callback reporting false
     * still emits true. LATEST keeps only the newest value when downstream is slow.
     */
    private fun createAdAvailableFlowableFromCallback(vararg args: HyBidX): Flowable<Boolean> {
        val adAvailableFlowable = Flowable.create<Boolean>({ emitter ->
            val adCallback = object : AdCallback {
                override fun onAdAvailable(available: Boolean) {
                    emitter.onNext(args.any { ad -> ad.isAdAvailable })
                }

                override fun onAdCancelled(adOpportunity: AdOpportunity) {}

                override fun onAdError(adOpportunity: AdOpportunity?, error: Throwable) {}

                override fun onAdFailedToLoad(error: Throwable) {}

                override fun onAdFinished(adOpportunity: AdOpportunity) {}

                override fun onAdOpened(adOpportunity: AdOpportunity) {}
            }

            // The disposer is set before the callback is registered, so cancelling removes it from
            // every instance. The stream never completes on its own.
            if (!emitter.isCancelled) {
                emitter.setDisposable(Disposable.fromRunnable {
                    args.forEach {
                        it.removeAdCallback(adCallback)
                    }
                })
            }

            args.forEach {
                it.addAdCallback(adCallback)
            }
        }, BackpressureStrategy.LATEST)

        // fromCallable reads availability at subscription time, not when this method runs.
        val currentlyOk = Flowable.fromCallable { args.any { ad -> ad.isAdAvailable } }

        return Flowable.concat(currentlyOk, adAvailableFlowable)
    }

    override fun showAdWithRetryOnErrorAndPassback(activity: Activity): Flowable<AdEvent> =
        createShowFlowableWithPassbackRetry(activity).flatMap { event ->
            retryIfNeeded(activity, event)
        }

    private fun retryIfNeeded(activity: Activity, event: AdEvent): Flowable<AdEvent> {
        // Only errors with a known opportunity that are not general passbacks get a full retry.
        // Passback errors and all other events pass through unchanged.
        if (event is AdErrorEvent && event.adOpportunity != null && event.adOpportunity.adAction != AdAction.GENERAL_PASSBACK) {
            return createFullRetryFlowable(activity, event)
        }
        return Flowable.just(event)
    }

    private fun createFullRetryFlowable(
        activity: Activity,
        event: AdErrorEvent
    ): Flowable<AdEvent> {
        // The 4th and 5th arguments are isRetry and retryNext. The first error is re-emitted as not
        // a retry but retryable, then one more show follows.
        val modifiedEvent = AdErrorEvent(
            event.adOpportunity,
            event.telvitixPlacement,
            event.throwable,
            false,
            true,
        )
        // Example: a show ends in an error with a non-passback action. Downstream receives that
        // error with isRetry false and retryNext true, then the events of one more show, whose
        // cancel, finish or error event is marked isRetry true and retryNext false. Events of that
        // retry are not retried again.
        return Flowable.concat(Flowable.just(modifiedEvent), createRetryFlowable(activity))
    }

    private fun createRetryFlowable(activity: Activity): Flowable<AdEvent> =
        createShowFlowable(activity).map {
            // Open events keep their original flags because they fall to the else branch.
            when (it) {
                is AdEvent.AdCancelEvent -> AdEvent.AdCancelEvent(
                    it.adOpportunity,
                    it.telvitixPlacement,
                    isRetry = true,
                    retryNext = false
                )
                is AdEvent.AdFinishEvent -> AdEvent.AdFinishEvent(
                    it.adOpportunity,
                    it.telvitixPlacement,
                    isRetry = true,
                    retryNext = false
                )
                is AdEvent.AdErrorEvent -> AdEvent.AdErrorEvent(
                    it.adOpportunity,
                    it.telvitixPlacement,
                    it.throwable,
                    isRetry = true,
                    retryNext = false
                )
                else -> it
            }
        }

    /**
     * A general passback error is held for GENERAL_PASSBACK_RETRY_MS, then emitted and followed by
     * a second show; other events pass straight through. Example: a passback error at t=0 reaches
     * downstream at about t=5000 ms, followed by the new show's events, which are not checked for
     * passback again.
     */
    private fun createShowFlowableWithPassbackRetry(activity: Activity): Flowable<AdEvent> {
        return createShowFlowable(activity).flatMap { event ->
            if (event is AdErrorEvent && event.adOpportunity?.adAction == AdAction.GENERAL_PASSBACK) {
                Flowable.just(Any())
                    .delay(GENERAL_PASSBACK_RETRY_MS, TimeUnit.MILLISECONDS)
                    .flatMap {
                        Flowable.concat(
                            Flowable.just<AdEvent>(event),
                            createShowFlowable(activity)
                        )
                    }
            } else {
                Flowable.just(event)
            }
        }
    }

    override fun showAd(activity: Activity): Flowable<AdEvent> = createShowFlowable(activity)

    /**
     * Before create the stream fails immediately without touching the SDK.
     */
    internal fun createShowFlowable(activity: Activity): Flowable<AdEvent> =
        if (!AdsManager.created) {
            Flowable.error(Throwable("Tried to show an ad without initializing ads managed"))
        } else {
            Flowable.create({ emitter ->
                var partnerPlacement = ""

                // One callback is registered on both instances, so events from whichever instance
                // shows are forwarded. partnerPlacement is assigned below before showAd, so events
                // carry the placement of the instance chosen.
                val adCallback = object : AdCallback {
                    override fun onAdAvailable(available: Boolean) {}

                    override fun onAdFailedToLoad(error: Throwable) {}

                    // Error, cancel and finish each emit one event and complete the stream.
                    // Completion runs the disposer, which unregisters the callback from both
                    // instances.
                    override fun onAdError(adOpportunity: AdOpportunity?, error: Throwable) {
                        emitter.onNext(AdErrorEvent(adOpportunity, partnerPlacement, error))
                        emitter.onComplete()
                    }

                    override fun onAdCancelled(adOpportunity: AdOpportunity) {
                        emitter.onNext(AdCancelEvent(adOpportunity, partnerPlacement))
                        emitter.onComplete()
                    }

                    override fun onAdFinished(adOpportunity: AdOpportunity) {
                        emitter.onNext(AdFinishEvent(adOpportunity, partnerPlacement))
                        emitter.onComplete()
                    }

                    // Opening emits without completing, so the stream stays subscribed for the
                    // outcome.
                    override fun onAdOpened(adOpportunity: AdOpportunity) {
                        emitter.onNext(AdOpenEvent(adOpportunity, partnerPlacement))
                    }
                }

                if (!emitter.isCancelled) {
                    emitter.setDisposable(Disposable.fromRunnable {
                        premium?.removeAdCallback(adCallback)
                        backfill?.removeAdCallback(adCallback)
                    })
                }

                premium?.addAdCallback(adCallback)
                backfill?.addAdCallback(adCallback)

                // Premium is shown whenever it reports an ad. Otherwise backfill is asked to show
                // without its availability being checked.
                if (premium?.isAdAvailable == true) {
                    partnerPlacement = premiumPlacement ?: ""
                    premium?.showAd(activity, AdParams())
                } else {
                    partnerPlacement = backfillPlacement ?: ""
                    backfill?.showAd(activity, AdParams())
                }
            }, BackpressureStrategy.LATEST)
        }

    /**
     * Sums the clicked and shown counts from both instances' daily statistics, and throws before
     * create instead of returning zeros. Example: premium with 2 clicks of 10 shown and backfill
     * with 1 of 5 give Statistics(3, 15).
     */
    override val ctrInfo: Statistics get() {
        if (!AdsManager.created) {
            throw Throwable("Tried to get ctr infog without initializing ads managed")
        } else {
            val premiumCtr = premium!!.dailyStatistics
            val backFillCtr = backfill!!.dailyStatistics

            return Statistics(
                premiumCtr.clickedCount + backFillCtr.clickedCount,
                premiumCtr.shownCount + backFillCtr.shownCount,
            )
        }
    }

    /**
     * Unlike observePreloaded, this does not check the created flag, and a null instance counts as
     * having no ad. Elvis binds tighter than ||, so the non-premium case reads (premium ?: false)
     * || (backfill ?: false).
     */
    override fun hasAd(usage: UsageType): Boolean {
        return if (usage == PREMIUM) {
            premium?.isAdAvailable ?: false
        } else {
            premium?.isAdAvailable ?: false || backfill?.isAdAvailable ?: false
        }
    }

    override fun showDebug(
        activity: Activity,
        usage: UsageType,
        adCallback: (AdOpportunity) -> Unit
    ) {
        if (!AdsManager.created) {
            throw Throwable("Tried to show debug page without initializing ads managed")
        } else {
            // PREMIUM opens the debug screen for the premium instance; every other usage opens the
            // backfill one.
            if (usage == PREMIUM) {
                HyBidXDebugActivity.show(activity, premium!!, adCallback)
            } else {
                HyBidXDebugActivity.show(activity, backfill!!, adCallback)
            }
        }
    }

    /**
     * Delay in milliseconds before re-showing after a general passback error, used by
     * createShowFlowableWithPassbackRetry.
     */
    private val GENERAL_PASSBACK_RETRY_MS = 5000L
}
