/*
 * Keeps this app's Firebase Remote Config values in a process-wide singleton and exposes each
 * flag, count, ratio, placement and ad unit through a typed getter. On first access to the object,
 * the init block loads the last saved snapshot from SharedPreferences into cachedMap, applies the
 * config settings and then fetches. A successful fetch is activated, copied into cachedMap and
 * preferences by saveMap, and announced on observeFetched. Each typed getter reads cachedMap first
 * and falls back to the live Remote Config value only when the key is absent, so the previous
 * session's values apply until a new fetch activates. setUserData separately sends user properties
 * to Firebase Analytics.
 */
package com.telvitix.akwizz.config

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.telvitix.akwizz.Irrelevant
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.util.DeveloperUtils
import com.telvitix.akwizz.util.Resource
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object RemoteConfig {

    private val TAG = "RemoteConfig"
    private var remoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * BehaviorSubject keeps the latest fetch outcome and replays it to each new subscriber, so a
     * screen that subscribes after the fetch has finished still gets the result. A failed or
     * cancelled fetch emits twice: once from its failure or cancel listener and once from the
     * completion listener.
     */
    private var observeFetched = BehaviorSubject.create<Resource<Irrelevant>>()

    fun observeFetched() : Maybe<Resource<Irrelevant>> {
        // firstElement takes only the replayed or next outcome, so the duplicate error is ignored.
        // If nothing arrives within 6 seconds, the Maybe fails with a TimeoutException instead of
        // waiting on a slow fetch.
        return observeFetched.firstElement().timeout(6, TimeUnit.SECONDS)
    }

    /**
     * Snapshot keyed by Remote Config parameter name, consulted by every getter before
     * remoteConfig. It must be declared above the init block: object properties and init run in
     * textual order, so loadMap would otherwise meet this field while it is still null.
     */
    var cachedMap = HashMap<String, Any>()

    /**
     * A null email or udid is sent as an empty string. If the app's own package is not found, only
     * the stack trace is printed, and the email, udid and os_version properties set before it stay
     * in place.
     */
    fun setUserData(user: User) {
        setUserEmail(user.emailAddress ?: "")
        setUdid(RestAPI.udid ?: "")
        FirebaseAnalytics.getInstance(KwzApp.app)
            .setUserProperty("os_version", Build.VERSION.SDK_INT.toString())
        try {
            val pInfo: PackageInfo = KwzApp.app
                .getPackageManager()
                .getPackageInfo(KwzApp.app.getPackageName(), 0)
            FirebaseAnalytics.getInstance(KwzApp.app)
                .setUserProperty("version_code", pInfo.versionCode.toString())
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun setUdid(udid: String) {
        var udid = udid
        // Keeps the trailing 36 characters: a 40-character udid becomes substring(4), dropping its
        // first four characters, while shorter values pass through unchanged.
        if (udid.length > 36) {
            udid = udid.substring(udid.length - 36)
        }

        FirebaseAnalytics.getInstance(KwzApp.app).setUserProperty("udid", udid)
    }

    private fun setUserEmail(email: String) {
        var email = email
        // Same tail truncation as setUdid, so an over-long address keeps its end rather than its
        // start.
        if (email.length > 36) {
            email = email.substring(email.length - 36)
        }

        FirebaseAnalytics.getInstance(KwzApp.app).setUserProperty("email", email)
    }

    // Must be initialized before the init block, which loads the cached map
    private val PREFERENCES_CACHED_CONFIGS = "config_cache"
    private val CACHED_CONFIGS_KEY = "cached_map"

    /**
     * Runs once, on first access to the object. loadMap runs first and synchronously, so getters
     * already see the saved snapshot before the settings task completes. fetch starts in the
     * completion listener whatever that task's outcome.
     */
    init {

        // A builder with nothing set yields default settings; the cache expiry actually used is
        // the one passed to fetch.
        val configSettings =
            FirebaseRemoteConfigSettings.Builder()
                .build()

        loadMap()

        remoteConfig
            .setConfigSettingsAsync(configSettings)
            .addOnCompleteListener { task -> fetch() }


    }

    /**
     * Registers the XML defaults, requests fresh values and reports the outcome through
     * observeFetched. Defaults only affect remoteConfig reads, so a key missing from cachedMap
     * that was never fetched falls back to its XML default.
     */
    private fun fetch() {
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Expiry is in seconds. With 0 in developer mode, each fetch goes to the backend;
        // otherwise 1800 lets Firebase serve values fetched within the last 30 minutes from its
        // own cache.
        val cacheExpiration: Long = if (DeveloperUtils.isDeveloperMode(KwzApp.app)) {
            0
        } else {
            30 * 60 // 30min
        }

        remoteConfig
            .fetch(cacheExpiration)
            .addOnFailureListener(
                OnFailureListener {
                    Log.e(TAG, "Remote config request has failed: " + it.message)
                    FirebaseCrashlytics
                        .getInstance()
                        .recordException(it)
                    FirebaseCrashlytics
                        .getInstance()
                        .log("Error obtaining remote config")

                    // Wrapped in Resource.error so that subscribers receive a value rather than an
                    // Rx error; the completion listener below emits a second error for the same
                    // failure.
                    observeFetched.onNext(Resource.error(it))
                }
            )
            .addOnCanceledListener(
                OnCanceledListener {
                    Log.e(TAG, "Remote config request was canceled")
                    FirebaseCrashlytics
                        .getInstance()
                        .recordException(Throwable("Remote config request was canceled"))
                    FirebaseCrashlytics
                        .getInstance()
                        .log("Remote config request was canceled")

                    // Cancellation has no exception of its own, so one is created to keep the
                    // Resource.error shape used for failures.
                    observeFetched.onNext(Resource.error(Exception("firebase cancelled remote config")))

                }
            )
            .addOnCompleteListener {
                // Completion listeners run for failed and cancelled fetches too. In those cases
                // the else branch emits an error again, matching the failure or cancel listener.
                if (it.isSuccessful) {
                    Log.e(TAG, "firebase remote config fetched")
                    // Fetched values become visible to get calls only after activate. saveMap and
                    // the success signal run when activation completes, whether or not it
                    // succeeded, so cachedMap is refreshed from whatever remoteConfig holds at
                    // that point.
                    remoteConfig
                        .activate()
                        .addOnCompleteListener(
                            {
                                saveMap()
                                observeFetched.onNext(Resource.success(Irrelevant))
                            }
                        )
                } else {
                    Log.e(TAG, "firebase remote config fetch failed")

                    // A cancelled task carries no exception, hence the generic fallback.
                    observeFetched.onNext(Resource.error(it.exception ?: Exception("firebase remote config fetch failed")))
                }

            }
    }


    /**
     * Has no body; calling it forces the object to initialize, which runs the init block and so
     * loads the cache and starts the fetch.
     */
    fun init() {

    }

    /**
     * Pattern shared by all getters below: containsKey decides, so a cached key wins even when
     * remoteConfig now holds a different activated value. The cast throws ClassCastException if
     * the cached value is not a String.
     */
    val rtaApiToken: String get() {
        if (cachedMap.containsKey("RTA_API_TOKEN")) {
            return cachedMap["RTA_API_TOKEN"] as String
        } else {
            return remoteConfig.getString("RTA_API_TOKEN")
        }
    }

    fun getMarketplaceUrl(): String {
        if (cachedMap.containsKey("MARKETPLACE_URL")) {
            return cachedMap["MARKETPLACE_URL"] as String
        } else {
            return remoteConfig.getString("MARKETPLACE_URL")
        }
    }

    fun isInviteEnabled(): Boolean {
        if (cachedMap.containsKey("INVITE_ENABLED")) {
            // JSON booleans come back as Boolean through saveMap and loadMap, so this cast matches
            // values written by this object.
            return cachedMap["INVITE_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("INVITE_ENABLED")
        }
    }


    fun getJukeboxPayout(): Long {
        if (cachedMap.containsKey("JUKEBOX_SMILES_FACTOR")) {
            // After loadMap, org.json may return a whole number as Integer rather than Long, so
            // the value goes through toString and toLong: a cached Integer 5 becomes "5" and then
            // 5L, where a direct cast to Long would fail.
            return cachedMap["JUKEBOX_SMILES_FACTOR"].toString().toLong()
        } else {
            return remoteConfig.getLong("JUKEBOX_SMILES_FACTOR")
        }
    }

    val isInvitePageEnabled: Boolean get() {

        if (cachedMap.containsKey("INVITE_FRIENDS_PAGE_ENABLED")) {
            return cachedMap["INVITE_FRIENDS_PAGE_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("INVITE_FRIENDS_PAGE_ENABLED")
        }
    }

    val isLeaderboardEnabled: Boolean get() {
        if (cachedMap.containsKey("LEADERBOARDS_ENABLED")) {
            return cachedMap["LEADERBOARDS_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("LEADERBOARDS_ENABLED")
        }
    }

    fun isBannerInJukeboxEnabled(): Boolean {
        if (cachedMap.containsKey("BANNER_MINI_GAME_ENABLED")) {
            return cachedMap["BANNER_MINI_GAME_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("BANNER_MINI_GAME_ENABLED")
        }
    }

    fun isNativeAdContentTileEnabled(): Boolean {
        if (cachedMap.containsKey("NATIVE_AD_CARD_DECK_ENABLED")) {
            return cachedMap["NATIVE_AD_CARD_DECK_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("NATIVE_AD_CARD_DECK_ENABLED")
        }
    }

    fun isNativeAdInstallTileEnabled(): Boolean {
        if (cachedMap.containsKey("NATIVE_AD_CARD_DECK_INSTALL_ENABLED")) {
            return cachedMap["NATIVE_AD_CARD_DECK_INSTALL_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("NATIVE_AD_CARD_DECK_INSTALL_ENABLED")
        }
    }

    val isTrackUserActionEnabled: Boolean get() {
        if (cachedMap.containsKey("MIXPANEL_TRACK_USER_ACTIONS_ENABLED")) {
            return cachedMap["MIXPANEL_TRACK_USER_ACTIONS_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("MIXPANEL_TRACK_USER_ACTIONS_ENABLED")
        }
    }

    fun optinsPopupEnabled(): Boolean {
        if (cachedMap.containsKey("OPTIN_POPUP_ENABLED")) {
            return cachedMap["OPTIN_POPUP_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("OPTIN_POPUP_ENABLED")
        }
    }


    fun isIntroEnabled(): Boolean {
        if (cachedMap.containsKey("INTRO_ENABLED")) {
            return cachedMap["INTRO_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("INTRO_ENABLED")
        }
    }

    /**
     * The property name differs from the key; both the cached and the remote lookups use
     * CAMPAIGN_SHARE_LINK.
     */
    val isCampaignShareButtonEnabled: Boolean get() {
        if (cachedMap.containsKey("CAMPAIGN_SHARE_LINK")) {
            return cachedMap["CAMPAIGN_SHARE_LINK"] as Boolean
        } else {
            return remoteConfig.getBoolean("CAMPAIGN_SHARE_LINK")
        }
    }

    fun isMixpanelReportingEnabled(): Boolean {
        if (cachedMap.containsKey("MIXPANEL_EVENT_REPORTING")) {
            return cachedMap["MIXPANEL_EVENT_REPORTING"] as Boolean
        } else {
            return remoteConfig.getBoolean("MIXPANEL_EVENT_REPORTING")
        }
    }

    val isRetentionCalendarEnabled: Boolean get() {
        if (cachedMap.containsKey("RETENTION_CALENDAR_ENABLED")) {
            return cachedMap["RETENTION_CALENDAR_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("RETENTION_CALENDAR_ENABLED")
        }
    }

    fun isCarouselEnabled(): Boolean {
        if (cachedMap.containsKey("CAROUSEL_ENABLED")) {
            return cachedMap["CAROUSEL_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("CAROUSEL_ENABLED")
        }
    }

    fun isLocationUsageEnabled(): Boolean {
        if (cachedMap.containsKey("LOCATION_USAGE_ENABLED")) {
            return cachedMap["LOCATION_USAGE_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("LOCATION_USAGE_ENABLED")
        }
    }

    val isMarketplaceEnabled: Boolean get() {
        if (cachedMap.containsKey("MARKETPLACE_ENABLED")) {
            return cachedMap["MARKETPLACE_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("MARKETPLACE_ENABLED")
        }
    }

    fun isCampaignHelpLinkEnabled(): Boolean {
        if (cachedMap.containsKey("CAMPAIGN_HELP_LINK_ENABLED")) {
            return cachedMap["CAMPAIGN_HELP_LINK_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("CAMPAIGN_HELP_LINK_ENABLED")
        }
    }

    fun isCreateTicketEnabled(): Boolean {
        if (cachedMap.containsKey("CREATE_TICKET_ENABLED")) {
            return cachedMap["CREATE_TICKET_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("CREATE_TICKET_ENABLED")
        }
    }

    fun isLoginScreenEnabled(): Boolean {
        if (cachedMap.containsKey("LOGIN_SCREEN_ENABLED")) {
            return cachedMap["LOGIN_SCREEN_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("LOGIN_SCREEN_ENABLED")
        }
    }

    fun isBoosterEnabled(): Boolean {
        if (cachedMap.containsKey("BOOSTER_ENABLED")) {
            return cachedMap["BOOSTER_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("BOOSTER_ENABLED")
        }
    }

    fun isBoosterCMPEnabled(): Boolean {
        if (cachedMap.containsKey("BOOSTER_CMP_ENABLED")) {
            return cachedMap["BOOSTER_CMP_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("BOOSTER_CMP_ENABLED")
        }
    }

    fun isBoosterGoogleCMPEnabled(): Boolean {
        if (cachedMap.containsKey("BOOSTER_GOOGLE_CONSENT_ENABLED")) {
            return cachedMap["BOOSTER_GOOGLE_CONSENT_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("BOOSTER_GOOGLE_CONSENT_ENABLED")
        }
    }

    /**
     * Returned as stored; no check is made that the string is one this app recognizes.
     */
    fun getNativeAdProvider(): String {
        if (cachedMap.containsKey("NATIVE_AD_PROVIDER")) {
            return cachedMap["NATIVE_AD_PROVIDER"] as String
        } else {
            return remoteConfig.getString("NATIVE_AD_PROVIDER")
        }
    }

    val isCampaignUpsellEnabled: Boolean get() {
        if (cachedMap.containsKey("CAMPAIGN_UPSELL_ENABLED")) {
            return cachedMap["CAMPAIGN_UPSELL_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("CAMPAIGN_UPSELL_ENABLED")
        }
    }


    fun getUnlockAdsCount(): Long {
        if (cachedMap.containsKey("RTA_NO_OF_PRELOADS_UNLOCK")) {
            // Same string round trip as getJukeboxPayout; a cached value that is not numeric would
            // throw NumberFormatException.
            return cachedMap["RTA_NO_OF_PRELOADS_UNLOCK"].toString().toLong()
        } else {
            return remoteConfig.getLong("RTA_NO_OF_PRELOADS_UNLOCK")
        }
    }


    fun getDefaultkAdsCount(): Long {
        if (cachedMap.containsKey("RTA_NO_OF_PRELOADS_NON_UNLOCK")) {
            return cachedMap["RTA_NO_OF_PRELOADS_NON_UNLOCK"].toString().toLong()
        } else {
            return remoteConfig.getLong("RTA_NO_OF_PRELOADS_NON_UNLOCK")
        }
    }

    val isFeedbackButtonEnabled: Boolean get() {
        if (cachedMap.containsKey("PROFILE_FEEDBACK_BUTTON_ENABLED")) {
            return cachedMap["PROFILE_FEEDBACK_BUTTON_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("PROFILE_FEEDBACK_BUTTON_ENABLED")
        }
    }

    fun getCtrTarget(): Double {
        if (cachedMap.containsKey("CTR_TARGET")) {
            return cachedMap["CTR_TARGET"].toString().toDouble()
        } else {
            return remoteConfig.getDouble("CTR_TARGET")
        }
    }

    fun getCtrMin(): Double {
        if (cachedMap.containsKey("CTR_MIN")) {
            return cachedMap["CTR_MIN"].toString().toDouble()
        } else {
            return remoteConfig.getDouble("CTR_MIN")
        }
    }

    fun isCreateTicketViaLandbotEnabled(): Boolean {
        if (cachedMap.containsKey("CREATE_TICKET_VIA_LANDBOT_ENABLED")) {
            return cachedMap["CREATE_TICKET_VIA_LANDBOT_ENABLED"] as Boolean
        } else {
            return remoteConfig.getBoolean("CREATE_TICKET_VIA_LANDBOT_ENABLED")
        }
    }

    /**
     * Computed on each read, like the other properties, so it reflects cachedMap as it stands at
     * that moment.
     */
    val createTicketHideHoursBetweenTransactions: Long get() {
        if (cachedMap.containsKey("CREATE_TICKET_HIDE_HOURS_BETWEEN_TRANSACTIONS")) {
            return cachedMap["CREATE_TICKET_HIDE_HOURS_BETWEEN_TRANSACTIONS"].toString().toLong()
        } else {
            return remoteConfig.getLong("CREATE_TICKET_HIDE_HOURS_BETWEEN_TRANSACTIONS")
        }
    }

    fun getEndcardCloseButtonDelay(): Long {
        if (cachedMap.containsKey("ENDCARD_CLOSE_BUTTON_DELAY")) {
            // Same Long conversion as getJukeboxPayout.
            return cachedMap["ENDCARD_CLOSE_BUTTON_DELAY"].toString().toLong()
        } else {
            return remoteConfig.getLong("ENDCARD_CLOSE_BUTTON_DELAY")
        }
    }

    fun isEndcardEnabled(): Boolean {
        // The getter name differs from its key, HYBID_ENABLE_VIDEO_ENDCARDS.
        if (cachedMap.containsKey("HYBID_ENABLE_VIDEO_ENDCARDS")) {
            return cachedMap["HYBID_ENABLE_VIDEO_ENDCARDS"] as Boolean
        } else {
            return remoteConfig.getBoolean("HYBID_ENABLE_VIDEO_ENDCARDS")

        }
    }

    fun isFeedbackFormEnabled(): Boolean {
        if (cachedMap.containsKey("HYBID_ENABLE_FEEDBACK_FORM")) {
            return cachedMap["HYBID_ENABLE_FEEDBACK_FORM"] as Boolean
        } else {
            return remoteConfig.getBoolean("HYBID_ENABLE_FEEDBACK_FORM")

        }
    }

    fun getFeedbackFormUrl(): Any {
        if (cachedMap.containsKey("HYBID_FEEDBACK_FORM_URL")) {
            return cachedMap["HYBID_FEEDBACK_FORM_URL"] as String
        } else {
            return remoteConfig.getString("HYBID_FEEDBACK_FORM_URL")
        }
    }

    fun getPremiumPlacement(): String {
        if (cachedMap.containsKey("RTA_PLACEMENT_PREMIUM")) {
            return cachedMap["RTA_PLACEMENT_PREMIUM"] as String
        } else {
            return remoteConfig.getString("RTA_PLACEMENT_PREMIUM")

        }
    }

    fun getBackfillPlacement(): String {
        if (cachedMap.containsKey("RTA_PLACEMENT_BACKFILL")) {
            return cachedMap["RTA_PLACEMENT_BACKFILL"] as String
        } else {
            return remoteConfig.getString("RTA_PLACEMENT_BACKFILL")
        }
    }

    fun getAppLovinBannerAdUnit(): String {
        if (cachedMap.containsKey("APPLOVIN_BANNER_ADUNIT")) {
            return cachedMap["APPLOVIN_BANNER_ADUNIT"] as String
        } else {
            return remoteConfig.getString("APPLOVIN_BANNER_ADUNIT")
        }
    }

    val appLovinMRECTAdUnit: String get() {
        if (cachedMap.containsKey("APPLOVIN_MRECT_ADUNIT")) {
            return cachedMap["APPLOVIN_MRECT_ADUNIT"] as String
        } else {
            return remoteConfig.getString("APPLOVIN_MRECT_ADUNIT")
        }
    }

    val isNewRelicLoggingEnabled: Boolean get() {
        if (cachedMap.containsKey("NEWRELIC_ENABLE_LOGGING")) {
            return cachedMap["NEWRELIC_ENABLE_LOGGING"] as Boolean
        } else {
            return remoteConfig.getBoolean("NEWRELIC_ENABLE_LOGGING")
        }
    }

    /**
     * Builds a readable dump from the live remoteConfig values, not from cachedMap, with one line
     * per key in sorted order, e.g. "CTR_MIN = 0.5" followed by a newline. Boolean, Long and
     * Double values print through their toString.
     */
    fun getInfoString(): String {
        var out = StringBuilder()

        var m = getConfigsMap()
        for (k in m.keys.sorted()) {
            out.append(k)
            out.append(" = ")
            out.append(m[k])
            out.append("\n")
        }

        return out.toString()
    }


    /**
     * Reads each listed key from remoteConfig into a fresh map. This is the snapshot saveMap
     * persists, so a key a getter should serve from cache has to appear here. It also carries
     * RTA_ROOT, ROOT_TUTORIAL_OBJECT, CMP_PROVIDER and FIRST_APP_OPEN_CAMPAIGN_ID, which no getter
     * in this object reads.
     */
    fun getConfigsMap(): Map<String, Any> {
        var out = HashMap<String, Any>()

        out["RTA_ROOT"] = remoteConfig.getString("RTA_ROOT")
        out["ROOT_TUTORIAL_OBJECT"] = remoteConfig.getString("ROOT_TUTORIAL_OBJECT")
        out["INVITE_ENABLED"] = remoteConfig.getBoolean("INVITE_ENABLED")
        out["JUKEBOX_SMILES_FACTOR"] = remoteConfig.getLong("JUKEBOX_SMILES_FACTOR")
        out["INVITE_FRIENDS_PAGE_ENABLED"] = remoteConfig.getBoolean("INVITE_FRIENDS_PAGE_ENABLED")
        out["LEADERBOARDS_ENABLED"] = remoteConfig.getBoolean("LEADERBOARDS_ENABLED")
        out["BANNER_MINI_GAME_ENABLED"] = remoteConfig.getBoolean("BANNER_MINI_GAME_ENABLED")
        out["NATIVE_AD_CARD_DECK_ENABLED"] = remoteConfig.getBoolean("NATIVE_AD_CARD_DECK_ENABLED")
        out["INVITE_FRIENDS_PAGE_ENABLED"] = remoteConfig.getBoolean("INVITE_FRIENDS_PAGE_ENABLED")
        out["NATIVE_AD_CARD_DECK_INSTALL_ENABLED"] =
            remoteConfig.getBoolean("NATIVE_AD_CARD_DECK_INSTALL_ENABLED")
        out["MIXPANEL_TRACK_USER_ACTIONS_ENABLED"] =
            remoteConfig.getBoolean("MIXPANEL_TRACK_USER_ACTIONS_ENABLED")
        out["MIXPANEL_EVENT_REPORTING"] = remoteConfig.getBoolean("MIXPANEL_EVENT_REPORTING")
        out["OPTIN_POPUP_ENABLED"] = remoteConfig.getBoolean("OPTIN_POPUP_ENABLED")
        out["INTRO_ENABLED"] = remoteConfig.getBoolean("INTRO_ENABLED")
        out["CAMPAIGN_SHARE_LINK"] = remoteConfig.getBoolean("CAMPAIGN_SHARE_LINK")
        out["RETENTION_CALENDAR_ENABLED"] = remoteConfig.getBoolean("RETENTION_CALENDAR_ENABLED")
        out["CAROUSEL_ENABLED"] = remoteConfig.getBoolean("CAROUSEL_ENABLED")
        out["LOCATION_USAGE_ENABLED"] = remoteConfig.getBoolean("LOCATION_USAGE_ENABLED")
        out["MARKETPLACE_ENABLED"] = remoteConfig.getBoolean("MARKETPLACE_ENABLED")
        out["CAMPAIGN_HELP_LINK_ENABLED"] = remoteConfig.getBoolean("CAMPAIGN_HELP_LINK_ENABLED")
        out["CREATE_TICKET_ENABLED"] = remoteConfig.getBoolean("CREATE_TICKET_ENABLED")
        out["LOGIN_SCREEN_ENABLED"] = remoteConfig.getBoolean("LOGIN_SCREEN_ENABLED")
        out["BOOSTER_ENABLED"] = remoteConfig.getBoolean("BOOSTER_ENABLED")
        out["BOOSTER_CMP_ENABLED"] = remoteConfig.getBoolean("BOOSTER_CMP_ENABLED")
        out["BOOSTER_GOOGLE_CONSENT_ENABLED"] =
            remoteConfig.getBoolean("BOOSTER_GOOGLE_CONSENT_ENABLED")
        out["CAMPAIGN_UPSELL_ENABLED"] = remoteConfig.getBoolean("CAMPAIGN_UPSELL_ENABLED")
        out["NATIVE_AD_PROVIDER"] = remoteConfig.getString("NATIVE_AD_PROVIDER")
        out["RTA_NO_OF_PRELOADS_NON_UNLOCK"] = remoteConfig.getLong("RTA_NO_OF_PRELOADS_NON_UNLOCK")
        out["RTA_NO_OF_PRELOADS_UNLOCK"] = remoteConfig.getLong("RTA_NO_OF_PRELOADS_UNLOCK")
        out["PROFILE_FEEDBACK_BUTTON_ENABLED"] =
            remoteConfig.getBoolean("PROFILE_FEEDBACK_BUTTON_ENABLED")
        out["CREATE_TICKET_VIA_LANDBOT_ENABLED"] =
            remoteConfig.getBoolean("CREATE_TICKET_VIA_LANDBOT_ENABLED")
        // Stored as Double; saveMap serializes it as a JSON number, and getCtrTarget and getCtrMin
        // convert it back.
        out["CTR_TARGET"] = remoteConfig.getDouble("CTR_TARGET")
        out["CTR_MIN"] = remoteConfig.getDouble("CTR_MIN")
        out["RTA_PLACEMENT_PREMIUM"] = remoteConfig.getString("RTA_PLACEMENT_PREMIUM")
        out["RTA_PLACEMENT_BACKFILL"] = remoteConfig.getString("RTA_PLACEMENT_BACKFILL")
        out["RTA_API_TOKEN"] = remoteConfig.getString("RTA_API_TOKEN")
        out["CMP_PROVIDER"] = remoteConfig.getString("CMP_PROVIDER")
        out["ENDCARD_CLOSE_BUTTON_DELAY"] = remoteConfig.getLong("ENDCARD_CLOSE_BUTTON_DELAY")
        out["HYBID_ENABLE_VIDEO_ENDCARDS"] = remoteConfig.getBoolean("HYBID_ENABLE_VIDEO_ENDCARDS")
        out["HYBID_ENABLE_FEEDBACK_FORM"] = remoteConfig.getBoolean("HYBID_ENABLE_FEEDBACK_FORM")
        out["HYBID_FEEDBACK_FORM_URL"] = remoteConfig.getString("HYBID_FEEDBACK_FORM_URL")
        out["APPLOVIN_MRECT_ADUNIT"] = remoteConfig.getString("APPLOVIN_MRECT_ADUNIT")
        out["APPLOVIN_BANNER_ADUNIT"] = remoteConfig.getString("APPLOVIN_BANNER_ADUNIT")
        out["NEWRELIC_ENABLE_LOGGING"] = remoteConfig.getBoolean("NEWRELIC_ENABLE_LOGGING")

        // getLong yields 0 when the value is unset or not numeric, so 0 is stored as -1L: an id of
        // 0 and a missing id both become -1L, while 42 stays 42L.
        if (remoteConfig.getLong("FIRST_APP_OPEN_CAMPAIGN_ID") == 0L)
            out["FIRST_APP_OPEN_CAMPAIGN_ID"] = -1L
        else
            out["FIRST_APP_OPEN_CAMPAIGN_ID"] = remoteConfig.getLong("FIRST_APP_OPEN_CAMPAIGN_ID")

        return out
    }

    /**
     * Replaces cachedMap with a fresh snapshot, then persists it as one JSON string. apply writes
     * to disk asynchronously, so the in-memory map is current at once while the stored copy may
     * lag briefly.
     */
    private fun saveMap() {

        cachedMap.clear()
        cachedMap.putAll(getConfigsMap())

        KwzApp
            .app.getSharedPreferences(PREFERENCES_CACHED_CONFIGS, Context.MODE_PRIVATE)
            ?.let { preferences ->

                val serialized = JSONObject(cachedMap).toString()

                preferences
                    .edit()
                    .remove(CACHED_CONFIGS_KEY)
                    .putString(
                        CACHED_CONFIGS_KEY,
                        serialized
                    )
                    .apply()
            }
    }

    /**
     * Fills cachedMap from the saved JSON. With nothing stored, the default is an empty JSON
     * object, so on a first launch the map stays empty and every getter falls back to
     * remoteConfig. Malformed JSON throws before the loop, is caught and printed, and also leaves
     * the map empty.
     */
    private fun loadMap() {
        KwzApp
            .app
            .getSharedPreferences(PREFERENCES_CACHED_CONFIGS, Context.MODE_PRIVATE)
            ?.let { preferences ->

                try {
                    val serialized = preferences.getString(CACHED_CONFIGS_KEY, JSONObject().toString())
                    val obj = JSONObject(serialized)

                    // Values keep the types org.json gives them, such as Boolean, Integer, Long,
                    // Double or String, which is why the numeric getters convert via toString
                    // instead of casting.
                    for(k in obj.keys()){
                        val value = obj.get(k);
                        cachedMap.put(k, value);
                    }



                } catch (e: Exception){
                    e.printStackTrace()
                }

            }
    }
}
