/*
 * Coordinates ad loading, preloading, showing and reporting, and holds the user, device and app
 * data sent with each report. The secondary constructor reads two URLs from resources, builds the
 * delegates, collects device and app data and starts watching consent keys in the default
 * preferences. load gets the advertising id off the main thread, reports an app open, fetches the
 * config list, then on the main thread creates wrappers and starts preloading. showAd turns show
 * events into reports and callback calls. Every Rx subscription goes into one CompositeDisposable
 * that observePreloaded and onDestroy clear, and lifecycle calls are forwarded to each wrapper
 * held by preloadDelegate.
 */
package net.pubnative.hybidx

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import de.zalvatra.ads.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.CopyOnWriteArrayList

import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.AppData
import net.pubnative.adsbase.DeviceData
import net.pubnative.adsbase.EventData
import net.pubnative.adsbase.HyBidXWrapper
import net.pubnative.adsbase.UserData
import net.pubnative.hybidx.cmp.CmpDialog
import net.pubnative.hybidx.config.ConfigDelegate
import net.pubnative.hybidx.config.HyBidXObjectDto
import net.pubnative.hybidx.config.IConfigDelegate
import net.pubnative.hybidx.config.createWrapper
import net.pubnative.hybidx.dataproviders.IAppDataProvider
import net.pubnative.hybidx.dataproviders.IDeviceDataProvider
import net.pubnative.hybidx.dataproviders.IEventDataProvider
import net.pubnative.hybidx.preload.IPreloadDelegate
import net.pubnative.hybidx.preload.PreloadDelegate
import net.pubnative.hybidx.reporting.IReportingDelegate
import net.pubnative.hybidx.reporting.ReportingDelegate
import net.pubnative.hybidx.show.AdParams
import net.pubnative.hybidx.show.IShowDelegate
import net.pubnative.hybidx.show.ShowDelegate
import net.pubnative.hybidx.show.ShowEvent
import net.pubnative.hybidx.show.ShowEventType
import net.pubnative.hybidx.store.SharePreferencesSaveIntStrategy
import net.pubnative.hybidx.store.SharedPreferencesReadIntStrategy
import net.pubnative.hybidx.store.SharedPreferencesResetValuesStrategy
import net.pubnative.hybidx.thirdparty.IThirdPartyDelegate
import net.pubnative.hybidx.thirdparty.ThirdPartyDelegate

/**
 * The primary constructor only stores the token; the secondary constructor must run as well,
 * because the lateinit fields it fills throw UninitializedPropertyAccessException if read before
 * assignment.
 */
