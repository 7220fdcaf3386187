/*
 * Collects this app's analytics events and sends them out, mostly through
 * EventReportingService.instance. Each public track method builds a parameter set from campaigns,
 * challenges, ad opportunities, onboarding steps or app state, and sends it under a fixed event
 * name. The two private generateEventParamsMap overloads produce the shared campaign and challenge
 * keys. One overload reads model objects and the other reads stored JSON. The time methods pass
 * the same event name to timeEvent before the matching track call. Many track and time methods run
 * only when RemoteConfig.isTrackUserActionEnabled is true. trackAdOpportunity also sends its data
 * to Atom, New Relic, AppsFlyer and Firebase Analytics.
 */
package com.telvitix.akwizz.config

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionManager
import androidx.privacysandbox.ads.adservices.customaudience.CustomAudienceManager
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import androidx.privacysandbox.ads.adservices.topics.TopicsManager

import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.challengescreen.ChallengesActivity
import com.telvitix.akwizz.challengescreen.challenges.getJukeboxSmilesAmount
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.AbstractCampaign
import com.telvitix.akwizz.data.model.AbstractChallenge
import com.telvitix.akwizz.data.model.CategoryTag
import com.telvitix.akwizz.data.model.CategoryType
import com.telvitix.akwizz.data.model.MicrositeFeedback
import com.telvitix.akwizz.data.model.Notification
import com.telvitix.akwizz.data.model.OfferwallCampaign
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.data.model.VisitedMicrosite
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.domain.ICampaignsUseCase
import com.telvitix.akwizz.util.merge
import com.belrivia.atom.sdk.Atom

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import net.pubnative.adsbase.AdAction
import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.UserData
import net.pubnative.lite.sdk.HyBid

import org.json.JSONObject

object SpecialEventsService {
    private const val TAG = "SpecialEventsService"

    /**
     * In-memory gate for getFirstAdOp. While it is true the stored preference decides the result,
     * and once it is false the preference is not read at all.
     */
    private var firstAdOp = true
    /**
     * Reads the "firstAdOp" flag from the "firstadop" preferences file. It defaults to true when
     * nothing has been stored yet, so a fresh install counts as never having shown an ad.
     */
    private fun getFirstAdOp() = if (firstAdOp)
        KwzApp.app.getSharedPreferences("firstadop", Context.MODE_PRIVATE)
            .getBoolean("firstAdOp", true)
    else
        false

    /**
     * Writes with apply(), which updates the in-memory preferences at once and writes to disk in
     * the background, so a getFirstAdOp call right after this already sees the new value.
     */
    private fun setFirstAdOp(isFirst: Boolean) {
        KwzApp.app.getSharedPreferences("firstadop", Context.MODE_PRIVATE).edit()
            .putBoolean("firstAdOp", isFirst).apply()
    }

    // CategoryTag is parsed with its own type adapter.
    private val gson = GsonBuilder()
        .registerTypeAdapter(CategoryTag::class.java, RestAPI.CategoryTagTypeAdapter())
        .create()

    /**
     * Both are lazy, so KwzApp.app.container is first read on the first use, not when this object
     * is created. The container must be ready by then.
     */
    private val adsManager by lazy { KwzApp.app.container.adsManager }
    private val newRelic by lazy { KwzApp.app.container.newRelicUseCase }

    /**
     * These strings are sent verbatim as event names, so editing one changes the name under which
     * every later event is recorded.
     */
    private const val AD_OPPORTUNITY_EVENT_NAME = "AdOpportunity"
    private const val JUKE_BOX_EVENT_NAME = "Jukebox played"
    private const val CAMPAIGN_VISIT_EVENT_NAME = "campaign visit"
    private const val CAMPAIGN_UPSELL_EVENT_NAME = "campaign upsell"
    private const val CHALLENGE_START_EVENT_NAME = "challenge start"
    private const val APP_INTRO_EVENT = "App Intro"
    private const val LOGIN_SCREEN_EVENT = "Login Screen"
    private const val CHALLENGE_FINISHED_EVENT_NAME = "challenge finish"

    private const val AD_IMPRESSION_EVENT_NAME = "ad impression"
    private const val REMOVE_BUTTON_CLICK_EVENT_NAME = "campaign removed"
    private const val APP_OPEN_EVENT = "App Open"
    private const val USER_OFFER_FEEDBACK_EVENT_NAME = "user campaign feedback"

