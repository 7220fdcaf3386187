package net.pubnative.hybidx

import android.content.Context
import android.os.Looper
import backend.Backend
import com.adcolony.sdk.AdColony
import com.fyber.FairBid
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import com.taltator.addapptr.AATKit
import com.unity3d.ads.UnityAds
import com.zalnenor.android.FeedAd
import de.zalvatra.ads.AdsManagerImpl
import de.zalvatra.ads.R
import net.pubnative.lite.sdk.HyBid
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The address the URL settings in res/values/ads.xml point at; tests move them to their backend. */
private const val SETTINGS_BASE = "http://localhost:8089/"

/**
 * Points a HyBidX instance at the backend the way AdsManagerImpl moves its reporting URL: the
 * private URL fields are set and the delegates built again. The advertising id comes from
 * AdvertisingIdClient on a device; Robolectric has none, so a fixed one is used.
 */
internal fun HyBidX.useBackend(context: Context, backend: Backend, reportingSetting: Int = R.string.hybidx_reporting_url) {
    val impl = this as HyBidXImpl
    fun set(field: String, value: String) =
        HyBidXImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.set(impl, value)
    set("REPORTING_URL", context.getString(reportingSetting).replace(SETTINGS_BASE, backend.url()))
    set("CONFIG_URL_TEMPLATE", context.getString(R.string.hybidx_config_url_template).replace(SETTINGS_BASE, backend.url()))
    HyBidXImpl::class.java.getDeclaredMethod("initDelegates", Context::class.java, Boolean::class.java)
        .apply { isAccessible = true }.invoke(impl, context, false)
    impl.getAdInfoDelegate = {
        impl.deviceData = impl.deviceData.copy(adId = "38400000-8cf0-11bd-b23e-10b96e40000d")
        true
    }
}

/** The premium or backfill HyBidX instance of an AdsManagerImpl. */
internal fun AdsManagerImpl.instance(name: String): HyBidXImpl =
    AdsManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as HyBidXImpl

/** An AdsManagerImpl created as OnboardingActivity does it, both instances then moved to the backend. */
internal fun createdAdsManager(context: Context, backend: Backend, apiToken: String = "rta-token"): AdsManagerImpl {
    val ads = AdsManagerImpl()
    ads.create(context.applicationContext as android.app.Application, apiToken, false)
    for (name in listOf("premium", "backfill")) {
        ads.instance(name).useBackend(context, backend, R.string.ads_reporting_url)
    }
    return ads
}

/** Runs the main looper (AndroidSchedulers.mainThread, the stand-in networks' callbacks) until condition holds. */
fun awaitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
        Thread.sleep(5)
    }
}

/** The ad reporting events the backend received, oldest first. */
fun reportedEvents(backend: Backend, eventName: String): List<JSONObject> {
    val url = URL(backend.url() + "rtaKit/events?eventName=" + URLEncoder.encode(eventName, "UTF-8"))
    val connection = url.openConnection() as HttpURLConnection
    try {
        val array = JSONArray(connection.inputStream.bufferedReader().readText())
        return (0 until array.length()).map { array.getJSONObject(it) }
    } finally {
        connection.disconnect()
    }
}

/** Every stand-in network answers loads with an ad again. */
fun fillAllNetworks() {
    HyBid.fill = true
    IronSource.fill = true
    UnityAds.fill = true
    FairBid.fill = true
    InMobiSdk.fill = true
    AdColony.fill = true
    FeedAd.fill = true
    AATKit.fill = true
    ImaSdkFactory.fill = true
}
