/*
 * Drives sign-in through Auth0's hosted browser pages and reports outcomes on one shared
 * BehaviorSubject, loginObservable, that callers subscribe to. A browser login saves the returned
 * credentials in a SharedPreferences-backed CredentialsManager and caches them in
 * storedCredentials. It then posts the access token to the app's backend through userUseCase, and
 * the HTTP status of that reply picks the final LoginResult. refreshUserData repeats that backend
 * call with the stored credentials. Logout ends the browser session, wipes both copies of the
 * credentials and reopens onboarding.
 */
package com.telvitix.akwizz.onboarding.service

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.EventReportingService
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.onboarding.OnboardingActivity
import com.telvitix.akwizz.util.showInfoDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import retrofit2.Response

object AppAuthService {
    private const val TAG = "AppAuthService"

    private const val KEY_NEED_RELOGIN = "AppAuthService.KEY_NEED_RELOGIN"

    /**
     * Values pushed on loginObservable: INIT after login data is cleared, SUCCESS and the error
     * states from browser login or the backend reply, and RELOGIN when stored credentials cannot
     * be read or the backend answers 401 during a refresh.
     */
    enum class LoginResult {
        INIT, SUCCESS, FAIL, RELOGIN, LOGOUT_RELOGIN, LOCKED, CANCEL
    }

    /**
     * Because this is a BehaviorSubject, a new subscriber first gets the last value emitted, which
     * can be left over from an earlier flow, and then later values.
     */
    var loginObservable = BehaviorSubject.create<LoginResult>()
    /**
     * In-memory copy of the last credentials read or received; it is set on each successful fetch
     * or login, nulled by clearLoginData, and read by getToken.
     */
    internal var storedCredentials: Credentials? = null

    /**
     * Resolved once when the object is first touched, so KwzApp.app and its container must already
     * exist by then.
     */
    private val userUseCase = KwzApp.app.container.userUseCase

