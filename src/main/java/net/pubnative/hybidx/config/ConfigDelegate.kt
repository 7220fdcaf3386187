/*
 * Downloads a JSON config for one package and API token, keeps the provider API keys it lists, and
 * returns the objects listed under one placement that pass a set of filters. getRtaDtoList wraps
 * the blocking download in a Single, so the network call runs only when that Single is subscribed.
 * Each array entry goes through parseObject, where every check throws to drop just that entry.
 * Failure messages are appended to a log in the companion object, which is shared by all instances
 * and cleared at the start of each download. apiKeysContainer is rebuilt from each parsed response
 * and read by isThereKeyForProvider and getApiKeyForProvider.
 */
package net.pubnative.hybidx.config

import android.os.Build
import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import net.pubnative.adsbase.UserData
import net.pubnative.hybidx.reporting.RtaObjectCompareData
import org.json.JSONArray
import org.json.JSONObject

internal class ConfigDelegate(val debugMode: Boolean,
                              val configUrlTemplate: String,
                              val userData: UserData,
                              var getBannedProviderPlacements: () -> List<RtaObjectCompareData>) :
    IConfigDelegate {

    private val TAG = "ConfigDelegate"

    /**
     * Maps a provider's string value to its key. Only providers found in Provider ever get an
     * entry.
     */
    private val apiKeysContainer = hashMapOf<String, String>()

    override fun getRtaDtoList(apiToken : String, placement : String, packageName : String): Single<List<HyBidXObjectDto>> {
        // The map body runs when the Single is subscribed, on the subscriber's thread or
        // scheduler. Any exception it throws becomes the Single's error.
        return Single.just(Any()).map(object : Function<Any, List<HyBidXObjectDto>> {
            override fun apply(t: Any): List<HyBidXObjectDto> {
                return getRtaDtoListSync(apiToken, placement, packageName)
            }
        })
    }

    private fun getRtaDtoListSync(apiToken : String, placement : String, packageName : String): List<HyBidXObjectDto> {
        val result = StringBuilder()
        // The log is static, so clearing it here makes getConfigLog show only the most recent
        // download.
        clearConfigLog()

        var reader: BufferedReader? = null
        var inputReader: InputStreamReader? = null
        var urlConnection: HttpURLConnection? = null
        try {
            urlConnection = FirebasePerfUrlConnection.instrument(getConfigUrl(packageName, apiToken).openConnection()) as HttpURLConnection
            urlConnection.apply {
                requestMethod = "GET"
                connectTimeout = 10000
                readTimeout = 10000

                instanceFollowRedirects = true
                doOutput = false
            }

            // Reading responseCode sends the request, and a status outside 2xx throws before the
            // body is read.
            assertRequestSuccessful(urlConnection.responseCode)

            inputReader = InputStreamReader(urlConnection.inputStream)
            reader = BufferedReader(inputReader)
            var line = reader.readLine()
            while (line != null) {
                result.append(line)
                line = reader.readLine()
            }

            // getJSONArray throws when the placement key is missing. initApiKeys has already run
            // by then, so the keys from that response are kept.
            val jsonResult = JSONObject(result.toString())
            initApiKeys(jsonResult)

            return convertJsonToRtaDTO(jsonResult.getJSONArray(placement))
        } catch (ex: Throwable) {
            logConfigInfo(ex)
            ex.printStackTrace()
            throw ex
        } finally {
            reader?.close()
            inputReader?.close()
            urlConnection?.disconnect()
        }
    }

    private fun getConfigUrl(bundleId : String, apiToken : String): URL {
        val configVersion = "v1"

        // Values are inserted without URL encoding. For example,
        // ".../${CONFIG_VERSION}/${BUNDLE_ID}" with package com.example.app becomes
        // ".../v1/com.example.app".
        val configUrl = configUrlTemplate
            .replace("\${CONFIG_VERSION}", configVersion)
            .replace("\${BUNDLE_ID}", bundleId)
            .replace("\${API_TOKEN}", apiToken)

        return URL(configUrl)
    }

    private fun assertRequestSuccessful(statusCode: Int) {
        // Integer division groups codes by hundreds, so 204/100 = 2 passes while 404/100 = 4
        // throws an IllegalStateException.
        if (statusCode / 100 != 2) {
            error("get config failed with code: $statusCode")
        }
    }

    private fun initApiKeys(jsonResult: JSONObject) {
        // Cleared first, so a response without api_keys leaves no keys at all.
        apiKeysContainer.clear()

        if (!jsonResult.has("api_keys")) {
            return
        }

        val keysJsonArray = jsonResult.getJSONArray("api_keys")

        parseApiKeys(keysJsonArray)
    }

    private fun parseApiKeys(keysArray: JSONArray) {
        val keysLength = keysArray.length()
        for (i in 0 until keysLength) {
            val keyJsonObject = keysArray.getJSONObject(i)

            parseAndAppendApiKey(keyJsonObject)
        }
    }

    /**
     * A bad entry, such as one with a missing field or an unsupported provider, is logged and
     * skipped. For a duplicate provider, the later key wins.
     */
    private fun parseAndAppendApiKey(jsonObject: JSONObject) {
        try {
            val provider = jsonObject.getString("provider")
            val key = jsonObject.getString("key")

            assertProviderSupported(provider)
            apiKeysContainer[provider] = key
        } catch (t: Throwable) {
            logConfigInfo(t)
        }
    }

    private fun assertProviderSupported(provider: String) {
        val allProviders = Provider.values().map { it.stringVal }
        if (!allProviders.contains(provider)) {
            error("Defined api key for provider '$provider', but it is not supported")
        }
    }

    override fun getDefaultPreloadCount(): Int {

        if (debugMode){
            // 9999 allows an effectively unlimited preload count in debug mode. Otherwise the
            // count is 5 below API 24 and 10 from API 24 on.
            return 9999
        } else if (Build.VERSION.SDK_INT < 24){
            return 5
        } else {
            return 10
        }
    }

    override fun isThereKeyForProvider(provider: Provider): Boolean = apiKeysContainer.containsKey(provider.stringVal)

    override fun getApiKeyForProvider(provider: Provider): String {
        // A missing key yields an empty string and a warning, so callers can check
        // isThereKeyForProvider first.
        return apiKeysContainer[provider.stringVal] ?: "".also {
            Log.w(TAG, "key for provider ${provider.stringVal} doesn't exist")
        }
    }

    private fun convertJsonToRtaDTO(jsonResult: JSONArray): List<HyBidXObjectDto> {
        return try {
            parseObjects(jsonResult)
        } catch (ex: Exception) {
            configurationErrorEvent(ex)
            // Errors are written only to Logcat here, and the caller gets an empty list instead of
            // a failure.
            emptyList()
        }
    }

    private fun parseObjects(jsonResult: JSONArray): ArrayList<HyBidXObjectDto> {
        val objectList = arrayListOf<HyBidXObjectDto>()
        val length = jsonResult.length()
        for (i in 0 until length) {
            // Each entry is isolated, so a failure logs a line such as "3) object 'x' is not
            // enabled" and parsing continues with the next index.
            try {
                val jsonObj = jsonResult.getJSONObject(i)
                val obj = parseObject(jsonObj)
                objectList.add(obj)
            } catch (ex: Throwable) {
                logConfigInfo(Throwable("$i) ${ex.message ?: ex.localizedMessage}"))
            }
        }

        return objectList
    }

    private fun parseObject(jsonObj: JSONObject): HyBidXObjectDto {
        val nextObj = HyBidXObjectDto.fromJson(jsonObj)

        // The checks run in this order (banned, OS, enabled, audience), and the first one that
        // fails decides the logged reason.
        asserObjectIsNotBanned(nextObj)
        assertObjectIsSupported(nextObj)
        assertObjectEnabled(nextObj)
        assertObjectAudience(nextObj)

        logObjectReceived(nextObj)

        return nextObj
    }

    private fun logObjectReceived(nextObj: HyBidXObjectDto) {
        Log.d(
            TAG,
            "received rta  ${nextObj.name} / ${nextObj.provider} / plc :  ${nextObj.placement} / ecpm :  ${nextObj.eCPM} / enabled : ${nextObj.enabled} / waiting time ${nextObj.passbackWaitingTime} / os blacklist : ${nextObj.osBlacklist} / audience : ${nextObj.audience}"
        )
    }

    private fun assertObjectEnabled(nextObj: HyBidXObjectDto) {
        if (!nextObj.enabled) error("object '${nextObj.name}' is not enabled")
    }

    private fun assertObjectAudience(nextObj: HyBidXObjectDto) {
        // This is a case-sensitive substring test. For example, an object audience of "A,B" with a
        // user audience of B counts as in the audience.
        val inAudience = nextObj.audience.contains(userData.audience.toString(), false)
        Log.i(TAG, "${nextObj.name} rta audience ${nextObj.audience} / my audience ${userData.audience} / $inAudience ")

        // An empty audience string means the object applies to every user.
        if (nextObj.audience.isNotEmpty() && !inAudience) {
            error("object '${nextObj.name}' is not part of this audience")
        }
    }

    private fun assertObjectIsSupported(nextObj: HyBidXObjectDto) {
        if (!isObjectSupported(nextObj)) error("object '${nextObj.name}' is not supported")
    }

    private fun asserObjectIsNotBanned(nextObj: HyBidXObjectDto) {
        if (isObjectBanned(nextObj)) {
            throw IllegalArgumentException("object '${nextObj.name}' is banned")
        }
    }

    private fun isObjectBanned(nextObj: HyBidXObjectDto) =
        getBannedProviderPlacements.invoke().any { it.placement == nextObj.placement && it.provider == nextObj.provider }

    private fun configurationErrorEvent(ex: Throwable) {
        val msg = ex.message ?: ex.localizedMessage ?: "UNKNOWN RTA PARSING ERROR"

        Log.e(TAG, msg)
    }

    private fun isObjectSupported(jsonObj: HyBidXObjectDto): Boolean {
        // osBlacklist holds Android API levels, and the object is rejected when the device's
        // SDK_INT is in it.
        return !jsonObj.osBlacklist.contains(Build.VERSION.SDK_INT)
    }

    companion object {
        /**
         * Shared by every ConfigDelegate instance, since it lives in the companion object.
         */
        private var errorLogger = StringBuilder()

        fun logConfigInfo(info: String) {
            errorLogger.append(info)
                .append("\n")
                .append("\n")
        }

        fun logConfigInfo(t: Throwable) {
            // When both message and localizedMessage are null, StringBuilder appends the text
            // "null".
            errorLogger.append(t.message ?: t.localizedMessage)
                .append("\n")
                .append("\n")
        }

        fun getConfigLog(): String {
            return errorLogger.toString()
        }

        private fun clearConfigLog() {
            errorLogger.clear()
        }
    }
}
