/*
 * Process-wide AppLovin SDK startup that both wrappers share; they load ads only after
 * sdkInitialized turns true.
 */
package net.pubnative.wrappers.applovin

import android.content.Context
import android.util.Log
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration

private var initStarted = false
/**
 * Set only in the SDK callback, so it lags initStarted; loads during that gap report false.
 */
var sdkInitialized = false
private val LOG_TAG = "Applovin"

// Starts the AppLovin SDK initialization only once per process.
fun init(context: Context, sdkKey: String) {
    if (!initStarted) {
        initStarted = true
        val initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, context)
            .setMediationProvider("max")
            .build()
        AppLovinSdk.getInstance(context).initialize(initConfig) {
            Log.d(LOG_TAG, "onSdkInitialized")
            sdkInitialized = true
        }
    }
}