    /**
     * Posts the client id, access token, expiry in epoch milliseconds and a string resource to the
     * backend, then maps the reply code to a LoginResult on the main thread.
     */
    internal fun sendTokensToTVSBackend(
        context: Context,
        credentials: Credentials
    ) {
        userUseCase.sendTokens(
            context.getString(R.string.com_auth0_client_id),
            credentials.accessToken,
            credentials.expiresAt.time,
            KwzApp.app.getString(R.string.tutorial_finished_insight_name)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: Response<User> ->
                    Log.d(TAG, "Sent user tokens to tvs backend and got response with code : " + response.code())
                    // Any 2xx counts here, but only 200 maps to SUCCESS below, so a 201 runs this
                    // block and then falls through to LOGOUT_RELOGIN.
                    if (response.isSuccessful) {
                        // A successful reply is expected to carry a body; a null body makes this
                        // throw inside the lambda.
                        EventReportingService.instance.init(response.body()!!.userIdHash)

                        // This clears the same "cyteRia" file that postLogoutAction reads
                        // KEY_NEED_RELOGIN from. After a successful token send that key is gone,
                        // and its default of true applies.
                        val sharedPreferences = KwzApp.app.getSharedPreferences("cyteRia", Context.MODE_PRIVATE)
                        val cyteRiaPrefs = sharedPreferences.all

                        // Skipping the edit when the file is already empty avoids a needless
                        // write.
                        if (cyteRiaPrefs.isNotEmpty()) sharedPreferences.edit().clear().apply()
                    }

                    // For example, 403 gives LOCKED, 503 gives FAIL with a Crashlytics record, and
                    // 401 or 400 land in the else branch as LOGOUT_RELOGIN.
                    when (response.code()) {
                        200 -> loginObservable.onNext(LoginResult.SUCCESS)
                        403 -> loginObservable.onNext(LoginResult.LOCKED)
                        404, 500, 503, 509 -> {
                            // errorBody().string() consumes the error stream, so it can be read
                            // only once per response.
                            FirebaseCrashlytics.getInstance().recordException(Exception("285 AppAuthService, got response with error code " + response.code() + ", and message : " + response.message() +". And error body: " + response.errorBody()?.string() + "."))
                            loginObservable.onNext(LoginResult.FAIL)
                        }
                        else -> loginObservable.onNext(LoginResult.LOGOUT_RELOGIN)
                    }
                }
            ) { throwable: Throwable ->
                FirebaseCrashlytics.getInstance().recordException(throwable)
                // Network or parsing errors never reach subscribers as an Rx error; they only see
                // FAIL, so the shared subject stays usable.
                loginObservable.onNext(LoginResult.FAIL)
            }
    }

    /**
     * Reads stored credentials and hands the access token to a PublishSubject that completes right
     * after. Because a PublishSubject does not replay, only subscribers already attached when the
     * callback fires receive the token.
     */
    private fun withFreshAccessToken(context: Context): Observable<String> {
        val subject = PublishSubject.create<String>()

        getCredentialsManager().getCredentials(object : Callback<Credentials, CredentialsManagerException> {
            override fun onSuccess(result: Credentials) {
                storedCredentials = result
                sendTokensToTVSBackend(context, result)
                subject.onNext(result.accessToken)
                subject.onComplete()
            }

            override fun onFailure(error: CredentialsManagerException) {
                Log.d(TAG, error.message.toString())
                // On failure the returned subject completes without a value, and the need to log
                // in again is signalled on loginObservable instead.
                loginObservable.onNext(LoginResult.RELOGIN)
                subject.onComplete()
            }
        })

        return subject
    }

    /**
     * Returns the shared subject rather than a new stream, so the caller also sees the value
     * emitted before this refresh and then the refresh result.
     */
    fun refreshUserData(context: Context): Observable<LoginResult> {
        val udid = RestAPI.getUdid()
        // A null or blank device id stops the refresh before any credential lookup and reports
        // FAIL.
        if (udid.isNullOrBlank()){
            EventReportingService.instance.track("empty_udid_refresh")
            FirebaseCrashlytics.getInstance().recordException(Exception("tried to refresh data with empty udid"))
            loginObservable.onNext(LoginResult.FAIL)
            return loginObservable
        }

        getCredentialsManager().getCredentials(object : Callback<Credentials, CredentialsManagerException> {
                override fun onSuccess(result: Credentials) {
                    storedCredentials = result

                    if (storedCredentials != null) {
                        try {
                            userUseCase.sendTokens(
                                context.getString(R.string.com_auth0_client_id),
                                storedCredentials!!.accessToken,
                                storedCredentials!!.expiresAt.time,
                                KwzApp.app.getString(R.string.tutorial_finished_insight_name)
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    { response: Response<User> ->
                                        if (response.isSuccessful) {
                                            EventReportingService.instance.init(response.body()!!.userIdHash)
                                        }

                                        // Unlike sendTokensToTVSBackend, a 401 here asks for a
                                        // plain RELOGIN; the other codes map the same way there
                                        // and here.
                                        if (response.code() == 401) {
                                            AppAuthService.loginObservable.onNext(LoginResult.RELOGIN)
                                        } else {
                                            when (response.code()) {
                                                200 -> AppAuthService.loginObservable.onNext(LoginResult.SUCCESS)
                                                403 -> AppAuthService.loginObservable.onNext(LoginResult.LOCKED)
                                                404, 500, 503, 509 -> {
                                                    FirebaseCrashlytics.getInstance().recordException(Exception("380 AppAuthService, got response with error code " + response.code() + ", and message : " + response.message() +". And error body: " + response.errorBody()?.string() + "."))
                                                    AppAuthService.loginObservable.onNext(LoginResult.FAIL)
                                                }
                                                else -> AppAuthService.loginObservable.onNext(LoginResult.LOGOUT_RELOGIN)
                                            }
                                        }
                                    }
                                ) { throwable: Throwable ->
                                    FirebaseCrashlytics.getInstance().recordException(throwable)
                                    AppAuthService.loginObservable.onNext(LoginResult.FAIL)
                                }
                        }
                        catch (t: Throwable){
                            // The error is recorded rather than sent to the shared subject, so it
                            // stays open and FAIL reaches current and later subscribers.
                            if (AppAuthService.loginObservable.hasObservers()) {
                                FirebaseCrashlytics.getInstance().recordException(t)
                            }
                            AppAuthService.loginObservable.onNext(LoginResult.FAIL)
                        }
                    }
                }

                // A failed credential read during a refresh reports FAIL, not the RELOGIN that
                // withFreshAccessToken sends for the same failure.
                override fun onFailure(error: CredentialsManagerException) {
                    Log.d(TAG, error.message.toString())
                    FirebaseCrashlytics.getInstance().recordException(Exception("withFreshAccessToken exception while refreshing user data : " + (error.message ?: error.localizedMessage)))
                    loginObservable.onNext(LoginResult.FAIL)
                }
            })

            return loginObservable
    }

    /**
     * Resolves to the logout(Context) overload. Browser login is launched right after the logout
     * flow starts, without waiting for its callback.
     */
    fun logout(activity: Activity, needsRelogin: Boolean) {
        logout(activity)

        if (needsRelogin) loginWithBrowser(activity)
    }

    /**
     * Entries in the "AuthState" preferences file trigger a one-time prompt to log in again. The
     * file is cleared at once, so later calls with the file empty do nothing.
     */
    fun checkAndDeleteOldPreferences(activity: Activity) {
        val prefs = KwzApp.app.getSharedPreferences("AuthState", Context.MODE_PRIVATE)
        val oldPrefs = prefs.all

        if (oldPrefs.isNotEmpty()) {
            showNewLoginDialog(activity)
            prefs.edit().clear().apply()

            loginObservable.onNext(LoginResult.LOGOUT_RELOGIN)
        }
    }

    private fun showNewLoginDialog(activity: Activity) {
        val title: String = activity.getString(R.string.title_new_log_in)
        val message: String = activity.getString(R.string.message_new_log_in)
        val okText: String = activity.getString(R.string.btn_login)
        // The dialog is dismissed first, and then the browser login starts from the same activity.
        val okListener = DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
            if (dialog != null) { dialog.dismiss() }
            loginWithBrowser(activity)
        }
        val cancelText: String = activity.getString(R.string.btn_cancel)
        val cancelListener = DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
            dialog?.dismiss()
        }
        showInfoDialog(activity, title, message, false,  true, okText, cancelText, false, okListener, cancelListener)
    }

    internal fun showRequireEmailValidationDialog(activity: Activity) {
        val title: String = activity.getString(R.string.title_require_validation)
        val message: String = activity.getString(R.string.message_require_validation)
        val okText: String = activity.getString(R.string.btn_login)
        val okListener = DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
            dialog?.dismiss()
            loginWithBrowser(activity)
        }
        val cancelText: String = activity.getString(R.string.btn_cancel)
        val cancelListener = DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
            dialog?.dismiss()
            // Cancelling does not just close the dialog; it also ends the browser session, which
            // clears the credentials and reopens onboarding on success.
            logout(activity)
        }
        showInfoDialog(activity, title, message, false, true, okText, cancelText, false, okListener, cancelListener)
    }

    fun postLogoutAction(context: Context) {
        // This emits INIT on loginObservable before the relogin decision below.
        clearLoginData()
        // Check if re-login is still needed.
        val prefs = KwzApp.app.getSharedPreferences("cyteRia", Context.MODE_PRIVATE)
        // A missing key counts as true, so with no stored value the browser login opens.
        val needsRelogin = prefs.getBoolean(KEY_NEED_RELOGIN, true)

        if (needsRelogin) {
            loginWithBrowser(context)
        } else {
            FirebaseCrashlytics.getInstance().recordException(Exception("437 AppAuthService, doesnt need relogin after logout"))
            loginObservable.onNext(LoginResult.FAIL)
        }
    }

    /**
     * Order matters only in that INIT is emitted last, after both the cache and the persisted
     * credentials are gone.
     */
    fun clearLoginData() {
        storedCredentials = null
        getCredentialsManager().clearCredentials()
        clearLoginState()
    }

    /**
     * This checks the persisted credentials through a fresh manager, not the in-memory
     * storedCredentials.
     */
    fun isAuthorized(): Boolean {
        return getCredentialsManager().hasValidCredentials()
    }

    fun clearLoginState() {
        loginObservable.onNext(LoginResult.INIT)
    }

    fun loginWithBrowser(context: Context) {
        authenticateWithPrompt(context, "login")
    }

    fun signupWithBrowser(context: Context) {
        authenticateWithPrompt(context, "signup")
    }

    /**
     * The prompt string is sent as the screen_hint authorization parameter, so "login" and
     * "signup" share this flow.
     */
    private fun authenticateWithPrompt(context: Context, prompt: String) {
        val auth0 = Auth0(
            context.getString(R.string.com_auth0_client_id),
            context.getString(R.string.com_auth0_domain)
        )
        WebAuthProvider.login(auth0)
            .withScheme("de.zalvatra.app")
            .withScope("openid profile email")
            .withParameters(mapOf("screen_hint" to prompt))
            .start(context, object : Callback<Credentials, AuthenticationException> {
                override fun onSuccess(result: Credentials) {
                    getCredentialsManager().saveCredentials(result)
                    // SUCCESS is emitted before the backend call, so subscribers can see SUCCESS
                    // followed by a second result such as LOCKED or FAIL from
                    // sendTokensToTVSBackend.
                    loginObservable.onNext(LoginResult.SUCCESS)
                    storedCredentials = result
                    sendTokensToTVSBackend(context, storedCredentials!!)
                }

                override fun onFailure(error: AuthenticationException) {
                    loginObservable.onNext(LoginResult.FAIL)
                    // The context must be an Activity when this description comes back, since the
                    // dialog needs one.
                    if (error.getDescription() == "REQUIRE_EMAIL_VALIDATION") {
                        showRequireEmailValidationDialog(context as Activity)
                    }
                }
            })
    }

    /**
     * The context must be an Activity for the onboarding start on success.
     */
    fun logout(context: Context) {
        val auth0 = Auth0(
            context.getString(R.string.com_auth0_client_id),
            context.getString(R.string.com_auth0_domain)
        )

        WebAuthProvider.logout(auth0)
            .withScheme("de.zalvatra.app")
            .start(context, object : Callback<Void?, AuthenticationException> {
                override fun onSuccess(payload: Void?) {
                    clearLoginData()
                    OnboardingActivity.startOnboarding(context as Activity, null, false)
                }

                override fun onFailure(error: AuthenticationException) {
                    // On failure only a log line is written, so the stored credentials and the
                    // subject's state are left unchanged.
                    Log.d(TAG, error.message.toString())
                }
            })
    }

    /**
     * Returns the ID token, not the access token. It is empty when nothing is cached in memory,
     * for example in a new process before any credential read has run.
     */
    fun getToken(): String {
        return if (storedCredentials != null) storedCredentials!!.idToken else ""
    }

    /**
     * A new Auth0 account, client and manager are built on every call. They all use
     * SharedPreferencesStorage on the application context, so saved credentials persist across
     * these instances.
     */
    internal fun getCredentialsManager(): CredentialsManager {
        val app = KwzApp.app
        val account = Auth0(
            app.getString(R.string.com_auth0_client_id),
            app.getString(R.string.com_auth0_domain)
        )
        val client = AuthenticationAPIClient(account)
        val storage = SharedPreferencesStorage(app)
        return CredentialsManager(client, storage)
    }

    /**
     * Like withFreshAccessToken, it caches fresh credentials and resends them to the backend, but
     * it returns nothing and on failure only logs.
     */
    private fun updateCredentialsAuthAndTVS(context: Context) {
        getCredentialsManager().getCredentials(object : Callback<Credentials, CredentialsManagerException> {
            override fun onSuccess(result: Credentials) {
                storedCredentials = result
                sendTokensToTVSBackend(context, result)
            }

            override fun onFailure(error: CredentialsManagerException) {
                Log.d(TAG, error.message.toString())
            }
        })
    }
}
