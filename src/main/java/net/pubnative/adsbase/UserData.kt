package net.pubnative.adsbase

import android.content.Context
import android.preference.PreferenceManager

/**
 * Every field is nullable and defaults to null, so UserData() sets nothing.
 */
data class UserData(
    var userId: String? = null,
    var gender: String? = null,
    var age: String? = null,
    var consentString: String? = null,
    var advertisingId: String? = null,
    var subjectToGdpr: Boolean? = null,
    var longitude: Double? = null,
    var latitude: Double? = null,
    var locationPublicIp: String? = null,
    var audience: String? = null
)

/**
 * Whether the consent platform recorded consent to TCF purpose 1 (storing and reading on the
 * device), read from the IAB key IABTCF_PurposeConsents it writes into the default preferences.
 */
fun hasPurposeOneConsent(context: Context): Boolean =
    PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", "").orEmpty().startsWith("1")
