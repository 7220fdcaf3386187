/*
 * Base activity that makes sure the internal config is loaded and sends the user back to
 * onboarding when RestAPI is not initiated. Subclasses still run their own onCreate after this
 * returns.
 */
package com.telvitix.akwizz.util

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telvitix.akwizz.config.SpecialEventsService
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.internal_config.InternalConfig
import com.telvitix.akwizz.onboarding.OnboardingActivity

open class BaseActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// the config may not have been loaded yet
		if (InternalConfig.isLoaded.not()) {
			SpecialEventsService.trackLoadConfig()
			InternalConfig.loadConfig(applicationContext)
		}
		if (RestAPI.isInitiated.not()) {
			finishAffinity()
			val intent = Intent(applicationContext, OnboardingActivity::class.java)
			// Clears the task's activities and starts onboarding as a fresh task without
			// animation.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
			startActivity(intent)
			overridePendingTransition(0, 0)
		}
	}
}
