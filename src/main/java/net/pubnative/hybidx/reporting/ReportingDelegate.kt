/*
 * Builds analytics events as JSON and posts each one to reportingUrl on the io scheduler.
 * createEventJsonBody assembles every event: a top-level bundle ID, API token and event name, plus
 * a properties object. That object merges device, app, user and event data with an event-specific
 * part, and later parts win when keys clash. A SharedPreferences file keeps two pieces of state
 * across launches: the first-start flag, and the pending ad-opportunity body that onAdOpen saves
 * and onAdClosed clears. If a body is left over at the next onAppStart, its provider and placement
 * are marked as banned and it is reported as a restart.
 */
package net.pubnative.hybidx.reporting

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import io.reactivex.rxjava3.schedulers.Schedulers

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.AppData
import net.pubnative.adsbase.DeviceData
import net.pubnative.adsbase.EventData
import net.pubnative.adsbase.UserData
import net.pubnative.hybidx.Statistics
import net.pubnative.hybidx.show.AdParams

import org.json.JSONException
import org.json.JSONObject

internal class ReportingDelegate(context: Context, val reportingUrl: String) : IReportingDelegate {
    private val TAG = "ReportingDelegate"
    /**
     * Private preferences file holding the pending ad-opportunity body and the first-app-start
     * flag; both survive process death.
     */
    private val sp = context.getSharedPreferences("reporting_sp", Context.MODE_PRIVATE)
    private val PENDING_ADOP_KEY = "PENDING_ADOP_KEY"
    private val FIRST_APP_START_KEY = "FIRST_APP_START_KEY"
    /**
     * createAdsCommonProperties writes these two keys and rememberBannedProvider reads them back,
     * so renaming one breaks the banned-provider lookup.
     */
    private val AD_PROVIDER_KEY = "RTA Provider SDK"
    private val AD_PLACEMENT_KEY = "RTA Provider Placement"

    private val bannedProviderList = ArrayList<RtaObjectCompareData>()
    /**
     * Read-only view of the same list instance, so callers see every later change made by
     * rememberBannedProvider.
     */
    override val bannedProviders: List<RtaObjectCompareData> = bannedProviderList

    /**
     * A stored body here means the previous process ended after onAdOpen without reaching
     * onAdClosed. If onAdOpen runs before this, it overwrites the key and the earlier body is
     * lost.
     */
    override fun onAppStart() {
        sp.getString(PENDING_ADOP_KEY, null)?.let { adopfullString ->
            rememberBannedProvider(adopfullString)
            reportRestartAdop(adopfullString)
        }
    }

    /**
     * Reads placement and provider from the saved event's properties object and makes them the
     * only banned entry, replacing any earlier one. If the body is not valid JSON or either key is
     * missing, the call throws. The error is then logged and the list is left as it was.
     */
    private fun rememberBannedProvider(postBody: String) {
        try {
            val reportObject = JSONObject(postBody)
            val propertiesObject = reportObject.getJSONObject("properties")
            val placement = propertiesObject.getString(AD_PLACEMENT_KEY)
            val provider = propertiesObject.getString(AD_PROVIDER_KEY)
            bannedProviderList.clear()
            bannedProviderList.add(RtaObjectCompareData(placement = placement, provider = provider))
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e(TAG, "error reporting App Restart adopportunity", ex)
        }
    }

    /**
     * The finally block removes the stored body whether parsing succeeded or not, so a body that
     * cannot be parsed is not retried on every launch. Removal happens once the post is scheduled,
     * not when it succeeds, so a failed post is not repeated.
     */
    private fun reportRestartAdop(savedBody: String) {
        try {
            val jsonBody = JSONObject(savedBody)
            reportEventRaw(jsonBody)
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e(TAG, "error reporting App Restart adopportunity", ex)
        } finally {
            removeRestartAdop()
        }
    }

    @Throws(JSONException::class)
    override fun onAdOpen(
        adOpportunity: AdOpportunity,
        adParams: AdParams,
        userData: UserData,
        deviceData: DeviceData,
        appData: AppData,
        eventData: EventData,
        ctrInfo: Statistics
    ){
        // The saved copy is marked RESTART in advance, because it is only sent from onAppStart
        // after the ad was interrupted.
        val adOp = adOpportunity.copy (adAction = AdAction.RESTART )
        val adOpFull = createAdopFullBody(adOp, adParams, userData, deviceData, appData, eventData, ctrInfo)
        // commit writes synchronously, so the body is on disk before the ad is shown and is still
        // there if the process dies during it.
        sp.edit().putString(PENDING_ADOP_KEY, adOpFull.toString()).commit()
    }

