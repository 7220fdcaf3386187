/*
 * Adds an AdsManager check to BaseActivity's startup and sends the user to onboarding as a new
 * task when AdsManager has not been created.
 */
package com.telvitix.akwizz.util

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.telvitix.akwizz.onboarding.OnboardingActivity
import de.zalvatra.ads.AdsManager

open class BaseRtaActivity: BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// the AdsManager may not have been created yet
		Log.d("BaseRTAActivity", "rest api initiated status:${AdsManager.created}")
		// isFinishing is true when BaseActivity already redirected, which stops a second
		// onboarding launch.
		if (!AdsManager.created && !isFinishing) {
			finishAffinity()
			val intent = Intent(applicationContext, OnboardingActivity::class.java)
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
			startActivity(intent)
			overridePendingTransition(0, 0)

		}
	}

}
