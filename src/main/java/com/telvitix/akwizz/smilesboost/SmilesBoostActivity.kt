/*
 * Runs a screen where the user can limit ad tracking, give consent through the Usercentrics banner
 * and grant coarse location, and it closes itself once BoosterHelper reports no boosts left.
 * onCreate injects dependencies, binds the layout, builds the view model through the injected
 * factory and wires the three buttons. When the user comes back from the ad privacy screen,
 * onActivityResult calls reloadAdsInfo. That posts the user model again, which refreshes the
 * adsLimited binding and checks the boosts again. A location denial with no rationale is stored,
 * so later taps open the app's settings page instead of asking again.
 */
package com.telvitix.akwizz.smilesboost

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.telvitix.akwizz.KwzApp
import com.telvitix.akwizz.R
import com.telvitix.akwizz.config.EventReportingService
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.databinding.ActivitySmilesBoostBinding
import com.telvitix.akwizz.util.BaseActivity
import com.telvitix.akwizz.util.BoosterHelper
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import de.zalvatra.ads.AdsManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

class SmilesBoostActivity : BaseActivity() {


    /**
     * Filled in by the container in onCreate and used only after the consent banner reports back.
     */
    @Inject
    lateinit var adsManager: AdsManager

    private lateinit var binding: ActivitySmilesBoostBinding
    private lateinit var viewModel: SmilesBoostViewModel
    private val subs = CompositeDisposable()
    /**
     * Opened when the activity is constructed, from the application context, so it can be used
     * before onCreate; the private file is named after the package.
     */
    val sp = KwzApp.app.getSharedPreferences(KwzApp.app.packageName, Activity.MODE_PRIVATE)
    /**
     * Stored in preferences so it survives restarts; it reads false until a denial sets it.
     */
    private var neverAskAgain: Boolean
        set(value) {
            sp.edit().putBoolean("neverAskLocationPermissionAgain", value).apply()
        }
        get() = sp.getBoolean("neverAskLocationPermissionAgain", false)

    @Inject
    lateinit var viewModelFactory: SmilesBoostViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before viewModelFactory is read a few lines below;
        // reading a lateinit field before injection would throw
        // UninitializedPropertyAccessException.
        KwzApp.app.container.inject(this)

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_smiles_boost)

        viewModel = ViewModelProvider(this, viewModelFactory).get(SmilesBoostViewModel::class.java)

        binding.btnLimitAdTracking.setOnClickListener {
            // Started for result with LIMIT_AD_SETTINGS so onActivityResult reloads the ad info
            // when the user returns.
            val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
            startActivityForResult(intent, LIMIT_AD_SETTINGS)
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
        // The first value reaches the observer from the view model's init post; this reload posts
        // it again once the advertising info has been fetched.
        viewModel.reloadAdsInfo()
        // Each post updates the limited-tracking flag and may close the screen if no boosts
        // remain.
        viewModel.userModelLiveData.observe(this) {
            binding.adsLimited = it.adTrackingLimited
            finishIfNoBoostsLeft()
        }
        binding.cmpEnabled = BoosterHelper.isMissingConsent()
        binding.locationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.moreSettings.setOnClickListener {
            // isReady takes a ready callback and a failure callback. When ready, the banner shows
            // and its first-layer callback records consent as given and informs the event service
            // and the ads manager. On failure, consent is recorded as not given and still
            // reported.
            Usercentrics.isReady({ status ->
                val usercentricsBanner = UsercentricsBanner(this)
                usercentricsBanner.showFirstLayer {

                    Usercentrics.getInstance().getTCFData {
                        // Logs the TCF string from the SDK next to the one stored under
                        // IABTCF_TCString in the default preferences; it prints "empty" when that
                        // key is absent.
                        Log.i("SettingsActivity", "UC TCF: ${it.tcString} SP TCF: ${PreferenceManager.getDefaultSharedPreferences(this).getString("IABTCF_TCString", "empty")}")
                    }
                    Log.i("SettingsActivity", "CMPdata: ${Usercentrics.getInstance().getCMPData()}")
                    Log.i("SettingsActivity", "USPrivacy: ${Usercentrics.getInstance().getUSPData()}")
                    Storage.prefs.cmpConsentGiven = true
                    EventReportingService.instance.detailedConsentGiven(this)
                    adsManager.onConsentUpdated(this)
                }
            }, {
                Storage.prefs.cmpConsentGiven = false
                EventReportingService.instance.detailedConsentGiven(this)
            })
        }
        // Once "never ask again" is stored, the system dialog would not appear, so the app
        // settings page opens instead; onResume reads the permission again when the user returns.
        binding.btnLocation.setOnClickListener {
            if (neverAskAgain)
                openSettings()
            else
                checkLocationPermission()
        }
    }

    private fun openSettings() {
        // The "package:" URI points the details screen at this app.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun checkLocationPermission() {
        // Asks only when the permission is missing; if it is already granted, only the binding is
        // updated.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_REQUEST_ID)
        } else {
            binding.locationPermissionGranted = true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_REQUEST_ID) {
            // After a plain denial the rationale check returns true, so the flag stays false.
            // After "don't ask again" it returns false, so the flag becomes true and later taps go
            // to settings.
            if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
                neverAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            } else {
                binding.locationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reading the permission here also catches changes the user made on the app settings page.
        binding.locationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        finishIfNoBoostsLeft()
    }

    private fun finishIfNoBoostsLeft() {
        // Checked both on resume and on each user-model post, so the screen closes as soon as
        // boosts run out.
        if (!BoosterHelper.boostsLeft(this, viewModel.userModel)) {
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        subs.clear()
    }

    /**
     * Every exit goes through here, including finishIfNoBoostsLeft and up navigation, so each one
     * plays the reverse slide.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    companion object {
        /**
         * Public so the calling activity can match this screen's result in its own
         * onActivityResult.
         */
        const val REQUEST_ID = 21435
        private const val LIMIT_AD_SETTINGS = 0
        private const val LOCATION_REQUEST_ID = 21451

        fun showSmilesBoost(activity: Activity) {
            val intent = Intent(activity, SmilesBoostActivity::class.java)
            activity.startActivityForResult(intent, REQUEST_ID)
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a return from the ad privacy screen triggers a reload; other request codes are
        // passed to super and otherwise ignored.
        if (requestCode == LIMIT_AD_SETTINGS) {
            viewModel.reloadAdsInfo()
        }
    }
}
