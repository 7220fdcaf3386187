/*
 * Runs a browser login, a signup or a user-data refresh through AppAuthService and turns the login
 * results into an activity result for the caller. onCreate reads the request kind and
 * forceRegister from the intent and subscribes to loginObservable on the main thread. Only after
 * that does it start the flow, and only if this instance was not restored from saved state.
 * onSaveInstanceState sets that flag, so a recreated activity subscribes again without starting a
 * second flow. The companion launchers clear the login state, then start the activity with the
 * request kind as both extra and request code.
 */
package com.telvitix.akwizz.onboarding

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.onboarding.service.AppAuthService
import com.telvitix.akwizz.util.BaseActivity
import com.telvitix.akwizz.util.showInfoDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

@SuppressLint("CheckResult")
class AuthorizationActivity : BaseActivity() {

    private var authorizationSubscription: Disposable? = null
    private var alreadyStarted = false

    private val TAG = "AuthorizationActivity"

    private var request = RC_REFRESH
    private var forceRegister = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the default of 0, neither branch at the end of onCreate runs, so the activity only
        // waits for results.
        request = intent.getIntExtra(START_REQUEST, 0)
        alreadyStarted = savedInstanceState?.getBoolean(ALREADY_STARTED) ?: false
        forceRegister = intent.getBooleanExtra(FORCE_REGISTER, false)

        authorizationSubscription?.dispose()
        authorizationSubscription = AppAuthService.loginObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // INIT is ignored. CANCEL, FAIL and LOCKED map to their RES_ codes, and any other
                // value maps to RES_SUCCESS. Each finishing branch closes with no animation.
                when (it) {
                    AppAuthService.LoginResult.INIT -> {
                        /* nop */
                    }
                    AppAuthService.LoginResult.CANCEL -> {
                        setResult(RES_CANCEL)
                        finish()
                        overridePendingTransition(0, 0)
                    }
                    AppAuthService.LoginResult.FAIL -> {
                        setResult(RES_FAIL)
                        finish()
                        overridePendingTransition(0, 0)
                    }
                    AppAuthService.LoginResult.LOCKED -> {
                        setResult(RES_LOCKED)
                        finish()
                        overridePendingTransition(0, 0)
                    }
                    // The activity stays open here; the dialog's button starts browser login
                    // again, and its outcome arrives through this same subscription.
                    AppAuthService.LoginResult.RELOGIN -> {
                        showInfoDialog(
                            activity = this,
                            title = getString(R.string.title_relogin),
                            message = getString(R.string.message_relogin),
                            positiveButtonText = getString(R.string.btn_relogin),
                            positiveButtonListener = { dialog, _ ->
                                dialog?.dismiss()
                                AppAuthService.loginWithBrowser(this@AuthorizationActivity)
                            },
                        )
                    }
                    // Here the button calls logout with true instead of starting login directly.
                    AppAuthService.LoginResult.LOGOUT_RELOGIN -> {
                        showInfoDialog(
                            activity = this,
                            title = getString(R.string.title_relogin),
                            message = getString(R.string.message_relogin),
                            positiveButtonText = getString(R.string.btn_relogin),
                            positiveButtonListener = { dialog, _ ->
                                dialog?.dismiss()
                                AppAuthService.logout(this, true)
                            },
                        )
                    }
                    else -> {
                        setResult(RES_SUCCESS)
                        finish()
                        overridePendingTransition(0, 0)
                    }
                }
            }, {
                // A stream error is sent to Crashlytics and reported as RES_FAIL. The stream ends,
                // so finishing is the only way on.
                it.apply {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    setResult(RES_FAIL)
                }
                finish()
                overridePendingTransition(0, 0)
            })

        // A refresh uses the application context; an authorization goes to signup when
        // forceRegister is set and to login otherwise.
        if (!alreadyStarted) {
            when (request) {
                RC_REFRESH -> AppAuthService.refreshUserData(KwzApp.app)
                RC_AUTHORIZATION -> if (forceRegister) AppAuthService.signupWithBrowser(this) else AppAuthService.loginWithBrowser(
                    context = this,
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        authorizationSubscription?.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is set to true on every save, so the restored instance skips starting the flow
        // again.
        outState.putBoolean(ALREADY_STARTED, true)
    }

    /**
     * Back does nothing, so the activity closes only through the result branches.
     */
    override fun onBackPressed() {}

    companion object {
        /**
         * These values are both the START_REQUEST extra and the request code the caller gets back
         * in onActivityResult.
         */
        const val RC_AUTHORIZATION = 31342
        const val RC_REFRESH = 31343

        private val RC_AUTH = 921
        private val RC_LOGOUT = 922

        // Response codes in Activities results:
        /** Authorization successful. */
        val RES_SUCCESS = 12423

        /** Authorization cancelled. */
        val RES_CANCEL = 12424

        /** Authorization or refresh failed. */
        val RES_FAIL = 12425

        // Indicates the user is locked out and can't log in.
        val RES_LOCKED = 12426

        private val ALREADY_STARTED = "ALREADY_STARTED"
        private val START_REQUEST = "START_REQUEST"
        private val FORCE_REGISTER = "FORCE_REGISTER"
        private val EXTRA_HINT = "EXTRA_HINT"

        fun startAuthForResult(
            activity: Activity,
            forceRegister: Boolean = false,
            hint: String? = null,
        ) {
            // Login state is cleared before launching.
            AppAuthService.clearLoginState()

            val authIntent = Intent(activity, AuthorizationActivity::class.java)
            authIntent.putExtra(START_REQUEST, RC_AUTHORIZATION)
            authIntent.putExtra(FORCE_REGISTER, forceRegister)
            authIntent.putExtra(EXTRA_HINT, hint)

            activity.startActivityForResult(authIntent, RC_AUTHORIZATION)
            activity.overridePendingTransition(0, 0)
        }

        fun startAuthForResult(
            fragment: Fragment,
            forceRegister: Boolean = false,
            hint: String? = null,
        ) {
            AppAuthService.clearLoginState()

            val authIntent = Intent(fragment.activity, AuthorizationActivity::class.java)
            authIntent.putExtra(START_REQUEST, RC_AUTHORIZATION)
            authIntent.putExtra(FORCE_REGISTER, forceRegister)
            authIntent.putExtra(EXTRA_HINT, hint)

            // The result goes to the fragment; the no-animation transition applies only while the
            // fragment has an activity.
            fragment.startActivityForResult(authIntent, RC_AUTHORIZATION)
            fragment.activity?.overridePendingTransition(0, 0)
        }

        fun startRefreshForResult(activity: Activity) {
            AppAuthService.clearLoginState()

            val refreshIntent = Intent(activity, AuthorizationActivity::class.java)
            // No forceRegister extra is set, so onCreate reads false, which the refresh branch
            // does not use anyway.
            refreshIntent.putExtra(START_REQUEST, RC_REFRESH)

            activity.startActivityForResult(refreshIntent, RC_REFRESH)
            activity.overridePendingTransition(0, 0)
        }
    }

}
