/*
 * Turns one parsed ad-configuration object into a ready ad wrapper by matching its provider string
 * against the known providers. Two wrapper types are built directly. Every other provider is built
 * through reflection: the class is looked up by its fully qualified name, its first public
 * constructor is called with positional arguments, and the result is cast to HyBidXWrapper. Some
 * providers first fetch a key from the config delegate, and a few refuse to continue without one.
 * An unknown provider, a class missing from the classpath, or one of the caught reflection errors
 * yields null, not a wrapper.
 */
package net.pubnative.hybidx.config

import android.app.Activity

import com.google.firebase.crashlytics.FirebaseCrashlytics

import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.AppData
import net.pubnative.adsbase.DeviceData
import net.pubnative.adsbase.HyBidXWrapper
import net.pubnative.adsbase.UserData
import net.pubnative.hybidx.wrappers.FakeShowErrorWrapper
import net.pubnative.hybidx.wrappers.imahtml.HtmlVastWrapper
import net.pubnative.hybidx.wrappers.vastima.VastWrapper

/**
 * Builds one AdOpportunity from this DTO's fields and hands that same instance to whichever
 * wrapper is chosen. The result is null for an unrecognised provider string. It is also null when
 * the chosen helper catches a failure or finds no public constructor. Exceptions the helpers do
 * not catch reach the caller unchanged.
 */