internal class HyBidXImpl(
    private var apiToken: String
) : HyBidX {
    /**
     * Replaced with a copy, not mutated, when getAdInfoDelegate adds the advertising id.
     */
    internal lateinit var appData: AppData
    internal lateinit var deviceData: DeviceData
    /**
     * Built during the primary constructor from the token, so it exists before the secondary
     * constructor body runs.
     */
    internal var eventDataProvider = IEventDataProvider.create(apiToken)
    internal lateinit var configDelegate: IConfigDelegate
    internal lateinit var preloadDelegate: IPreloadDelegate
    internal lateinit var showDelegate: IShowDelegate
    internal lateinit var reportingDelegate: IReportingDelegate
    internal lateinit var thirdPartyDelegate: IThirdPartyDelegate
    val TAG = "HyBidXImpl"
    /**
     * These three keys are the only ones mAppPrefsListener reacts to.
     */
    val KEY_GDPR_PUBLIC_CONSENT = "IABConsent_ConsentString"
    val KEY_GDPR_TCF_2_PUBLIC_CONSENT = "IABTCF_TCString"
    val KEY_CCPA_PUBLIC_CONSENT = "IABUSPrivacy_String"
    private var mPreferences: SharedPreferences? = null
    private var mAppPreferences: SharedPreferences? = null
    // Settings (res/values/ads.xml), read by the secondary constructor before initDelegates.
    private lateinit var REPORTING_URL: String
    private lateinit var CONFIG_URL_TEMPLATE: String
    /**
     * Empty until load runs; every generated EventData uses the value current at report time.
     */
    private var placement = ""
    /**
     * setUserData copies fields into this instance rather than replacing it, so the object passed
     * to ConfigDelegate in initDelegates stays the one being updated.
     */
    private var userData = UserData()
    /**
     * Clearing this disposes every pending load, show and preload observer at once.
     */
    private val subs = CompositeDisposable()
    /**
     * A copy-on-write list lets callbacks be added or removed while another thread iterates it;
     * each loop sees a snapshot.
     */
    private val callbacks = CopyOnWriteArrayList<AdCallback>()

    companion object {
        private const val PREFS_FILENAME = "net.pubnative.hybidx"
        // Assigned near the end of the secondary constructor; reading it before any instance is
        // built throws.
        lateinit var instance: HyBidX
        const val CLICKED_KEY_NAME = "clicked"
        const val SHOWN_KEY_NAME = "shown"
    }

    constructor(context: Context, apiToken: String, debugMode: Boolean) : this(apiToken) {
        // Both URLs must be read before initDelegates, since ReportingDelegate and ConfigDelegate
        // take them as arguments.
        REPORTING_URL = context.getString(R.string.hybidx_reporting_url)
        CONFIG_URL_TEMPLATE = context.getString(R.string.hybidx_config_url_template)
        initDelegates(context, debugMode)
        deviceData = IDeviceDataProvider.create().getDeviceData(context)
        appData = IAppDataProvider.create().getAppData(context)
        instance = this
        mAppPreferences =
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext.applicationContext)

        // Android keeps only a weak reference to preference listeners, so holding the listener in
        // a field keeps it registered.
        mAppPreferences?.registerOnSharedPreferenceChangeListener(
            mAppPrefsListener
        );
    }

    private fun initDelegates(context: Context, debugMode: Boolean) {
        var preferences = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
        var saveIntStrategy = SharePreferencesSaveIntStrategy(preferences)
        var readIntStrategy = SharedPreferencesReadIntStrategy(preferences)
        var resetValuesStrategy = SharedPreferencesResetValuesStrategy(preferences)
        preloadDelegate = PreloadDelegate(
            { showDelegate.shownRtas },
            resetValuesStrategy,
            onAdRequestFunction
        )
        showDelegate = ShowDelegate(readIntStrategy, saveIntStrategy, preloadDelegate)
        reportingDelegate = ReportingDelegate(context.applicationContext, REPORTING_URL)
        // Fires at construction time, before any load call.
        reportingDelegate.onAppStart()
        thirdPartyDelegate = ThirdPartyDelegate()
        // bannedProviders is passed as a lambda, so ConfigDelegate reads the reporting delegate's
        // current list each time rather than a snapshot.
        configDelegate = ConfigDelegate(
            debugMode,
            CONFIG_URL_TEMPLATE,
            userData,
            { reportingDelegate.bannedProviders }
        )
    }

    override fun identifyUser(userId: String) {
        userData.userId = userId
    }

    /**
     * Merges field by field: a null in the argument keeps the stored value. For example, passing
     * UserData with only age = 30 changes age and leaves userId, gender and the rest untouched, so
     * this method cannot clear a field back to null.
     */
    override fun setUserData(userData: UserData) {
        this.userData.userId = userData.userId ?: this.userData.userId
        this.userData.gender = userData.gender ?: this.userData.gender
        this.userData.age = userData.age ?: this.userData.age
        this.userData.locationPublicIp =
            userData.locationPublicIp ?: this.userData.locationPublicIp
        this.userData.advertisingId = userData.advertisingId ?: this.userData.advertisingId
        this.userData.consentString = userData.consentString ?: this.userData.consentString
        this.userData.audience = userData.audience ?: this.userData.audience
    }

    /**
     * Returns the live shared object, so a caller's changes affect later reports and config
     * requests.
     */
    override fun getUserData(): UserData? {
        return userData
    }


    /**
     * observePreloaded runs first and clears subs, disposing any earlier load or show still in
     * flight. Any error from the ad-id read or the config fetch is delivered on the main thread to
     * onAdFailedToLoad.
     */
    override fun load(activity: Activity, placement: String) {
        this.placement = placement
        observePreloaded()
        val sub: Disposable = loadAdId(activity)
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Runs on the io thread, after deviceData already holds the advertising id.
                reportAppOpen()
            }
            .flatMap {
                configDelegate.getRtaDtoList(apiToken, placement, appData.bundleId)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Order matters: third-party SDKs are set up before wrappers are created, and
                // wrappers exist before preload starts.
                thirdPartyDelegate.initWithApiKeys(activity, configDelegate)
                initWrappers(activity, it)
                preload(activity)

            },{
                for (callback in callbacks) {
                    callback.onAdFailedToLoad(it)
                }
                it.printStackTrace()
            })
        subs.add(sub)
    }

    private fun reportAppOpen() {
        var eventData: EventData = eventDataProvider.generate(placement)
        reportingDelegate.reportAppOpen(userData, deviceData, appData, eventData)
    }

    /**
     * Objects whose createWrapper returns null are dropped. onCreate then applies current consent
     * and forwards onCreate to the new wrappers.
     */
    private fun initWrappers(activity: Activity, objects: List<HyBidXObjectDto>) {
        var preloadCount = configDelegate.getDefaultPreloadCount()
        var wrappers = objects.map {
            it.createWrapper(activity, userData, deviceData, appData, configDelegate)
        }.filterNotNull()
        preloadDelegate.initWrappers(wrappers, preloadCount)
        onCreate(activity)
    }

    /**
     * Clearing here also disposes unrelated subscriptions such as an active show, not just an
     * older preload observer.
     */
    private fun observePreloaded() {
        subs.clear()
        val sub: Disposable = preloadDelegate.observePreloaded(true).subscribe { preloaded ->
            for (callback in callbacks) {
                callback.onAdAvailable(preloaded)
            }
        }
        subs.add(sub)
    }

    override fun addAdCallback(adCallback: AdCallback) {
        callbacks.add(adCallback)
    }

    override fun removeAdCallback(adCallback: AdCallback) {
        callbacks.remove(adCallback)
    }

    override fun clearAdCallbacks() {
        callbacks.clear()
    }

    /**
     * Errors reach callbacks with a null AdOpportunity because no opportunity is known at that
     * point.
     */
    override fun showAd(activity: Activity, params: AdParams) {
        val sub: Disposable = showDelegate.showAd(activity).subscribe({
            handleShowEvent(it, params)
        }, {
            it.printStackTrace()

            for (callback in callbacks) {
                callback.onAdError(null,it)
            }
        })
        subs.add(sub)
    }

    internal fun preload(activity: Activity) {
        preloadDelegate.preload(activity)
    }

    override val dailyStatistics: Statistics get() {
        return showDelegate.ctrInfo
    }

    override fun onCreate(activity: Activity) {
        onConsentUpdated(activity)
        applyFunctionForEachWrapper { wrapper ->
            wrapper.onCreate(activity)
        }
    }

    override fun onStart(activity: Activity) {
        applyFunctionForEachWrapper { wrapper ->
            wrapper.onStart(activity)
        }
    }

    override fun onResume(activity: Activity) {
        applyFunctionForEachWrapper { wrapper ->
            wrapper.onResume(activity)
        }
    }

    override fun onPause(activity: Activity) {
        applyFunctionForEachWrapper { wrapper ->
            wrapper.onPause(activity)
        }
    }

    override fun onStop(activity: Activity) {
        applyFunctionForEachWrapper { wrapper ->
            wrapper.onStop(activity)
        }
    }

    override fun onDestroy(activity: Activity) {
        // Also stops the preload observer and the preload loop; callbacks get no onAdAvailable
        // until load runs again.
        subs.clear()
        // Stops the preload loop so no new requests start after the activity is gone.
        preloadDelegate.stopPreload()
        applyFunctionForEachWrapper { wrapper ->
            wrapper.onDestroy(activity)
        }
    }

    /**
     * The TCF string defaults to an empty string, so consentString is never null after this call.
     * IABTCF_gdprApplies defaults to 1, so a missing key counts as subject to GDPR.
     */
    override fun onConsentUpdated(activity: Activity) {
        val preferences = PreferenceManager
            .getDefaultSharedPreferences(activity.applicationContext)
        val consentString = preferences.getString("IABTCF_TCString", "").toString()
        Log.i(TAG, "onConsentUpdated ${consentString}")
        val subjectToGdpr = preferences.getInt("IABTCF_gdprApplies", 1)
        userData.subjectToGdpr = subjectToGdpr == 1
        userData.consentString = consentString
        applyFunctionForEachWrapper { wrapper ->
            wrapper.onConsentUpdated(activity, userData)
        }
    }

    private fun applyFunctionForEachWrapper(function: (wrapper: HyBidXWrapper) -> Unit) {
        preloadDelegate.wrappers.forEach { wrapper ->
            function.invoke(wrapper)
        }
    }

    /**
     * Only AD_OPEN and RESULT are handled; adParams defaults to a fresh AdParams.
     */
    private fun handleShowEvent(event: ShowEvent, adParams: AdParams = AdParams()) {
        val adop = event.adOpportunity
        when (event.eventType) {
            ShowEventType.AD_OPEN -> {
                onAdOpenEvent(adop, adParams)
            }
            ShowEventType.RESULT -> {
                onAdFinishEvent(event, adParams)
            }
        }
    }

    /**
     * The close is reported and the opportunity logged before callbacks hear the outcome.
     */
    private fun onAdFinishEvent(event: ShowEvent, adParams: AdParams) {
        reportingDelegate.onAdClosed()
        reportAdOpportunity(event.adOpportunity, adParams)
        notifyAdFinished(event)
    }

    private fun onAdOpenEvent(adop: AdOpportunity, adParams: AdParams) {
        reportAdOpen(adop, adParams)
        for (callback in callbacks) {
            callback.onAdOpened(adop)
        }
    }

    /**
     * ERROR passes the opportunity's reason as the throwable message; GENERAL_PASSBACK becomes an
     * error reading "No ad is preloaded"; every other action counts as finished, e.g. a completed
     * view goes to onAdFinished.
     */
    private fun notifyAdFinished(event: ShowEvent) {
        var adop = event.adOpportunity
        when (adop.adAction) {
            AdAction.ERROR -> {
                for (callback in callbacks) {
                    callback.onAdError(adop,Throwable(adop.reason))
                }
            }
            AdAction.CANCELLED -> {
                for (callback in callbacks) {
                    callback.onAdCancelled(adop)
                }
            }
            AdAction.GENERAL_PASSBACK -> {
                for (callback in callbacks) {
                    callback.onAdError(adop,Throwable("No ad is preloaded"))
                }
            }
            else -> {
                for (callback in callbacks) {
                    callback.onAdFinished(adop)
                }
            }
        }
    }

    /**
     * showAdFromSettings shows an RTA through the given wrapper and reports the ad opportunity
     * @param activity The activity the RTA will be displayed from
     * @param wrapper The wrapper used to show the RTA
     * @param finishCallback This callback will be called with the resulting [AdOpportunity]
     */
    internal fun showAdFromSettings(
        activity: Activity,
        wrapper: HyBidXWrapper,
        finishCallback: (ad: AdOpportunity) -> Unit
    ) {
        // The report is sent before finishCallback runs; on error only the stack trace is printed
        // and finishCallback is never called.
        val sub: Disposable = showDelegate.showAdFromSettings(activity, wrapper)
            .doOnSuccess(
                { reportAdOpportunity(it, AdParams()) })
            .subscribe({
                finishCallback.invoke(it)
            }, {
                it.printStackTrace()
            })
        subs.add(sub)
    }

    /**
     * Each report generates fresh EventData and sends the current ctrInfo from showDelegate.
     */
    private fun reportAdOpportunity(adop: AdOpportunity, adParams: AdParams) {
        var eventData: EventData = eventDataProvider.generate(placement)
        reportingDelegate.reportAdOp(
            adop,
            adParams,
            userData,
            deviceData,
            appData,
            eventData,
            showDelegate.ctrInfo
        )
    }

    private fun reportAdOpen(adop: AdOpportunity, adParams: AdParams) {
        var eventData: EventData = eventDataProvider.generate(placement)
        reportingDelegate.onAdOpen(
            adop,
            adParams,
            userData,
            deviceData,
            appData,
            eventData,
            showDelegate.ctrInfo
        )
    }

    /**
     * Delegates entirely to preloadDelegate, so it stays false until preloading has produced an
     * ad.
     */
    override val isAdAvailable: Boolean get() {
        return preloadDelegate.hasAd()
    }

    /**
     * The flatMap defers getAdInfoDelegate until subscription, so it runs on the io scheduler set
     * in load; AdvertisingIdClient refuses to run on the main thread, and any exception it throws
     * becomes the Single's error.
     */
    private fun loadAdId(context: Context): Single<Boolean> {
        return Single.just(context)
            .flatMap {
                Single.just(getAdInfoDelegate(it))
            }
    }

    // Reads the advertising id and limit-ad-tracking flag into deviceData
    internal var getAdInfoDelegate: (Context) -> Boolean = {
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(it)
        var adId = adInfo.id.toString()
        deviceData = deviceData.copy(
            adId = adId,
            adTrackingLimited = adInfo.isLimitAdTrackingEnabled
        )
        true
    }
    /**
     * Passed to PreloadDelegate, which calls it for each ad request with a flag saying whether the
     * request came from preloading.
     */
    val onAdRequestFunction: (AdOpportunity, Boolean) -> Unit = { adOp, preloaded ->
        var eventData: EventData = eventDataProvider.generate(placement)
        reportingDelegate.reportAdRequest(
            preloaded,
            adOp,
            userData,
            deviceData,
            appData,
            eventData,
            showDelegate.ctrInfo
        )
    }
    /**
     * The legacy GDPR, TCF v2 and CCPA keys all write userData.consentString, so whichever changed
     * last wins.
     */
    private val mAppPrefsListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences: SharedPreferences, key: String? ->
            if (key == KEY_GDPR_PUBLIC_CONSENT) {
                // A missing key yields null, which clears consentString.
                val gdprConsentString = sharedPreferences.getString(KEY_GDPR_PUBLIC_CONSENT, null)
                userData.consentString = gdprConsentString
            } else if (key == KEY_GDPR_TCF_2_PUBLIC_CONSENT) {
                val gdprTcf2ConsentString =
                    sharedPreferences.getString(KEY_GDPR_TCF_2_PUBLIC_CONSENT, null)
                userData.consentString = gdprTcf2ConsentString
            } else if (key == KEY_CCPA_PUBLIC_CONSENT) {
                val ccpaConsentString = sharedPreferences.getString(KEY_CCPA_PUBLIC_CONSENT, null)
                userData.consentString = ccpaConsentString
            }
        }

    /**
     * The dialog's completion first refreshes userData from preferences, then calls the caller's
     * callback, so the caller already sees the updated consent.
     */
    override fun showCmpDialog(
        activity: AppCompatActivity,
        fm: FragmentManager,
        onConsentUpdated: () -> Unit
    ) {
        CmpDialog.show(activity, fm) {
            this.onConsentUpdated(activity)
            onConsentUpdated()
        }
    }
}
