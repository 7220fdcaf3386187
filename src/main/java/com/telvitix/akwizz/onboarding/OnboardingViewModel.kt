/*
 * Runs the app's first-start setup. It reads the advertising id and the device and network details
 * on an IO thread, then passes them to the onboarding use case to set up the user. Next it loads
 * configs, rewards and the support identity, and publishes the outcome through userInitiated once
 * remote config has answered. Screens call startInit and observe userInitiated, while
 * checkInvitation feeds invitationCheck on its own. Every subscription goes into subs, which is
 * cleared with the view model, and a private preferences file holds the location-request flag.
 */
package com.telvitix.akwizz.onboarding

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.telephony.TelephonyManager
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.EventReportingService
import com.telvitix.akwizz.config.RemoteConfig
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.data.api.IRestApi
import com.telvitix.akwizz.data.model.Influencer
import com.telvitix.akwizz.data.model.Optin
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.domain.IOnboardingUseCase
import com.telvitix.akwizz.domain.ITosUseCase
import com.telvitix.akwizz.domain.OnboardingUseCase
import com.telvitix.akwizz.domain.RewardsUseCase
import com.telvitix.akwizz.domain.interactors.IUserInteractor
import com.telvitix.akwizz.internal_config.InternalConfig
import com.telvitix.akwizz.util.Status

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

import zendesk.core.JwtIdentity
import zendesk.core.Zendesk
import zendesk.support.Support

