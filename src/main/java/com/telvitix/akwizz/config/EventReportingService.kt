/*
 * Sends analytics to Mixpanel, AppsFlyer and Firebase and tags Crashlytics reports, through one
 * shared instance held in the companion object. init must run first: it injects userModel and
 * calls identify, which sets the user id in Mixpanel and Crashlytics and registers super
 * properties that Mixpanel attaches to later events. track sends each event to both Mixpanel and
 * AppsFlyer. Firebase events go through trackFirebaseEvent, which shortens long string values, and
 * HyBid ad events reach Mixpanel through report only when remote config allows it.
 */
package com.telvitix.akwizz.config

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.util.md5
import com.telvitix.akwizz.util.toMap
import com.mixpanel.android.mpmetrics.MixpanelAPI
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.analytics.ReportingEvent
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

class EventReportingService {


    private val TAG: String = "EventReportingService"
    private val JS_EVALUATOR:String = "atom_js_evaluator"
    private val ATOM: String = "Atom"
    private val API_VERSION: String = "os_api_version"

    @Inject
    lateinit var userModel: IUserModel

    private var identified = false

    private val mixpanelAPI:MixpanelAPI by lazy {
        MixpanelAPI.getInstance(
            KwzApp.app,
            KwzApp.app.getString(R.string.mixpanelToken),
            true
        )
    }

    private val appsFlyer:AppsFlyerLib by lazy {
        AppsFlyerLib.getInstance()
    }

    val people:MixpanelAPI.People by lazy {
        mixpanelAPI.people
    }

    companion object {
        var instance = EventReportingService()
    }

    fun init(hash: String) {
        KwzApp.app.container.inject(this)
        identify(hash)
    }

    fun getSuperProperties(): JSONObject {
        return mixpanelAPI.superProperties
    }

    fun setAppsFlyerConversionData(conversionDataMap: Map<String, Any>) {
        people.setMap(conversionDataMap)
    }

    fun track(eventName: String, properties: JSONObject) {
        mixpanelAPI.track(eventName, properties)
        appsFlyer.logEvent(KwzApp.app.applicationContext, eventName, properties.toMap())

        // A missing people distinctId is recorded in Crashlytics as a non-fatal exception; the
        // event has still been sent.
        if (people.distinctId == null) {
            FirebaseCrashlytics.getInstance().recordException(Exception("tracked event '$eventName', but user is not identified"))
        }
    }

    fun track(eventName: String) {
        mixpanelAPI.track(eventName)
        appsFlyer.logEvent(KwzApp.app.applicationContext, eventName, null)

        if (people.distinctId == null) {
            FirebaseCrashlytics.getInstance().recordException(Exception("tracked event '$eventName', but user is not identified"))
        }
    }

    fun timeEvent(eventName: String) {
        mixpanelAPI.timeEvent(eventName)
        // Unlike track, this checks the distinctId of the Mixpanel instance itself.
        if (mixpanelAPI.distinctId == null) {
            FirebaseCrashlytics.getInstance().recordException(Exception("timed event '$eventName', but user is not identified"))
        }
    }

    /**
     * Reads userModel, so init must have injected it first; calling this earlier throws for the
     * uninitialized lateinit property.
     */
    fun identify(hash: String) {
        mixpanelAPI.identify(hash)
        userModel.userIdHash = hash
        FirebaseCrashlytics.getInstance().setUserId(hash)
        val userses: MutableMap<String, String> = HashMap()
        userses.put("user id hash", hash)
        val props = JSONObject()
            .put("Operating System Type", "ANDROID")
            .put("Source", "inApp")
            .put("user id hash", hash)
            .put("product", KwzApp.app.getString(R.string.superproperty_product))
            .put("detailed consent given",Storage.prefs.cmpConsentGiven)
            .put("isLoggedIn", AppAuthService.isAuthorized())
            .put("limit ad tracking", userModel.adTrackingLimited)
            .put("CMP Provider", "usercentrics")
            .put(API_VERSION, Build.VERSION.SDK_INT)
            .put(JS_EVALUATOR, jsClientLogForAnalytics())
        // Mixpanel adds registered super properties to each later event, so the consent, login and
        // ad-tracking values stay as they were here until registered again.
        registerSuperProperties(props)
        identified = true
        logAtomEventsInFirebase()


    }

