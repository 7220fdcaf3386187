/*
 * Checks two screens reached from Home's menu on an onboarded device. Reopening the consent banner
 * from settings and refusing must change the stored consent string and tell the ad SDK there is no
 * consent. The smiles boost must request only coarse location and close once it is granted; after
 * a refusal, its next tap must open the app's system settings page instead.
 */
package com.telvitix.akwizz.settings

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import com.applovin.sdk.AppLovinPrivacySettings
import com.telvitix.akwizz.BackendRule
import com.telvitix.akwizz.R
import com.telvitix.akwizz.click
import com.telvitix.akwizz.data.storage.Storage
import com.telvitix.akwizz.host.Device
import com.telvitix.akwizz.onboard
import com.telvitix.akwizz.smilesboost.SmilesBoostActivity
import com.telvitix.akwizz.userscreen.openFromMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The privacy settings and the smiles boost, from the profile menu. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val env = BackendRule(synchronous = false)
    private val device = Device()

    /**
     * The consent string the banner stores in the default preferences, empty when none is stored.
     */
    private fun tcString() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .getString("IABTCF_TCString", "")

    @Test
    fun theConsentBannerShowsAgainAndTheNewChoiceIsStored() {
        val home = device.onboard()
        val accepted = tcString()
        device.openFromMenu(home, R.id.user_settings)
        assertTrue(device.top is SettingsActivity)

        device.click(R.id.btn_cmp)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        device.settle()

        assertNotEquals(accepted, tcString())
        // The flag stays true: a refusal is still a choice made.
        assertTrue(Storage.prefs.cmpConsentGiven)
        // the ad network is told of the refusal
        assertFalse(AppLovinPrivacySettings.hasUserConsent(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun theSmilesBoostAsksForTheLocationAndClosesOnceNoBoostIsLeft() {
        val home = device.onboard()
        device.openFromMenu(home, R.id.btn_smiles_boost)
        val boost = device.top as SmilesBoostActivity

        device.click(R.id.btn_location)
        val request = shadowOf(boost).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())

        // the user allows it in the system's dialog, then the screen is in front again
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Robolectric shows no system dialog, so the result is handed to the activity by hand
        // after the grant.
        boost.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The top controller is the boost screen; pausing and resuming it plays its return to the
        // front, which the device does not do by itself here.
        device.stack.last().pause().resume()
        device.settle()
        // Checked on the activity object, which still answers after settle has finished it and
        // removed it from the stack.
        assertTrue(boost.isFinishing)
    }

    @Test
    fun aLocationRefusedForGoodSendsTheNextTapToTheAppsSettings() {
        val home = device.onboard()
        device.openFromMenu(home, R.id.btn_smiles_boost)
        val boost = device.top as SmilesBoostActivity
        device.click(R.id.btn_location)
        val request = shadowOf(boost).lastRequestedPermission

        // refused with "don't ask again": the system would not ask any more
        boost.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        boost.findViewById<View>(R.id.btn_location).performClick()
        // Read before any settle, which would otherwise take this intent off the application's
        // queue.
        val settings = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.telvitix.akwizz", settings.dataString)
        // The boost screen stays open while the settings page is shown.
        assertFalse(boost.isFinishing)
    }
}