fun HyBidXObjectDto.createWrapper(
        activity: Activity,
        userData: UserData,
        deviceData: DeviceData,
        appData: AppData,
        configDelegate: IConfigDelegate
): HyBidXWrapper? {
    // Field names differ between the two types, so the mapping is explicit: rCPM goes to rcpm and
    // impressionsCap goes to cap. The provider and placement strings are copied as they are.
    val adOp = AdOpportunity(provider = provider, placement = placement, name = this.name, eCPM = eCPM, rcpm = rCPM,
        cap = impressionsCap, isMaximized = isMaximized, playerUrl = playerUrl, audience = audience)

    // Branches are tried in order with exact, case-sensitive string equality on provider, and the
    // first match wins. For example, a provider whose case differs from Provider.VAST.stringVal
    // falls through to null.
    return when (provider) {
        // This wrapper and the VAST one below are compiled into this module and constructed
        // directly, so no class lookup can fail for them. This one is the only direct branch that
        // also receives appData.
        Provider.HTML_VAST.stringVal -> HtmlVastWrapper(activity, userData, deviceData, appData, adOp, passbackWaitingTime)
        "fake_error" -> FakeShowErrorWrapper(activity, adOp, passbackWaitingTime)
        Provider.VAST.stringVal -> VastWrapper(activity, userData, deviceData, adOp, passbackWaitingTime)
        // This helper's parameter order differs from the other helpers, with the three data
        // objects before adOp, so calls to it cannot be copied from the neighbouring lines.
        Provider.SPOTX.stringVal -> createSpotx(activity, userData, deviceData, appData, adOp, passbackWaitingTime, configDelegate)
        // From here on, every helper takes the same order (activity, adOp, passbackWaitingTime,
        // userData, deviceData, configDelegate). That order is the helper's own, not the order of
        // the wrapper constructor it calls.
        Provider.IRONSOURCE_RV.stringVal -> createIronsourceRv(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.UNITYADS.stringVal -> createUnityAds(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.IRONSOURCE.stringVal -> createIronsource(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.ADDAPPTR.stringVal -> createAddapptr(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.ADDAPPTR_RV.stringVal -> createAddapptrRv(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.ADMOB.stringVal -> createAdmob(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.ADMOB_RV.stringVal -> createAdmobRv(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.FEEDAD.stringVal -> createFeedadStandalone(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.FEEDAD_INTERSTITIAL.stringVal -> createFeedadInterstitial(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.FAN_RV.stringVal -> createFanRv(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.PUBNATIVE.stringVal -> createPubnative(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        // This is the only reflective helper that also takes appData, because its wrapper
        // constructor expects it.
        Provider.PUBNATIVE_VAST_TAG.stringVal -> createPubnativeVastTag(activity, adOp, passbackWaitingTime, userData, deviceData, appData, configDelegate)
        Provider.PUBNATIVE_REWARDED.stringVal -> createPubnativeRewardedAd(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.SMAATO.stringVal -> createSmaato(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.SMAATO_RV.stringVal -> createSmaatoRewardedAd(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.ADCOLONY.stringVal -> createAdColony(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.APPLOVIN.stringVal -> createAppLovin(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.APPLOVIN_RV.stringVal -> createAppLovinRv(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.INMOBI.stringVal -> createInmobi(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.APPODEAL.stringVal -> createAppodeal(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.FAIRBID.stringVal -> createFairbid(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        Provider.FAIRBID_RV.stringVal -> createFairbidRv(activity, adOp, passbackWaitingTime, userData, deviceData, configDelegate)
        else -> null
    }
}

/**
 * Finds the wrapper class by name and calls its first public constructor, passing the delegate's
 * key as is, even when it is null. Class.getConstructors returns only public constructors and in
 * no guaranteed order, so this relies on the class having exactly one. The positional arguments
 * must match that constructor's parameter list exactly. A wrong count or type throws
 * IllegalArgumentException, and that is not among the caught types.
 */
private fun createAppodeal(activity: Activity,
                           adOp: AdOpportunity,
                           passbackWaitingTime: Int,
                           userData: UserData,
                           deviceData: DeviceData,
                           configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        // The key is not checked here. A null value is handed to the constructor unchanged.
        val appKey = configDelegate.getApiKeyForProvider(Provider.APPODEAL)
        // Class.forName also initialises the class, so its static initialisers run on the first
        // call. If the class has no public constructor, firstOrNull gives null, and the safe cast
        // then returns null.
        Class.forName("net.pubnative.wrappers.appodeal.AppodealWrapper").constructors.firstOrNull()
            ?.newInstance(activity, userData, deviceData, appKey, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        // These failures are only printed to the log. Nothing is reported to crash tracking, and
        // the caller sees a plain null.
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * Uses the same reflective pattern and argument order as the helper above: activity, userData,
 * deviceData, the unchecked key, adOp and the waiting time.
 */
private fun createInmobi(activity: Activity,
                         adOp: AdOpportunity,
                         passbackWaitingTime: Int,
                         userData: UserData,
                         deviceData: DeviceData,
                         configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        val appKey = configDelegate.getApiKeyForProvider(Provider.INMOBI)
        Class.forName("net.pubnative.wrappers.inmobi.InmobiWrapper").constructors.firstOrNull()
                ?.newInstance(activity, userData, deviceData, appKey, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * The rewarded variant fetches the key stored under APPLOVIN, the same one as the non-rewarded
 * helper below, so both wrapper types share one configured key. Its constructor takes five
 * arguments, with the key after userData.
 */
private fun createAppLovinRv(activity: Activity,
                             adOp: AdOpportunity,
                             passbackWaitingTime: Int,
                             userData: UserData,
                             deviceData: DeviceData,
                             configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        val appKey = configDelegate.getApiKeyForProvider(Provider.APPLOVIN)
        Class.forName("net.pubnative.wrappers.applovin.ApplovinRvWrapper").constructors.firstOrNull()
                ?.newInstance(activity, userData, appKey, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * Uses the same key lookup and the same five-argument order as the rewarded variant above. Only
 * the class name differs.
 */
private fun createAppLovin(activity: Activity,
                           adOp: AdOpportunity,
                           passbackWaitingTime: Int,
                           userData: UserData,
                           deviceData: DeviceData,
                           configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        val appKey = configDelegate.getApiKeyForProvider(Provider.APPLOVIN)
        Class.forName("net.pubnative.wrappers.applovin.ApplovinWrapper").constructors.firstOrNull()
                ?.newInstance(activity, userData, appKey, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * Unlike the earlier helpers, this one needs the key. When the delegate returns null, it throws
 * IllegalStateException. None of the catch clauses below handle that type, so the exception leaves
 * createWrapper rather than turning into null.
 */
private fun createAdColony(activity: Activity,
                            adOp: AdOpportunity,
                            passbackWaitingTime: Int,
                            userData: UserData,
                            deviceData: DeviceData,
                            configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        val adColonyAppId = configDelegate.getApiKeyForProvider(Provider.ADCOLONY)
                ?: throw IllegalStateException("No ad colony app id configured")
        // The id goes second, right after the activity, and userData follows it. This order
        // differs from the key-last or key-after-data order of other helpers.
        Class.forName("net.pubnative.wrappers.adcolony.AdColonyWrapper").constructors.firstOrNull()
            ?.newInstance(activity, adColonyAppId, userData, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * Requires the app token. A null token throws IllegalStateException, which the catch clauses here
 * do not handle, so it propagates to the caller.
 */
private fun createPubnative(activity: Activity,
                            adOp: AdOpportunity,
                            passbackWaitingTime: Int,
                            userData: UserData,
                            deviceData: DeviceData,
                            configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        val pnAppToken = configDelegate.getApiKeyForProvider(Provider.PUBNATIVE)
                ?: throw IllegalStateException("No pubnative app token configured")

        // Five positional arguments: activity, token, userData, adOp and the waiting time.
        Class.forName("net.pubnative.wrappers.pubnative.PubnativeWrapper").constructors.firstOrNull()
            ?.newInstance(activity, pnAppToken, userData, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * Uses the same token and the same required-token rule as the helper above. Its constructor takes
 * seven arguments, with deviceData and appData placed between userData and adOp.
 */
private fun createPubnativeVastTag(activity: Activity,
                            adOp: AdOpportunity,
                            passbackWaitingTime: Int,
                            userData: UserData,
                            deviceData: DeviceData,
                            appData: AppData,
                            configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        val pnAppToken = configDelegate.getApiKeyForProvider(Provider.PUBNATIVE)
                ?: throw IllegalStateException("No pubnative app token configured")

        Class.forName("net.pubnative.wrappers.pubnative.PubnativeVastTagWrapper").constructors.firstOrNull()
            ?.newInstance(activity, pnAppToken, userData, deviceData, appData, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * Reuses the key stored under PUBNATIVE, not a separate rewarded key. It passes the same five
 * arguments in the same order as the non-rewarded helper.
 */
private fun createPubnativeRewardedAd(activity: Activity,
                                    adOp: AdOpportunity,
                                    passbackWaitingTime: Int,
                                    userData: UserData,
                                    deviceData: DeviceData,
                                    configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        val pnAppToken = configDelegate.getApiKeyForProvider(Provider.PUBNATIVE)
                ?: throw IllegalStateException("No pubnative app token configured")

        Class.forName("net.pubnative.wrappers.pubnative.PubnativeRewardedAdWrapper").constructors.firstOrNull()
                ?.newInstance(activity, pnAppToken, userData, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * A missing publisher id throws IllegalStateException, which escapes uncaught. The key lookup runs
 * before the class lookup, so a missing id is reported even when the class is also absent.
 */
private fun createSmaato(activity: Activity,
                         adOp: AdOpportunity,
                         passbackWaitingTime: Int,
                         userData: UserData,
                         deviceData: DeviceData,
                         configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        val smaatoPubId = configDelegate.getApiKeyForProvider(Provider.SMAATO)
                ?: throw IllegalStateException("No Smaato publisher id configured")

        // Loading the class into a local first changes nothing in behaviour. The constructor call
        // below follows the same first-public-constructor rule.
        val clazz = Class.forName("net.pubnative.wrappers.smaato.SmaatoInterstitialWrapper")
        clazz.constructors.firstOrNull()?.newInstance(activity, smaatoPubId, userData, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

private fun createSmaatoRewardedAd(activity: Activity,
                         adOp: AdOpportunity,
                         passbackWaitingTime: Int,
                         userData: UserData,
                         deviceData: DeviceData,
                         configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        // The rewarded variant reads its id from the SMAATO_RV key, not SMAATO. Each format
        // therefore needs its own configured id, and a missing one throws uncaught
        // IllegalStateException.
        val smaatoPubId = configDelegate.getApiKeyForProvider(Provider.SMAATO_RV)
            ?: throw IllegalStateException("No Smaato publisher id configured")

        val clazz = Class.forName("net.pubnative.wrappers.smaato.SmaatoRewardedAdWrapper")
        clazz.constructors.firstOrNull()
            ?.newInstance(activity, smaatoPubId, userData, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * No key is fetched. The wrapper gets only activity, userData, adOp and the waiting time.
 */
private fun createFanRv(activity: Activity,
                   adOp: AdOpportunity,
                   passbackWaitingTime: Int,
                   userData: UserData,
                   deviceData: DeviceData,
                   configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        val clazz = Class.forName("net.pubnative.wrappers.fan.FanRvWrapper")
        clazz.constructors.firstOrNull()?.newInstance(activity, userData, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * The key goes last, and a null key is passed through. This is the only helper that catches every
 * Exception. That includes argument mismatches, errors thrown inside the constructor (wrapped in
 * InvocationTargetException) and a failed cast.
 */
private fun createFeedadStandalone(activity: Activity,
                        adOp: AdOpportunity,
                        passbackWaitingTime: Int,
                        userData: UserData,
                        deviceData: DeviceData,
                        configDelegate: IConfigDelegate): HyBidXWrapper? {
    return try {
        Class.forName("net.pubnative.wrappers.feedad.FeedadStandaloneWrapper").constructors.firstOrNull()
            ?.newInstance(activity, adOp, passbackWaitingTime, configDelegate.getApiKeyForProvider(Provider.FEEDAD))
                as HyBidXWrapper?
    } catch (e: Exception) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }
}

/**
 * This helper reads the same FEEDAD key as the standalone helper, but it catches only the three
 * reflection exceptions. Failures the standalone helper would swallow and report therefore
 * propagate from here instead.
 */
private fun createFeedadInterstitial(activity: Activity,
                                   adOp: AdOpportunity,
                                   passbackWaitingTime: Int,
                                   userData: UserData,
                                   deviceData: DeviceData,
                                   configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        val clazz = Class.forName("net.pubnative.wrappers.feedad.FeedadInterstitialWrapper")
        clazz.constructors.firstOrNull()?.newInstance(activity, adOp, passbackWaitingTime,
                configDelegate.getApiKeyForProvider(Provider.FEEDAD))
                as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * The constructor takes only activity, adOp and the waiting time, with no user, device or key
 * data. That three-argument order is shared with the plain, rewarded and other key-free helpers
 * below.
 */
private fun createAdmobRv(activity: Activity,
                   adOp: AdOpportunity,
                   passbackWaitingTime: Int,
                   userData: UserData,
                   deviceData: DeviceData,
                   configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        Class.forName("net.pubnative.wrappers.admob.AdmobRvWrapper").constructors.firstOrNull()
                ?.newInstance(activity, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * Uses the same three-argument constructor call as the rewarded variant above. Only the class name
 * differs.
 */
private fun createAdmob(activity: Activity,
                        adOp: AdOpportunity,
                        passbackWaitingTime: Int,
                        userData: UserData,
                        deviceData: DeviceData,
                        configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        Class.forName("net.pubnative.wrappers.admob.AdmobWrapper").constructors.firstOrNull()
                ?.newInstance(activity, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * Only three arguments are passed and no key is read. The non-rewarded helper below, by contrast,
 * appends a key.
 */
private fun createAddapptrRv(activity: Activity,
                           adOp: AdOpportunity,
                           passbackWaitingTime: Int,
                           userData: UserData,
                           deviceData: DeviceData,
                           configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        Class.forName("net.pubnative.wrappers.addapptr.AddapptrRvWrapper").constructors.firstOrNull()
            ?.newInstance(activity, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * The class is looked up before the key, so a missing class returns null without ever querying the
 * delegate. The key may be null and is passed as the fourth argument.
 */
private fun createAddapptr(activity: Activity,
                           adOp: AdOpportunity,
                           passbackWaitingTime: Int,
                           userData: UserData,
                           deviceData: DeviceData,
                           configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        val clazz = Class.forName("net.pubnative.wrappers.addapptr.AddapptrWrapper")
        val addapptrApiKey = configDelegate.getApiKeyForProvider(Provider.ADDAPPTR)
        clazz.constructors.firstOrNull()?.newInstance(activity, adOp, passbackWaitingTime, addapptrApiKey)
            as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * Three-argument constructor call with no key. The rewarded variant further down uses the same
 * shape.
 */
private fun createIronsource(activity: Activity,
                        adOp: AdOpportunity,
                        passbackWaitingTime: Int,
                        userData: UserData,
                        deviceData: DeviceData,
                        configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        Class.forName("net.pubnative.wrappers.ironsource.IronsourceWrapper").constructors.firstOrNull()
            ?.newInstance(activity, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * This is the only helper that checks a key's format, and the only one that turns its own
 * IllegalStateException into null. For example, "12345" passes the check, while "12a", an empty
 * string or null makes toLongOrNull return null and the method returns null. The original string,
 * not the parsed Long, is what reaches the constructor.
 */
private fun createUnityAds(activity: Activity,
                        adOp: AdOpportunity,
                        passbackWaitingTime: Int,
                        userData: UserData,
                        deviceData: DeviceData,
                        configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        val unityPubId = configDelegate.getApiKeyForProvider(Provider.UNITYADS)
        // The id is passed on as a string, but it has to be numeric
        if (unityPubId?.toLongOrNull() == null) {
            throw IllegalStateException("unity publisher id cannot be cast to Long")
        }
        Class.forName("net.pubnative.wrappers.unityads.UnityAdsWrapper").constructors.firstOrNull()
            ?.newInstance(activity, unityPubId, userData, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    } catch (ise: IllegalStateException) {
        // Catching this type here means a bad or missing id ends in a printed trace and no
        // wrapper. It does not abort the caller.
        ise.printStackTrace()
        null
    }

}

/**
 * Takes the same three arguments as the non-rewarded helper above. No key is involved.
 */
private fun createIronsourceRv(activity: Activity,
                        adOp: AdOpportunity,
                        passbackWaitingTime: Int,
                        userData: UserData,
                        deviceData: DeviceData,
                        configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        Class.forName("net.pubnative.wrappers.ironsource.IronsourceRvWrapper").constructors.firstOrNull()
                ?.newInstance(activity, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * The key is fetched inline as the seventh, last argument, and a null key is passed through. The
 * constructor must accept exactly this order: activity, userData, deviceData, appData, adOp,
 * waiting time, key.
 */
private fun createSpotx(activity: Activity,
                        userData: UserData,
                        deviceData: DeviceData,
                        appData: AppData,
                        adOp: AdOpportunity,
                        passbackWaitingTime: Int,
                        configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        Class.forName("net.pubnative.wrappers.spotx.SpotxWrapper").constructors.firstOrNull()
            ?.newInstance(activity, userData, deviceData, appData, adOp, passbackWaitingTime,
                            configDelegate.getApiKeyForProvider(Provider.SPOTX))
                    as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * No key is read. The wrapper receives only activity, adOp and the waiting time, following the
 * same three reflection catches as the others.
 */
private fun createFairbid(activity: Activity,
                            adOp: AdOpportunity,
                            passbackWaitingTime: Int,
                            userData: UserData,
                            deviceData: DeviceData,
                            configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        Class.forName("net.pubnative.wrappers.fairbid.FairbidWrapper").constructors.firstOrNull()
            ?.newInstance(activity, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}

/**
 * The rewarded variant mirrors the helper above. Only the class name differs.
 */
private fun createFairbidRv(activity: Activity,
                          adOp: AdOpportunity,
                          passbackWaitingTime: Int,
                          userData: UserData,
                          deviceData: DeviceData,
                          configDelegate: IConfigDelegate
): HyBidXWrapper? {
    return try {
        Class.forName("net.pubnative.wrappers.fairbid.FairbidRvWrapper").constructors.firstOrNull()
            ?.newInstance(activity, adOp, passbackWaitingTime) as HyBidXWrapper?
    } catch (cnfe: ClassNotFoundException) {
        cnfe.printStackTrace()
        null
    } catch (ie: InstantiationException) {
        ie.printStackTrace()
        null
    } catch (iae: IllegalAccessException) {
        iae.printStackTrace()
        null
    }
}