    fun logAtomEventsInFirebase() {
        val props = Bundle()
        props.putString(JS_EVALUATOR, jsClientLogForAnalytics())
        FirebaseAnalytics.getInstance(KwzApp.app).logEvent(ATOM, props)
    }

    fun jsClientLogForAnalytics(): String {
        // The manufacturer check is case-sensitive: API 26 or later on a non-Amazon device gives
        // JetpackJS, while API 25, or any Amazon device, gives Webview.
        if (Build.VERSION.SDK_INT >= 26 && !Build.MANUFACTURER.equals("Amazon")) {
            return "JetpackJS"
        }
        else {
            return "Webview"
        }
    }

    fun detailedConsentGiven(activity: Activity) {
        // Refreshes only the consent super property, then logs the IABTCF_TCString stored in the
        // default shared preferences.
        val props = JSONObject().put("detailed consent given",Storage.prefs.cmpConsentGiven)
        registerSuperProperties(props)
        val mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        val consentData = "${mPrefs.getString("IABTCF_TCString", "")}"
        Log.i(TAG, "managedConsentCMPFinished $consentData")
    }

    fun registerIpAdress(ip: String) {
        // Only the md5() result of the address is registered, not the address itself.
        val props = JSONObject().put("Location IP Address Hash", ip.md5())
        mixpanelAPI.registerSuperProperties(props)
    }

    fun flush() {
        mixpanelAPI.flush()
    }

    fun registerSuperPropertiesOnce(superProperties: JSONObject) {
        // Mixpanel's once variant leaves properties that are already registered unchanged.
        mixpanelAPI.registerSuperPropertiesOnce(superProperties)
    }

    fun registerSuperProperties(superProperties: JSONObject) {
        mixpanelAPI.registerSuperProperties(superProperties)
    }


    fun trackFirebaseEvent(name: String, params: Bundle) {
        // Keys are gathered first and changed in a second loop, so the bundle is not modified
        // while its key set is being iterated.
        var toCut = ArrayList<String>()
        for (key in params.keySet()) {
            if (params.get(key) is String && (params.get(key)as String).count() > 100) {
                toCut.add(key)
            }
        }

        for (key in toCut) {
            var start = params.getString(key)
            // Values are cut to 99 characters: a 150-character value becomes 99 long, while a
            // 100-character value is left as is. The caller's bundle is changed in place.
            start = start?.substring(0, 99)
            params.putString(key, start)
        }

        FirebaseAnalytics.getInstance(KwzApp.app).logEvent(name, params)
    }

    fun trackFirebaseEvent(name: String) {
        FirebaseAnalytics.getInstance(KwzApp.app).logEvent(name, Bundle())
    }

    fun report(reportingEvent: ReportingEvent) {

        // Returns without sending anything when RemoteConfig turns Mixpanel reporting off.
        if (!RemoteConfig.isMixpanelReportingEnabled()) return

        val as1 = mixpanelAPI
        val reportingObject = mapToReportingObject(reportingEvent.eventObject)

        // impId and the SDK version are added after the prefixing, so they keep their plain names.
        reportingObject.put("impId", reportingEvent.impId)
        reportingObject.put("HyBid SDK version", HyBid.getHyBidVersion())
        // The event name gets the prefix too, so an event type of click is tracked as hybid_click.
        mixpanelAPI.track("hybid_" + reportingEvent.eventType, reportingObject)
    }

    private fun mapToReportingObject(reportObject: JSONObject): JSONObject {
        val result = JSONObject()
        for (key in reportObject.keys()) {
            // Each key gets the hybid_ prefix, so impression_id becomes hybid_impression_id;
            // values are copied unchanged.
            result.put("hybid_" + key, reportObject[key])
        }

        return result
    }

}
