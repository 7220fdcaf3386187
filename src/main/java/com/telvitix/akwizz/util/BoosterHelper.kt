/*
 * Groups the boost check, which looks at location permission and ad tracking, with getters and
 * setters for the stored consent flag.
 */
package com.telvitix.akwizz.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.telvitix.akwizz.IUserModel
import com.telvitix.akwizz.data.storage.Storage

object BoosterHelper {
	/**
	 * True when coarse location is not granted or the user has limited ad tracking.
	 */
	fun boostsLeft(context: Context, userModel: IUserModel) =
			ContextCompat.checkSelfPermission(
					context,
					Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
					userModel.adTrackingLimited

	fun isMissingConsent() = !Storage.prefs.cmpConsentGiven

	fun cmpConsentGiven(given: Boolean) {
		Storage.prefs.cmpConsentGiven = given
	}

}
