/*
 * Handles Tapjoy startup for the whole process. init connects the SDK at most once, guarded by a
 * top-level flag, and it pushes the user id and consent through setGdprParams before calling
 * connect.
 */
package net.pubnative.wrappers.tapjoy

import android.app.Activity
import android.util.Log
import com.tapjoy.TJConnectListener
import com.tapjoy.Tapjoy
import java.util.Hashtable
import net.pubnative.adsbase.UserData

private var LOG_TAG = "TAPJOY"

/**
 * Set before connecting and never reset, so any later init call does nothing, even with another
 * key or activity and even after a failed connect.
 */
private var initStarted = false

fun init(activity: Activity, sdkKey: String, userData: UserData) {
    if (!initStarted) {
        initStarted = true
        Tapjoy.onActivityStart(activity)
        Tapjoy.setActivity(activity)

        setGdprParams(userData)

        val connectFlags = Hashtable<String, String>().apply {
            put("TJC_OPTION_ENABLE_LOGGING", "true")
        }

        Tapjoy.connect(activity.applicationContext, sdkKey, connectFlags,
            object: TJConnectListener {
                override fun onConnectSuccess() {
                    Log.d(LOG_TAG, "onConnectSuccess")
                }

                override fun onConnectFailure() {
                    Log.d(LOG_TAG, "onConnectFailure")
                }
            }
        )
    }
}

/**
 * This method passes the user id and the consent values to Tapjoy
 *
 * @param userData consent info
 */
fun setGdprParams(userData: UserData) {
    Tapjoy.setUserID(userData.userId)
    // Nulls fall back to defaults: a UserData with no consent string sends "1", and a missing
    // subjectToGdpr flag treats the user as subject to GDPR.
    Tapjoy.setUserConsent(userData.consentString ?: "1")
    Tapjoy.subjectToGDPR(userData.subjectToGdpr ?: true)
}
