/*
 * Passes the user's GDPR consent string to the InMobi SDK as a JSON object, starting the SDK on
 * the first call and only updating consent afterwards. One file-private flag, shared by every
 * wrapper instance, decides which path runs.
 */
package net.pubnative.wrappers.inmobi

import android.content.Context
import android.location.Location
import com.inmobi.sdk.InMobiSdk
import net.pubnative.adsbase.DeviceData
import net.pubnative.adsbase.UserData
import org.json.JSONException
import org.json.JSONObject

private var initialized = false

fun init(context: Context, sdkKey: String, userData: UserData, deviceData: DeviceData) {
        // Once set, later calls, including those from onConsentUpdated, only pass the new
        // consent to the SDK.
        val wasInitialized = initialized
        run {
            initialized = true
            val consent = JSONObject()
            try {
                consent.put("gdpr_consent_available", true)
                consent.put("gdpr", "1")
                consent.put("gdpr_consent", userData.consentString)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (!wasInitialized && deviceData.locationLongitude != null && deviceData.locationLatitude != null) {
                val location = Location("")
                location.latitude = deviceData.locationLatitude!!
                location.longitude = deviceData.locationLongitude!!
                InMobiSdk.setLocation(location)
            }
            if (wasInitialized) {
                InMobiSdk.updateGDPRConsent(consent)
            } else {
                // The SDK receives the application context rather than the Activity passed in.
                InMobiSdk.init(context.applicationContext, sdkKey, consent)
            }
        }
    }