    /**
     * Clearing the key here keeps the next onAppStart from reporting a restart.
     */
    override fun onAdClosed() {
        removeRestartAdop()
    }

    private fun removeRestartAdop(){
        sp.edit().remove(PENDING_ADOP_KEY).commit()
    }

    @Throws(JSONException::class)
    override fun reportAdOp(
        adOpportunity: AdOpportunity,
        adParams: AdParams,
        userData: UserData,
        deviceData: DeviceData,
        appData: AppData,
        eventData: EventData,
        ctrInfo: Statistics
    ){
        val adOpFull = createAdopFullBody(adOpportunity, adParams, userData, deviceData, appData, eventData, ctrInfo)
        reportEventRaw(adOpFull)
    }

    private fun createAdopFullBody(
        adOpportunity: AdOpportunity,
        adParams: AdParams,
        userData: UserData,
        deviceData: DeviceData,
        appData: AppData,
        eventData: EventData,
        ctrInfo: Statistics
    ): JSONObject {
        // Custom ad params are merged last, so a param with the same name as a standard property
        // (for example RTA Provider SDK) replaces it.
        val customPropertiesJson = createAdParamsJson(adParams)
        return createEventJsonBody(
            "Ad Opportunity",
            userData,
            deviceData,
            appData,
            eventData,
            mergeJson(
                createAdopPropsJson(adOpportunity, eventData, ctrInfo),
                customPropertiesJson
            )
        )
    }

    override fun reportAdRequest(
        requestResult: Boolean,
        adOpportunity: AdOpportunity,
        userData: UserData,
        deviceData: DeviceData,
        appData: AppData,
        eventData: EventData,
        ctrInfo: Statistics
    ) {
        val commonProperties = createAdsCommonProperties(adOpportunity, eventData, ctrInfo)
        reportEventRaw(
            createEventJsonBody(
                "Ad Request",
                userData,
                deviceData,
                appData,
                eventData,
                mergeJson(
                    createAdRequestProperties(requestResult),
                    commonProperties
                )
            )
        )
    }

    private fun createAdRequestProperties(requestResult: Boolean): JSONObject {
        return JSONObject().apply {
            put("RTA Provider Response Action", if (requestResult) "ad ready" else "no fill")
        }
    }

    @Throws(JSONException::class)
    override fun reportAppOpen(
        userData: UserData,
        deviceData: DeviceData,
        appData: AppData,
        eventData: EventData
    ){
        reportEventRaw(
            createEventJsonBody(
                "App Open",
                userData,
                deviceData,
                appData,
                eventData,
                createAppOpenBodyJson()
            )
        )
    }

    /**
     * The first App Open reported with this preferences file sends "install" and clears the flag;
     * every later one sends "start". The flag is read first and then written back with apply,
     * asynchronously.
     */
    private fun createAppOpenBodyJson(): JSONObject {
        return JSONObject().apply {
            if (firstAppStart){
                sp.edit().putBoolean(FIRST_APP_START_KEY, false).apply()
                put("AppStartType", "install")
            } else {
                put("AppStartType", "start")
            }
        }
    }

    /**
     * Defaults to true while the key is absent, that is, until createAppOpenBodyJson first writes
     * false.
     */
    private val firstAppStart: Boolean
        get() = sp.getBoolean(FIRST_APP_START_KEY, true)

    private fun createEventJsonBody(
        eventName: String,
        userData: UserData,
        deviceData: DeviceData,
        appData: AppData,
        eventData: EventData,
        body: JSONObject
    ): JSONObject {
        // Top-level fields sit beside the properties object. Inside that object, body keys are
        // merged after the common data and override it on a clash.
        return JSONObject().apply {
            val commonData = createCommonProperties(userData, deviceData, appData, eventData)
            put("bundleId", appData.bundleId)
            put("apiToken", eventData.rtaApiToken)
            put("eventName", eventName)
            put("properties", mergeJson(commonData, body))
        }
    }