class OnboardingViewModel(
    app: Application,
    private val userModel: IUserModel,
    private val userInteractor: IUserInteractor,
    private val useCase: IOnboardingUseCase,
    private val tosUseCase: ITosUseCase,
    private val rewardsUseCase: RewardsUseCase,
    private val restApi: IRestApi) :

    AndroidViewModel(app) {

    /**
     * Set on the main thread to the init result, and only after the remote config fetch has
     * emitted or failed.
     */
    val userInitiated = MutableLiveData<Boolean>()
    /**
     * Receives the influencer from the invitation check, or null when the check fails.
     */
    val invitationCheck = MutableLiveData<Influencer>()
    val subs = CompositeDisposable()
    /**
     * Set only inside setUserInitiated, so startInit does nothing once an outcome, success or
     * failure, has been processed.
     */
    var alreadyInitiated = false

    private val LOCATION_REQUEST_SHOWN = "LOCATION_REQUEST_SHOWN"
    private val PREFS_FILENAME = "com.telvitix.akwizz.onboarding"

    val prefs: SharedPreferences = app.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
    /**
     * Stored in the private onboarding preferences file; reads default to false and writes are
     * applied asynchronously.
     */
    var locationRequestShown
        get() = prefs.getBoolean(LOCATION_REQUEST_SHOWN, false)
        set(value) = prefs.edit().putBoolean(LOCATION_REQUEST_SHOWN, value).apply()

    fun startInit() {
        if (!alreadyInitiated) {
            // Device and network details are gathered inside flatMap, so they run on the IO thread
            // together with the advertising id lookup. No observeOn is set, so setUserInitiated
            // also runs on that background thread.
            getAdId()
                .subscribeOn(Schedulers.io())
                .flatMap {adId ->
                    val countryCode = getMobileCountryCode()
                    val phoneNetwork = getMobileNetworkCode()
                    val deviceInfo = getDeviceUserAgent()
                    useCase.initUser(adId, deviceInfo, countryCode, phoneNetwork).toMaybe()
                }
                .subscribe(
                    { result ->
                        setUserInitiated(result)
                    }, { error ->
                        if (error is OnboardingUseCase.DatabaseException) {
                            // Database failures are recorded, then finish as a failed init.
                            FirebaseCrashlytics.getInstance().recordException(com.google.firebase.database.DatabaseException(error.message ?: error.localizedMessage))
                        }
                        // Errors other than database errors skip Crashlytics but still report
                        // false.
                        setUserInitiated(false)
                    }).also {
                    subs.add(it)
                }
        }
    }

    /**
     * Stores the id, the limit-ad-tracking flag and the env string on userModel, then emits the
     * id. If the lookup throws, it reports the failed init itself and completes empty, so neither
     * subscriber in startInit fires and setUserInitiated runs only once.
     */
    private fun getAdId(): Maybe<String> {
        return Maybe.just(getApplication<Application>()).flatMap { context ->
            val adInfo = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            } catch (exception: Exception) {
                // without an advertising id the initialisation finishes as failed
                setUserInitiated(false)
                return@flatMap Maybe.empty<String>()
            }
            // A null info object leaves the id as an empty string and the tracking flag false.
            userModel.advertisingId = adInfo?.id ?: ""
            userModel.adTrackingLimited = adInfo?.isLimitAdTrackingEnabled ?: false
            userModel.locale = getApplication<KwzApp>().getString(R.string.env)
            Maybe.just(userModel.advertisingId)
        }
    }

    /**
     * Joins six Build fields with '|', giving a string such as 'maker|brand|product|model|34|14'
     * for SDK level 34.
     */
    private fun getDeviceUserAgent(): String {
        return Build.MANUFACTURER + "|" +
                Build.BRAND + "|" +
                Build.PRODUCT + "|" +
                Build.MODEL + "|" +
                Build.VERSION.SDK_INT + "|" +
                Build.VERSION.RELEASE
    }

    /**
     * Returns the ISO country code of the current network, or an empty string when there is no
     * telephony service.
     */
    private fun getMobileCountryCode(): String {
        val tm = getApplication<Application>().getSystemService(Application.TELEPHONY_SERVICE) as TelephonyManager?
        return tm?.networkCountryIso ?: ""
    }

    /**
     * networkOperator is the MCC plus MNC of the current network, or an empty string when there is
     * no telephony service.
     */
    private fun getMobileNetworkCode(): String {
        val tm = getApplication<Application>().getSystemService(Application.TELEPHONY_SERVICE) as TelephonyManager?
        return tm?.networkOperator ?: ""
    }

    /**
     * Runs after both success and failure. Configs and rewards load either way, while the Zendesk
     * identity and help-center locale are set only for a true result.
     */
    private fun setUserInitiated(result: Boolean) {
        alreadyInitiated = true

        RemoteConfig.init()
        InternalConfig.init(getApplication())
        rewardsUseCase.loadRewards()
        rewardsUseCase.loadGoalRewards()

        if (result) {
            Zendesk.INSTANCE.setIdentity(JwtIdentity(restApi.udid))
            Support.INSTANCE.init(Zendesk.INSTANCE)
            Support.INSTANCE.setHelpCenterLocaleOverride(Locale.GERMAN)
        }

        // Event reporting and remote config user data are set up only when a user is already
        // stored.
        userInteractor.getUser()?.run {
            EventReportingService.instance.init(userIdHash)
            RemoteConfig.setUserData(this)
        }

        // userInitiated is delivered only from this subscription, on the main thread. Observers
        // therefore wait for remote config, whether the fetch succeeds, reports ERROR or fails
        // outright.
        RemoteConfig.observeFetched()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    SpecialEventsService.trackAppOpen()
                    userInitiated.value = result
                    // Toasts appear only when debug toasts are enabled; other statuses show
                    // nothing.
                    when(it.status){
                        Status.SUCCESS ->{
                            if (InternalConfig.debugToastsEnabled()) {
                                Toast.makeText(
                                    getApplication<Application>(),
                                    "remote config is fetched",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        Status.ERROR ->{
                            if (InternalConfig.debugToastsEnabled()) {
                                Toast.makeText(getApplication(),
                                    "fail fetching remote config ${it.throwable?.message}",
                                    Toast.LENGTH_LONG).show()
                            }
                        }
                        else -> {}
                    }
                },
                {
                    // A stream error still counts the app open and publishes the same init result.
                    SpecialEventsService.trackAppOpen()
                    if (InternalConfig.debugToastsEnabled())Toast
                        .makeText(
                            getApplication(),
                            "fail fetching remote config : ${it.message ?: it.localizedMessage ?: "undefined error"}",
                            Toast.LENGTH_LONG).show()
                    userInitiated.value = result
                }
            ).also {
                subs.add(it)
            }
    }

    /**
     * Runs independently of startInit. Only conflict errors go to Crashlytics, and any error sets
     * null.
     */
    fun checkInvitation() {
        useCase.checkInvitation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    invitationCheck.value = it
                }, {
                    if (it is IOnboardingUseCase.ConflictInvitationException) {
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                    invitationCheck.value = null
                }).also {
                subs.add(it)
            }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every init, remote-config and invitation subscription still running.
        subs.clear()
    }

    /**
     * Only subscribeOn is set, so callers choose the thread they observe on and own the
     * subscription.
     */
    fun checkOptins(): Single<List<Optin>> {
        return tosUseCase.getMissingOptins()
            .subscribeOn(Schedulers.io())
    }

    fun getUser(): User? {
        return userInteractor.getUser()
    }
}
