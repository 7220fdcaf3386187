/*
 * Provides the shared state for ad wrappers: an enabled flag, a waiting period after a passback,
 * and a daily cap on shown ads. Shown counts and the date of the last count reset are saved in
 * private SharedPreferences, keyed by the ad opportunity's name. onCreate loads the saved count,
 * adShown updates it, and isReadyToLoad checks both the waiting time and the cap.
 * fillRequestMacros fills placeholders in a VAST tag with device, app and user data.
 */
package net.pubnative.adsbase

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import io.reactivex.rxjava3.subjects.SingleSubject
import java.util.Calendar

abstract class BaseWrapper(context: Context) : HyBidXWrapper {

     protected var preloadProcessor: SingleSubject<Boolean> = SingleSubject.create()
     protected var showProcessor: SingleSubject<AdOpportunity> = SingleSubject.create()

    /**
     * Epoch millis when the passback wait started; at 0 the wait has long passed, so only the cap
     * can block loading.
     */
    protected var passbackStartTime = 0L

    private val PREFS_FILENAME = "net.pubnative.hybidx.show_counter"
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE) }

    /**
     * Starts disabled until enable is called.
     */
    protected var disabled = true

    override fun onCreate(activity: Activity) {
        super.onCreate(activity)
        // Loads the saved count, which may come from an earlier day; capReached ignores such a
        // count.
        adOpportunity.adsShownCount = showCounterStore
    }

    override fun disable() {
        disabled = true
        adOpportunity.hasAd = false
    }

    override fun enable(activity: Activity) {
        disabled = false
    }

    override val isDisabled: Boolean get() {
        return disabled
    }

    override fun isReadyToLoad(): Boolean {
        // Elapsed time is whole seconds from integer division and must be strictly greater, so
        // with a waiting time of 2, 2999 ms gives 2 (not ready) and 3000 ms gives 3 (ready).
        return ((System.currentTimeMillis() - passbackStartTime) / 1000) > passbackWaitingTime && !capReached()
    }

    private fun capReached(): Boolean {
        // A negative cap means no limit.
        if (adOpportunity.cap < 0) {
            return false
        }
        // A count from an earlier day counts as 0, so with cap 3 and 5 shown yesterday the cap is
        // not reached today; a cap of 0 is always reached.
        return (if (lastDateIsToday()) adOpportunity.adsShownCount else 0) >= adOpportunity.cap
    }

    /**
     * Whether the stored date falls on today, compared as local calendar days in the device's
     * default time zone. With no stored date this is 0, the epoch, which never matches today.
     */
    private fun lastDateIsToday(): Boolean {
        val lastDate = Calendar.getInstance().apply { timeInMillis = lastDateStore }
        val today = Calendar.getInstance()
        return lastDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            lastDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }

    // The shown counter is kept per day; it restarts at 1 on the first ad of a new day.
    protected fun adShown() {
        // With no stored date the first ad ever resets the count to 1.
        adOpportunity.adsShownCount = showCounterStore

        if (lastDateIsToday()) {
            adOpportunity.adsShownCount++
            showCounterStore = adOpportunity.adsShownCount
        } else {
            adOpportunity.adsShownCount = 1
            showCounterStore = adOpportunity.adsShownCount
            lastDateStore = System.currentTimeMillis()
        }

    }

    private var showCounterStore: Int
        get() {
            // Each opportunity name gets its own key, and apply saves in the background.
            return prefs.getInt("counter" + adOpportunity.name, 0)
        }
        set(value) = prefs.edit().putInt("counter" + adOpportunity.name, value).apply()


    private var lastDateStore: Long
        get() {
            return prefs.getLong("date" + adOpportunity.name, 0)
        }
        set(value) = prefs.edit().putLong("date" + adOpportunity.name, value).apply()


    /**
     * Every occurrence of each literal placeholder is replaced; IDFA uses the user's advertising
     * id when set, otherwise the device ad id.
     */
    fun fillRequestMacros(
        vastTag: String,
        deviceData: DeviceData,
        appData: AppData,
        userData: UserData
    ) =
        vastTag.replace("\${IDFA}", userData.advertisingId ?: deviceData.adId)
            .replace("\${BUNDLE_ID}", appData.bundleId)
            .replace("\${IP}", userData.locationPublicIp ?: "")
            .replace("\${CB}", System.currentTimeMillis().toString())
            .replace("\${UA}", Uri.encode(deviceData.userAgent ?: ""))
            .replace("\$[CLIENTUA]", Uri.encode(deviceData.userAgent ?: ""))
            .replace("\$[USERAGENT]", Uri.encode(deviceData.userAgent ?: ""))
            .replace("\${LONG}", (userData.longitude ?: "").toString())
            .replace("\${LAT}", (userData.latitude ?: "").toString())
            .replace("\${CONSENT_STRING}", userData.consentString ?: "")
            .replace("\${CONSENT_OPTIN}", if(TextUtils.isEmpty(userData.consentString)) "0" else "1")
            .replace("\${CONSENT_OPTOUT}", if(TextUtils.isEmpty(userData.consentString)) "1" else "0")
            .replace("\${AGE}", if(TextUtils.isEmpty(userData.consentString)) "" else userData.age ?: "")
            .replace("\${GENDER}", if(TextUtils.isEmpty(userData.consentString)) "" else userData.gender ?: "")


}