    /**
     * Headers are set before outputStream is opened, because once the connection is made they can
     * no longer be changed. use closes the stream even if write throws.
     */
    private fun writeBodyToConnection(httpConn: HttpURLConnection, postBody: JSONObject) {
        httpConn.setRequestProperty("Content-Type", "application/json")
        httpConn.setRequestProperty("Authorization", authString)
        httpConn.outputStream.use { output ->
            val encoded = postBody.toString().toByteArray(charset = Charsets.UTF_8)
            output.write(encoded, 0, encoded.size)
        }
    }

    /**
     * Posts the event on the io scheduler, since callers run on the main thread; a failed post is
     * logged and dropped.
     */
    private fun reportEventRaw( body: JSONObject ) {
        Schedulers.io().scheduleDirect {
            var connection: HttpURLConnection? = null
            try {
                connection = openConnection(URL(reportingUrl))
                writeBodyToConnection(connection, body)
                val code = connection.responseCode
                // Integer division picks the status class: 204 / 100 is 2 and passes silently,
                // while 404 / 100 is 4 and logs a warning. Reading responseCode completes the
                // exchange and can throw, which the catch below logs.
                if (code / 100 != 2) {
                    Log.w(TAG, "event ${body.optString("eventName")} answered $code")
                }
            } catch (ex: Exception) {
                Log.e(TAG, "error reporting event ${body.optString("eventName")}", ex)
            } finally {
                connection?.disconnect()
            }
        }
    }

    private val authString: String
        get() = "Bearer YOUR_API_TOKEN"

    /**
     * Properties shared by ad request and ad opportunity events. In org.json, put with a null
     * object value removes the key, so a null field is left out rather than sent as null.
     */
    private fun createAdsCommonProperties(
        adOpportunity: AdOpportunity,
        eventData: EventData,
        ctrInfo: Statistics
    ): JSONObject {
        return JSONObject().apply {
            val adAction = adOpportunity.adAction
            put(AD_PLACEMENT_KEY,adOpportunity.placement)
            put(AD_PROVIDER_KEY,adOpportunity.provider)
            put("RTA App Placement Name",eventData.rtaAppPlacement)
            put("RTA Provider Placement Name", adOpportunity.name)
            put("RTA Provider Version", adOpportunity.internalLibVersion)
            put("RTA Adsbase Version",adOpportunity.adsbaseVersion)
            put("RTA Provider Daily User Cap",adOpportunity.cap)
            put("RTA Provider Player URL", getPlayerUrl(adOpportunity))
            put("RTA Provider Placement Nofill Waiting Time",adOpportunity.passbackWaitingTime)
            put("RTA Provider Error Reason", adOpportunity.reason)
            put("RTA App Placement Action",adAction.value)
            put("RTA Stats Impression Count Today", adOpportunity.adsShownCount)
            put("RTA Stats CTR Today", calcClickRate(ctrInfo))
            putCpmInfo(this, adOpportunity)
        }
    }

    private fun createAdopPropsJson(
        adOpportunity: AdOpportunity,
        eventData: EventData,
        ctrInfo: Statistics
    ): JSONObject {
        val json = createAdsCommonProperties(adOpportunity, eventData, ctrInfo)
        // didClick: 0 = not clicked, 1 = clicked, anything else = unknown
        val didClickText = when (adOpportunity.didClick){
            0 -> "false"
            1 -> "true"
            else -> "unknown"
        }
        json.put("RTA App Placement Ad Clicked", didClickText)
        return json
    }

    private fun createCommonProperties(userData: UserData, deviceData: DeviceData, appData: AppData, eventData: EventData): JSONObject {
        return mergeJson(
            createDeviceDataBody(deviceData),
            createAppDataBody(appData),
            createUserDataBody(userData),
            createEventDataJson(eventData)
        )
    }

    /**
     * Copies every key of each argument, in order, into a new object, so a later argument wins on
     * a clash. For example, merging {a:1,b:2} and then {b:3} gives {a:1,b:3}. The inputs are not
     * changed.
     */
    private fun mergeJson(vararg jsonParams: JSONObject) = JSONObject().apply {
        jsonParams.forEach { json ->
            json.keys().forEach {key ->
                this.put(key, json.get(key))
            }
        }
    }

