/*
 * Shows a settings screen whose button opens the Usercentrics consent banner. When the user
 * answers the first layer, consent is marked as given, a consent event is reported and the ads
 * manager is told to refresh. If the SDK fails to become ready, consent is stored as not given and
 * still reported.
 */
package com.telvitix.akwizz.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import androidx.databinding.DataBindingUtil
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.EventReportingService
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.databinding.ActivitySettingsBinding
import com.telvitix.akwizz.util.BaseActivity
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import de.zalvatra.ads.AdsManager
import javax.inject.Inject

class SettingsActivity : BaseActivity() {
    companion object {
        fun showSettings(activity: Activity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    private lateinit var binding: ActivitySettingsBinding

    /**
     * This is filled by the inject call in onCreate and used only after the banner is answered.
     */
    @Inject lateinit var adsManager: AdsManager

    private val TAG = "SettingsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        KwzApp.app.container.inject(this)
        initCmp()
    }

    private fun initCmp() {
        binding.btnCmp.setOnClickListener { showUserCentricsCMP() }
    }

    private fun showUserCentricsCMP() {
        // The first lambda runs once the SDK is initialised, and the second runs on an
        // initialisation error, so the banner is shown only in the ready case.
        Usercentrics.isReady({ status ->
            val banner = UsercentricsBanner(this@SettingsActivity)
            // The callback's response is not inspected, so the code below runs the same way for
            // whichever choice the user makes.
            banner.showFirstLayer { response ->
                Usercentrics.getInstance().getTCFData { tcfData ->
                    Log.i(
                        TAG,
                        "UC TCF: " + tcfData.tcString + " SP TCF: " + (PreferenceManager.getDefaultSharedPreferences(
                            this@SettingsActivity
                        ))
                            .getString("IABTCF_TCString", "empty")
                    )
                    Unit
                }
                Log.i(TAG, "CMPdata: " + Usercentrics.getInstance().getCMPData())
                Log.i(TAG, "USPrivacy: " + Usercentrics.getInstance().getUSPData())

                // The flag is stored before the event report and the ads update run.
                Storage.prefs.cmpConsentGiven = true
                EventReportingService.instance.detailedConsentGiven(this@SettingsActivity)
                adsManager.onConsentUpdated(this@SettingsActivity)

                Unit
            }
            Unit
        }, { error ->
            Storage.prefs.cmpConsentGiven = false
            EventReportingService.instance.detailedConsentGiven(this@SettingsActivity)
        })
    }

    override fun finish() {
        super.finish()
        // This mirrors the slide-in animation used in showSettings.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