    /**
     * Uses the same name as trackAdOpportunity, so the later track call is paired with this
     * timeEvent.
     */
    fun timeAdOpportunity() {
        EventReportingService.instance.timeEvent(AD_OPPORTUNITY_EVENT_NAME)
    }

    /**
     * Builds one parameter map and sends it in this order: EventReportingService, Atom if started,
     * New Relic if enabled, AppsFlyer, then Firebase. The whole body is inside one try block. If
     * any step throws, the remaining sinks are skipped, and the exception is logged and recorded
     * in Crashlytics instead of reaching the caller.
     */
    fun trackAdOpportunity(
        adOpportunity: AdOpportunity,
        telvitixPlacement: String,
        challenge: AbstractChallenge? = null,
        campaign: AbstractCampaign? = null,
        user: User? = null,
        userData: UserData
    ) {
        Log.d(TAG, adOpportunity.toString())
        // The first SHOWN action stores false, so every later getFirstAdOp call returns false. The
        // flag only gates this write and is not reported.
        if (adOpportunity.adAction == AdAction.SHOWN && getFirstAdOp()) {
            setFirstAdOp(false)
        }

        val adAction = adOpportunity.adAction
        try {
            var provider = adOpportunity.provider
            // Applovin providers get the reason appended, for example "applovin" with reason
            // "timeout" becomes "applovin.timeout". This suffixed value is the one reported as "Ad
            // Provider" and "ad_source".
            if (provider.startsWith("applovin")) {
                provider += "." + adOpportunity.reason
            }
            // Starts from the campaign and challenge keys with null values already dropped.
            // toMutableMap copies them so the ad fields below can be added.
            val eventParams =
                generateEventParamsMap(campaign, challenge).toMutableMap()
            // Capitalizes only the first character, for example "shown" becomes "Shown".
            // Locale.ROOT keeps the result the same whatever the device locale is.
            val actionValue = adAction.value.replaceFirstChar { firstChar ->
                if (firstChar.isLowerCase()) {
                    firstChar.titlecase(Locale.ROOT)
                } else {
                    firstChar.toString()
                }
            }
            eventParams["Ad Action"] = actionValue
            eventParams["App Placement"] = telvitixPlacement
            eventParams["Config Version"] = adOpportunity.configVersion
            eventParams["rta object name"] = adOpportunity.name
            eventParams["Config File Source"] = RemoteConfig.rtaApiToken
            eventParams["ad clicked"] = adOpportunity.didClick
            eventParams["daily user cap"] = adOpportunity.cap
            // The key is the opportunity's own name, so each ad object reports its shown count
            // under a key of its own.
            eventParams[adOpportunity.name] = adOpportunity.adsShownCount
            eventParams["Video Impression"] = adOpportunity.videoImpression
            eventParams["RTA SDK Version"] = "20230728"
            eventParams["Video Start"] = adOpportunity.videoStart
            eventParams["Video Dismiss"] = adOpportunity.videoDismiss
            eventParams["Video Finish"] = adOpportunity.videoFinish
            eventParams["Video Percentage"] = adOpportunity.videoPercentage
            eventParams["Video has Endcard"] = adOpportunity.hasEndcard
            eventParams["Video Endcard Close Button Delay"] = adOpportunity.endcardCloseButtonDelay
            // A blank or whitespace-only player URL is reported as "default".
            eventParams["player url"] =
                adOpportunity.playerUrl.ifBlank {
                    "default"
                }
            val ctrInfo = adsManager.ctrInfo
            // Click-through rate as a percentage. For example, 3 clicks out of 60 shown ads gives
            // 3 / 60 * 100 = 5.0. When nothing has been shown, it reports -1 so the division by
            // zero never happens.
            eventParams["ctr"] =
                if (ctrInfo.shownCount != 0) ctrInfo.clickedCount.toFloat() / ctrInfo.shownCount * 100 else -1F
            // A SHOWN action reports the real eCPM together with rCPM, placement and provider. Any
            // other action reports eCPM as 0 and adds the other three only when the raw provider
            // string is non-empty.
            when (adAction) {
                AdAction.SHOWN -> {
                    eventParams["eCPM"] = adOpportunity.eCPM
                    eventParams["rCPM"] = adOpportunity.rcpm
                    eventParams["Ad Placement"] = adOpportunity.placement
                    eventParams["Ad Provider"] = provider
                }
                else -> {
                    eventParams["eCPM"] = 0
                    if (adOpportunity.provider.isNotEmpty()) {
                        eventParams["rCPM"] = adOpportunity.rcpm
                        eventParams["Ad Provider"] = provider
                        eventParams["Ad Placement"] = adOpportunity.placement
                    }
                }
            }
            // The currently held smiles amount is added only when a user is passed.
            user?.also {
                eventParams["currentSmilesAmount"] = user.currentPoints
            }
            // The reason and the SDK version strings are each added only when they are non-empty,
            // so empty values never show up as keys.
            if (adOpportunity.reason.isNotEmpty()) {
                eventParams["Reason"] = adOpportunity.reason
            }
            if (adOpportunity.applovinVersion.isNotEmpty()) {
                eventParams["applovin Version"] = adOpportunity.applovinVersion
            }
            if (adOpportunity.smaatoVersion.isNotEmpty()) {
                eventParams["smaato Version"] = adOpportunity.smaatoVersion
            }
            if (adOpportunity.hybidVersion.isNotEmpty()) {
                eventParams["hybid Version"] = adOpportunity.hybidVersion
            }

            // Privacy Sandbox topics are read only when HyBid is initialized and has a topic
            // manager. Only the topic IDs are reported, and only when there is at least one.
            if (HyBid.isInitialized() && HyBid.getTopicManager() != null) {
                val topics = HyBid.getTopicManager().topics
                if (topics.isNotEmpty()) {
                    eventParams["PS Topic IDs"] = topics.map { it.id }
                }
            }

            // When Atom is running, its current cohorts overwrite the cohort lists on the caller's
            // adOpportunity object. When it is not running, whatever lists the object already
            // carried are reported.
            if (HyBid.isAtomStarted()) {
                Atom.getCalculatedCohorts().let { cohorts ->
                    val cohortIds = ArrayList<Int>()
                    val cohortNames = ArrayList<String>()
                    for (cohort in cohorts) {
                        cohortIds.add(cohort.id)
                        cohortNames.add(cohort.name)
                    }
                    adOpportunity.cohortIds = cohortIds
                    adOpportunity.cohortNames = cohortNames
                }
            }
            if (adOpportunity.cohortIds.isNotEmpty()) {
                eventParams["ATOM Cohort IDs"] = adOpportunity.cohortIds
            }
            if (adOpportunity.cohortNames.isNotEmpty()) {
                eventParams["ATOM Cohort Names"] = adOpportunity.cohortNames
            }
            // This single JSON object is the payload for EventReportingService and Atom, and it is
            // the base for the New Relic event.
            val jsonObject = JSONObject(eventParams as Map<*, *>)
            EventReportingService.instance.track(AD_OPPORTUNITY_EVENT_NAME, jsonObject)

            if (HyBid.isAtomStarted()) {
                val monitorData = mutableMapOf<String, Any>()
                // Atom receives the whole event as one JSON string under the key "AdOpportunity".
                monitorData["AdOpportunity"] = jsonObject.toString()
                Atom.sendAdSessionData(monitorData)
            }

            if (RemoteConfig.isNewRelicLoggingEnabled) {
                // New Relic gets the event combined with EventReportingService's super properties
                // through merge, so it carries those properties as well.
                newRelic.sendEvent(
                    AD_OPPORTUNITY_EVENT_NAME,
                    jsonObject.merge(
                        EventReportingService.instance.getSuperProperties()
                    )
                )
            }

            // AppsFlyer receives the raw map instead of the JSON object.
            AppsFlyerLib.getInstance().logEvent(KwzApp.app.applicationContext, AD_OPPORTUNITY_EVENT_NAME, eventParams)

            val bundle = Bundle()
            // The platform and format are fixed strings whatever the actual provider is. Placement
            // and provider are left out when they are empty.
            bundle.putString("ad_platform", "appLovin")
            if (adOpportunity.placement.isNotEmpty()){
                bundle.putString("ad_unit_name", adOpportunity.placement)
            }
            bundle.putString("ad_format", "fullscreen")
            if (provider.isNotEmpty()){
                bundle.putString("ad_source", provider)
            }
            // Converts eCPM, which is per thousand impressions, into the value of one impression.
            // For example, an eCPM of 2.5 gives 0.0025 USD. This uses adOpportunity.eCPM directly,
            // including for non-SHOWN actions.
            bundle.putDouble("value", adOpportunity.eCPM / 1000.0)
            bundle.putString("currency", "USD")

            FirebaseAnalytics.getInstance(KwzApp.app).logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle)
        } catch (e: Exception) {
            // A missing exception message is replaced by a fixed text so that Log.e always gets a
            // string.
            Log.e(TAG, e.message ?: "report event exception")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Records the three consent-dialog strings as they are given. This call is not gated by
     * RemoteConfig.
     */
    fun trackCMPUserResponse(cmpName: String, userInteraction: String, controllerId: String) {
        val params = JSONObject().apply {
            put("CMP Name", cmpName)
            put("User Interaction", userInteraction)
            put("Controller ID", controllerId)
        }
        EventReportingService.instance.track("CMP user response", params)
    }

    fun timeJukeboxPlayed() {
        EventReportingService.instance.timeEvent(JUKE_BOX_EVENT_NAME)
    }

    fun trackJukeboxPlayed(jukeboxResult: List<ICampaignsUseCase.JukeBoxResult>) {
        // Groups the results by their groupData. mutableMapOf keeps insertion order, so one event
        // is sent per distinct group, in the order each group first appears.
        val groupedDataMap = jukeboxResult.groupByTo(
            mutableMapOf()
        ) { it.groupData }

        groupedDataMap.forEach { (groupData, jukeBoxResultsByCampaign) ->
            val cpms = jukeBoxResultsByCampaign.map { it.data }.flatten()
            val eventParams = JSONObject()
            // The configured payout is divided by 100 before it is passed on. For example, a
            // payout of 50 becomes 0.5.
            val costs = getJukeboxSmilesAmount(
                cpms,
                RemoteConfig.getJukeboxPayout() / 100.0
            )
            // Worked example: costs of 218 gives 218 * 5 / 10900 = 0.1. With CPMs of 2.0 and 3.0,
            // cpmSum is 5.0, revenue is 0.005, CM2 is 0.005 - 0.1 = -0.095, and eCPM is the
            // average, 2.5.
            val directCost = costs.toDouble() * 5 / 10900.0
            val cpmSum = cpms.sumOf { it.cpm.toDouble() }

            // CPM is per thousand impressions
            val revenue = cpmSum / 1000.0

            eventParams.apply {
                put("campaign id", groupData.campaignId)
                put("challenge id", groupData.challengeId)
                put("Smiles", costs)
                put("Net Revenue", revenue)
                if (cpms.isNotEmpty()) put("eCPM", cpms.map { it.cpm }.average())
                put("Direct Cost", directCost)
                put("CM2", revenue - directCost)
                put("AdOpportunity Ad shown successfully count", cpms.size)
                // The stored waiting time is divided by 1000 to give seconds. Every group's event
                // reads the same stored total.
                put("time spent waiting (sec.)", Storage.prefs.jukeboxWaitingTime / 1000)
                // The average divides by the number of shown ads, so it is only added when there
                // is at least one ad, which avoids dividing by zero.
                if (cpms.isNotEmpty()) put("average time spent waiting (sec.)", Storage.prefs.jukeboxWaitingTime / 1000 / cpms.size)
                put("campaign_visibility_type", groupData.visibilityType)
                put("campaign_section_name", groupData.campaignSection)
                put("campaign_tab_name", groupData.campaignTab)
                put("campaign_tile_index", groupData.tileIndex)
            }
            EventReportingService.instance.track(JUKE_BOX_EVENT_NAME, eventParams)
        }
    }

    fun timeCampaignVisit() {
        // Gated by the same flag as trackCampaignVisit, so the timer is only started when the
        // matching event can be sent.
        if (RemoteConfig.isTrackUserActionEnabled) {
            EventReportingService.instance.timeEvent(CAMPAIGN_VISIT_EVENT_NAME)
        }
    }

    /**
     * Track campaign visit.
     *
     * @param upselling is reported as the "upsell" property
     */
    fun trackCampaignVisit(
        campaign: AbstractCampaign,
        upselling: Boolean
    ) {
        if (RemoteConfig.isTrackUserActionEnabled) {
            // No challenge is passed, so the challenge id and type keys are left out of this
            // event.
            val eventParams = generateEventParams(campaign)
            eventParams.put("upsell", upselling)
            EventReportingService.instance.track(CAMPAIGN_VISIT_EVENT_NAME, eventParams)
        }
    }

    /**
     * Track campaign upsell.
     *
     * @param visited is reported as the "campaign visited" property
     */
    fun trackCampaignUpsell(
        campaign: AbstractCampaign,
        visited: Boolean
    ) {
        if (RemoteConfig.isTrackUserActionEnabled) {
            val eventParams = generateEventParams(campaign)
            eventParams.put("campaign visited", visited)
            EventReportingService.instance.track(CAMPAIGN_UPSELL_EVENT_NAME, eventParams)
        }
    }

    /**
     * Track challenge start
     *
     * @param challengeIndex is index in chain of challenges, -1 is not reported
     */
    fun trackChallengeStart(challenge: AbstractChallenge,
                            campaign: AbstractCampaign,
                            challengeIndex: Int?) {
        if (RemoteConfig.isTrackUserActionEnabled) {
            val eventParams = generateEventParams(campaign, challenge)
            // A null index and -1 both leave out the "challenge index" key.
            challengeIndex?.let { if (it != -1) eventParams.put("challenge index", it+1) } // NB! it's 1-based index
            EventReportingService.instance.track(CHALLENGE_START_EVENT_NAME, eventParams)
        }
    }

    fun timeAppIntroEvent() {
        EventReportingService.instance.timeEvent(APP_INTRO_EVENT)
    }

    /**
     * complete == true reports "completed". Otherwise a non-null step reports, for example,
     * "skipped_3". With no step and no completion, the event is still sent with no parameters.
     */
    fun trackAppIntroEvent(step: Int?, complete: Boolean?) {
        val eventParams = JSONObject()
        if (complete == true) {
            eventParams.put("intro completion state", "completed")
        } else {
            step?.let { eventParams.put("intro completion state", "skipped_$it") }
        }
        EventReportingService.instance.track(APP_INTRO_EVENT, eventParams)
    }

    fun trackLoginScreenEvent(userAction: LoginScreenUserAction) {
        val eventParams = JSONObject()
        // The enum's trackingValue is sent, not its constant name.
        eventParams.put("user action", userAction.trackingValue)
        EventReportingService.instance.track(LOGIN_SCREEN_EVENT, eventParams)
    }

    enum class LoginScreenUserAction(val trackingValue: String) {
        LOGIN("login"),
        REGISTER("register"),
        PLAY_NOW("play now")
    }


    fun timeChallengeFinishedEvent() {
        if (RemoteConfig.isTrackUserActionEnabled) {
            EventReportingService.instance.timeEvent(CHALLENGE_FINISHED_EVENT_NAME)
        }
    }

    /**
     * Track challenge finish
     *
     * @param resultCode the result (failed, completed, canceled, canceled with refresh, etc.), use public constants in ChallengesActivity
     * @param challengeIndex is index in chain of challenges, -1 is not reported
     */
    fun trackChallengeFinished(challenge: AbstractChallenge,
                               campaign: AbstractCampaign,
                               challengeIndex: Int?,
                               resultCode: Int) {
        if (RemoteConfig.isTrackUserActionEnabled) {
            val eventParams = generateEventParams(campaign, challenge)
            challengeIndex?.let { if (it != -1) eventParams.put("challenge index", it+1) } // NB! it's 1-based index
            // Both CHALLENGE_COMPLETED and CAMPAIGN_COMPLETED are reported as "completed". Any
            // result code not listed here is reported as "undefined" instead of failing.
            eventParams.put("result", when(resultCode) {
                ChallengesActivity.CHALLENGE_FAILED -> "failed"
                ChallengesActivity.CHALLENGE_COMPLETED -> "completed"
                ChallengesActivity.CHALLENGE_CANCELED -> "canceled"
                ChallengesActivity.CHALLENGE_CANCELED_WITH_DELETE -> "canceled with delete"
                ChallengesActivity.CHALLENGE_CANCELED_WITH_REFRESH -> "canceled with refresh"
                ChallengesActivity.CAMPAIGN_COMPLETED -> "completed"
                else -> "undefined"
            })
            EventReportingService.instance.track(CHALLENGE_FINISHED_EVENT_NAME, eventParams)
        }
    }

    /**
     * Sends only the shared campaign and challenge keys, and only when user-action tracking is
     * enabled.
     */
    fun trackAdImpression(campaign: AbstractCampaign, challenge: AbstractChallenge){
        if (RemoteConfig.isTrackUserActionEnabled) {
            val eventParams = generateEventParams(campaign, challenge)
            EventReportingService.instance.track(AD_IMPRESSION_EVENT_NAME, eventParams)
        }
    }

    /**
     * Sends the same shared keys as trackAdImpression, under the "campaign removed" event name.
     */
    fun trackJumpageRemoveButtonClick(campaign: AbstractCampaign, challenge: AbstractChallenge){
        if (RemoteConfig.isTrackUserActionEnabled) {
            val eventParams = generateEventParams(campaign, challenge)
            EventReportingService.instance.track(REMOVE_BUTTON_CLICK_EVENT_NAME, eventParams)
        }
    }

    fun trackAppOpen() {
        val eventParams = JSONObject()

        // The first open after install reports "install" with a UTC timestamp to the minute. It
        // also records the login-screen setting as a people property, then clears firstOpen so
        // that every later open reports "app start".
        if(Storage.prefs.firstOpen) {
            eventParams.put("App Start Type", "install")

            val tz: TimeZone = TimeZone.getTimeZone("UTC")
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
            df.timeZone = tz
            val installDate = df.format(Date())
            eventParams.put("install date", installDate)
            EventReportingService.instance.people.set("login screen very 1st app start", RemoteConfig.isLoginScreenEnabled())
            Storage.prefs.firstOpen = false
        } else {
            eventParams.put("App Start Type", "app start")
        }
        // Here we check the feature availability of the Privacy Sandbox

        val eventPropertiesAdSelection = AdSelectionManager.obtain(KwzApp.app.applicationContext)
        val eventPropertiesCa = CustomAudienceManager.obtain(KwzApp.app.applicationContext)
        val eventPropertiesTopics = TopicsManager.obtain(KwzApp.app.applicationContext)
        val eventPropertiesAttribution = MeasurementManager.obtain(KwzApp.app.applicationContext)

        eventParams.put("Sandbox Ad Selection Enabled", if (eventPropertiesAdSelection != null) "YES" else "NO")
        eventParams.put("Sandbox Custom Audience Enabled", if (eventPropertiesCa != null) "YES" else "NO")
        eventParams.put("Sandbox Topics Enabled", if (eventPropertiesTopics != null) "YES" else "NO")
        eventParams.put("Sandbox Attribution Enabled", if (eventPropertiesAttribution != null) "YES" else "NO")

        EventReportingService.instance.track(APP_OPEN_EVENT, eventParams)
    }

    fun trackUserCampaignFeedback(notification: Notification, feedback: MicrositeFeedback) {
        // Reads everything from the notification and its campaign. Putting a null value on a
        // JSONObject removes the key, so any missing params fields are left out.
        val eventParams = JSONObject().apply {
            put("feedback answer", feedback.sendVal)
            put("campaign id", notification.campaignId)
            put("campaign headline", notification.headline)
            put("challenge id", notification.challengeId)
            put("api_provider", notification.params?.api_provider)
            put("api_offer_id", notification.params?.api_offer_id)
            put("api_offer_title", notification.params?.api_offer_title)
            put("campaign group", notification.campaign.campaignGroup)
            put("campaign brand", notification.campaign.brandName)
            put("campaign business group", notification.campaign.businessCampaignGroup)
            put("campaign tile index", notification.params?.campaign_tile_index)
            put("campaign visibility type", notification.params?.campaign_visibility_type)
            put("campaign name", notification.campaign.internalName)
            put("Hash Key", notification.hashKey)
            // true marks feedback given on a notification, while the VisitedMicrosite overload
            // reports false.
            put("user participated", true)
            // Only the keys of the campaign's attributes are reported.
            put("campaign attributes", notification.campaign.attributes.map { it.key })
        }
        EventReportingService.instance.track(USER_OFFER_FEEDBACK_EVENT_NAME, eventParams)
    }

    fun trackUserCampaignFeedback(vm: VisitedMicrosite, feedback: MicrositeFeedback) {
        // The campaign and challenge were stored as JSON strings and are parsed again here. A
        // malformed string throws JSONException out of this method.
        val campaign = JSONObject(vm.campaignString)
        val challenge = JSONObject(vm.challengeString)
        val eventParams = generateEventParams(campaign, challenge).apply {
            put("user participated", false)
            put("feedback answer", feedback.sendVal)
        }
        EventReportingService.instance.track(USER_OFFER_FEEDBACK_EVENT_NAME, eventParams)
    }

    private fun generateEventParams(campaign: JSONObject, challenge: JSONObject): JSONObject {
        return JSONObject(generateEventParamsMap(campaign, challenge))
    }

    /**
     * Mirrors the model-based overload, but for stored JSON. Optional fields are read with a null
     * fallback, and id-like fields are added only when present.
     */
    private fun generateEventParamsMap(campaign: JSONObject, challenge: JSONObject): HashMap<String, Any?> {
        val eventParams = HashMap<String, Any?>()
        eventParams.put("campaign name", campaign.optString("internalName", null))
        if (campaign.has("id")) eventParams.put("campaign id", campaign.getLong("id"))
        eventParams.put("campaign group", campaign.optString("campaignGroup", null))
        eventParams.put("campaign headline", campaign.optString("headline", null))
        eventParams.put("campaign brand", campaign.optString("brandName", null))
        eventParams.put("campaign business group", campaign.optString("businessCampaignGroup", null))
        if (challenge.has("id")) eventParams.put("challenge id", challenge.getLong("id"))
        if (challenge.has("challengeType")) eventParams.put("challenge type", challenge.getString("challengeType"))
        if (campaign.has("listIndex")) eventParams.put("campaign tile index", campaign.getInt("listIndex"))
        if (campaign.has("apiOfferId")) eventParams.put("api_offer_id", campaign.getString("apiOfferId"))
        if (campaign.has("apiProvider")) eventParams.put("api_provider", campaign.getString("apiProvider"))
        // The offer title reuses the headline. It is added when either API field is present, which
        // plays the role of the OfferwallCampaign check in the other overload.
        if (campaign.has("apiProvider") || campaign.has("apiOfferId")) eventParams.put("api_offer_title", campaign.optString("headline", null))
        // get keeps the stored value's own JSON type instead of turning it into a string.
        if (campaign.has("hashKey")) eventParams.put("Hash Key", campaign.get("hashKey"))
        eventParams.put("campaign visibility type", campaign.optString("campaignVisibilityType", null))
        eventParams.put("campaign section name", campaign.optString("sectionName", null))
        eventParams.put("campaign tab name", campaign.optString("tabName", null))
        // Tags and attributes are stored as JSON text and parsed with the gson instance that has
        // the CategoryTag adapter. Only ATTRIBUTE-typed category tags are joined with all
        // attributes, and union drops duplicates. For example, tags [A as attribute, B as another
        // type] and attributes [A, C] give the keys [A, C].
        if (campaign.has("categoryTags") || campaign.has("attributes")) {

            val listType = object : TypeToken<List<CategoryTag>>() {}.type
            val categoryTags: List<CategoryTag> = if (campaign.has("categoryTags")) {
                gson.fromJson(campaign.getString("categoryTags"), listType)
            } else {
                emptyList()
            }
            val attrs: List<CategoryTag> = if (campaign.has("attributes")) {
                gson.fromJson(campaign.getString("attributes"), listType)
            } else {
                emptyList()
            }

            val s: Set<CategoryTag> = categoryTags
                .filter { it.categoryType == CategoryType.ATTRIBUTE }.union(attrs)

            eventParams.put("campaign attributes", s.map { it.key })
        }
        return eventParams
    }

    /**
     * NB! Challenge param is optional, e.g. it's null for Offerwall
     */
    private fun generateEventParams(campaign: AbstractCampaign? = null, challenge: AbstractChallenge? = null): JSONObject {
        return JSONObject(generateEventParamsMap(campaign, challenge))
    }

    /**
     * NB! Challenge param is optional, e.g. it's null for Offerwall
     */
    private fun generateEventParamsMap(campaign: AbstractCampaign?, challenge: AbstractChallenge?): Map<String, Any> {
        // Every key is set, even to null. The filter at the end removes the null entries, so
        // absent fields are left out instead of being sent as null.
        val eventParams = HashMap<String, Any?>()
        eventParams["campaign name"] = campaign?.internalName
        eventParams["campaign id"] = campaign?.let { it.id }
        eventParams["campaign group"] = campaign?.campaignGroup
        eventParams["campaign headline"] = campaign?.headline
        eventParams["campaign brand"] = campaign?.brandName
        eventParams["campaign business group"] = campaign?.businessCampaignGroup
        eventParams["challenge id"] = challenge?.let { it.id }
        eventParams["challenge type"] = challenge?.challengeType
        eventParams["campaign tile index"] = campaign?.listIndex
        // The API offer keys exist only for offerwall campaigns, and the title reuses the
        // headline.
        if (campaign is OfferwallCampaign) {
            eventParams["api_offer_id"] = campaign.apiOfferId
            eventParams["api_provider"] = campaign.apiProvider
            eventParams["api_offer_title"] = campaign.headline
        }
        eventParams["Hash Key"] = campaign?.hashKey
        eventParams["campaign visibility type"] = campaign?.campaignVisibilityType?.type
        eventParams["campaign section name"] = campaign?.sectionName
        eventParams["campaign tab name"] = campaign?.tabName
        // Takes the ATTRIBUTE-typed category tags, joins them with the campaign's attributes
        // without duplicates, and keeps the keys. When there is no campaign it falls back to an
        // empty list, so "campaign attributes" is always present.
        val attrs =
            campaign
                ?.categoryTags
                ?.filter { it.categoryType == CategoryType.ATTRIBUTE }?.union(campaign.attributes)
                ?.map(CategoryTag::key) ?: emptyList()
        eventParams["campaign attributes"] = attrs
        // After the null values are filtered out, every remaining value is non-null, which is what
        // the cast to Map<String, Any> relies on.
        return eventParams.filterValues { it != null } as Map<String, Any>
    }

    /**
     * Reports where an in-app page was opened from and which page it was, using each PageNode's
     * reportingName.
     */
    fun trackInAppPageOpened(source: PageNode, destination: PageNode) {
        val eventParams = JSONObject()
        eventParams.put("link name", destination.reportingName)
        eventParams.put("opened from", source.reportingName)
        EventReportingService.instance.track(PAGE_OPENED_EVENT_NAME, eventParams)
    }
    private const val PAGE_OPENED_EVENT_NAME = "inAppPageOpened"

    enum class PageNode(val reportingName: String) {
        HOME_VIEW("home view"),
        PROFILE_VIEW("profile view"),
        SHORTCUT("shortcut"),
        SMILES_OVERVIEW("smiles overview"),
        MY_DATA("my data"),
        SMILES_CREW("smiles crew"),
        LEADERBOARDS("leaderboards"),
        RETENTION_CALENDAR("retention calendar"),
        FAQ("faq"),
        REWARD_SHOP("reward shop")
    }

    private const val FIRST_APP_OPEN_VIA_DEEPLINK = "1st app open via deeplink"

    /**
     * A null campaign id still sends the event, just without the "deeplink campaign id" key.
     */
    fun sendFirstAppOpenViaDeepLink(campaignId: Long?) {
        val eventParams = JSONObject()
        campaignId?.let {
            eventParams.put("deeplink campaign id", it)
        }
        EventReportingService.instance.track(FIRST_APP_OPEN_VIA_DEEPLINK, eventParams)
    }

    private const val RESTORE_AFTER_PROCESS_KILLED = "restore after process killed"

    /**
     * Sends the "restore after process killed" event through the track overload that takes only a
     * name, so it carries no parameters of its own.
     */
    fun trackLoadConfig() {
        EventReportingService.instance.track(RESTORE_AFTER_PROCESS_KILLED)
    }
}