    private fun createEventDataJson(eventData: EventData): JSONObject {
        return JSONObject().apply {
            put("RTA Event Time", eventData.rtaEventIsoTime)
            put("RTA Event ID", eventData.rtaEventId)
            put("RTA Event Origin", eventData.rtaEventOrigin)
            put("RTA Config Version", eventData.rtaConfigVersion)
            put("RTA Library Version", eventData.rtaLibraryVersion)
            put("RTA API Token", eventData.rtaApiToken)
        }
    }

    private fun createUserDataBody(userData: UserData): JSONObject {
        return JSONObject().apply {
            put("Custom User ID", userData.userId)
            // Only whether a consent string exists is sent, never the string itself.
            put("RTA Consent IAB", userData.consentString != null)
        }
    }

    private fun createAppDataBody(appData: AppData): JSONObject {
        return JSONObject().apply {
            put("App Version", appData.version)
            put("App Build Number", appData.buildNumber.toString())
            put("App Bundle ID", appData.bundleId)
            put("App Name", appData.appName)
        }
    }

    private fun createDeviceDataBody(deviceData: DeviceData): JSONObject {
        return JSONObject().apply {
            put("Device Brand", deviceData.brand)
            put("Device Model", deviceData.model)
            put("Device Manufacturer", deviceData.manufacturer)
            put("Device Operating System", deviceData.operatingSystem)
            put("Device Operating System Version", deviceData.osVersionName)
            put("Device Operating System Version Code", deviceData.osVersionCode)
            put("Device Screen DPI", deviceData.screenDpi)
            put("Device Screen Height", deviceData.screenHeight)
            put("Device Screen Width", deviceData.screenWidth)
            put("Device Google Play Services", deviceData.googlePlayServicesInstalled)
            put("Device Advertising ID", deviceData.adId)
            put("Device Limit Ad Tracking", deviceData.adTrackingLimited)
            put("Device Carrier", deviceData.carrier)
            put("Device Connection Type", deviceData.connectionType)
        }
    }

    private fun createAdParamsJson(adParams: AdParams): JSONObject {
        return JSONObject().apply {
            adParams.getParams().forEach {
                put(it.key, it.value)
            }
        }
    }

    /**
     * ERROR, CANCELLED and GENERAL_PASSBACK report an eCPM of 0; every other action reports the
     * opportunity's own eCPM.
     */
    private fun putCpmInfo(dest: JSONObject, adOpportunity: AdOpportunity) {
        val adAction = adOpportunity.adAction
        when (adAction) {
            AdAction.ERROR,
            AdAction.CANCELLED,
            AdAction.GENERAL_PASSBACK -> dest.put("RTA Provider eCPM", 0)
            else -> dest.put("RTA Provider eCPM", adOpportunity.eCPM)
        }
    }

    private fun getPlayerUrl(adOpportunity: AdOpportunity): String? {
        return if (adOpportunity.playerUrl.isNullOrBlank()) "default"
        else adOpportunity.playerUrl
    }

    private fun calcClickRate(ctrInfo: Statistics): Float {
        // Percentage of shown ads that were clicked: for example, 3 clicks out of 60 shows gives 3
        // / 60 * 100 = 5.0. When nothing has been shown it returns -1 instead of dividing by zero.
        return if (ctrInfo.shownCount == 0) -1f else ctrInfo.clickedCount.toFloat() / ctrInfo.shownCount * 100f
    }

    private fun encode(str: String): String {
        return URLEncoder.encode(str, "UTF-8")
    }

    /**
     * Wraps the connection with Firebase Performance instrumentation before casting. A connection
     * that is not an HttpURLConnection makes the cast throw, which reportEventRaw catches and
     * logs.
     */
    private fun openConnection(url: URL) =
        (FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection).apply {
            requestMethod = "POST"
            // 10 * 1000 ms gives 10 seconds for connecting and 10 seconds for each read.
            connectTimeout = 10 * 1000
            readTimeout = 10 * 1000
            instanceFollowRedirects = true
            // doOutput must be true for writeBodyToConnection to get an output stream for the POST
            // body.
            doOutput = true
        }
}
