/*
 * Shows an in-app debug dialog when the device is shaken; the dialog lists the app ID, whether a
 * test bundle, a test ID or live mode is in use, the ads loaded per placement, the disabled or
 * unsupported networks and the device model. enableDebugScreen looks up the accelerometer and
 * creates the ShakeDetector. The host then calls handleActivityResume and handleActivityPause to
 * register and unregister that listener around the activity lifecycle. showingDebugDialog is set
 * when the dialog is shown and cleared only by its cancel listener, so onActivityResume can show
 * the dialog again after a pause has dismissed it.
 */
package com.taltator.addapptr.internal.module

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.taltator.addapptr.PlacementSize
import com.taltator.addapptr.R
import com.taltator.addapptr.internal.AdProvider
import com.taltator.addapptr.internal.NativePlacement
import com.taltator.addapptr.internal.Placement
import com.taltator.addapptr.internal.SupportedNetworks
import com.taltator.addapptr.internal.Version
import com.taltator.addapptr.internal.http.AdRequestParams

class DebugScreenHelper(private val delegate: Delegate) {
    /**
     * Supplies the activity that hosts the dialog (null when there is none) and the placements
     * whose state the dialog reports.
     */
    interface Delegate {
        fun getActivity(): Activity?
        fun getPlacements(): List<Placement>
    }

    private var debugScreenEnabled: Boolean = false
    private var shakeDetector: ShakeDetector? = null
    private var accelerometer: Sensor? = null
    private var sensorManager: SensorManager? = null

    private var showingDebugDialog = false
    private var debugDialog: AlertDialog? = null

    /**
     * When registerListener is false, the listener is attached later by handleActivityResume. The
     * sensor manager and sensor are stored even if the method then returns without enabling
     * anything.
     */
    fun enableDebugScreen(application: Application, registerListener: Boolean) {
        if (debugScreenEnabled) {
            return
        }
        val sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        this.sensorManager = sensorManager
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        this.accelerometer = accelerometer
        if (accelerometer == null) {
            return
        }
        // A sensor with a maximumRange of 19.6 passes this check, while one reporting 15 leaves
        // the debug screen disabled.
        if (accelerometer.maximumRange < MIN_ACCELEROMETER_RANGE) {
            return
        }
        debugScreenEnabled = true
        // The detector is built only once and is reused on every later enable, so its shake
        // callback always calls showDebugDialog on this helper.
        if (shakeDetector == null) {
            shakeDetector = ShakeDetector(accelerometer.maximumRange, object : ShakeDetector.OnShakeListener {
                override fun onShake() {
                    showDebugDialog()
                }
            })
        }

        if (registerListener) {
            sensorManager.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI)
        }
    }

    /**
     * The shakeDetector and sensor fields are kept, so a later enableDebugScreen can register the
     * same detector again.
     */
    fun disableDebugScreen() {
        if (!debugScreenEnabled) {
            return
        }

        if (sensorManager != null) {
            sensorManager!!.unregisterListener(shakeDetector)
        }
        debugScreenEnabled = false
    }

    /**
     * Shows the dialog again only when the flag is still true, which happens when
     * handleActivityPause dismissed it without cancelling it.
     */
    fun onActivityResume(activity: Activity) {
        if (showingDebugDialog) {
            if (!activity.isFinishing) {
                activity.runOnUiThread {
                    showDebugDialogInternal(activity)
                }
            }
        }
    }

    fun handleActivityResume() {
        if (debugScreenEnabled) {
            if (sensorManager != null) {
                sensorManager!!.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI)
            }
        }
    }

    /**
     * dismiss() does not fire the OnCancelListener, so showingDebugDialog stays true while
     * debugDialog is cleared.
     */
    fun handleActivityPause() {
        if (debugScreenEnabled) {
            if (sensorManager != null) {
                sensorManager!!.unregisterListener(shakeDetector)
            }
        }
        if (debugDialog != null) {
            debugDialog!!.dismiss()
        }
        debugDialog = null
    }

    fun showDebugDialog() {
        val activity = delegate.getActivity()
        // The flag stops repeated shakes from stacking a second dialog over an open one.
        if (activity == null || activity.isFinishing || showingDebugDialog) {
            return
        }
        activity.runOnUiThread { showDebugDialogInternal(activity) }
    }

    private fun showDebugDialogInternal(activity: Activity) {
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setTitle(Version.FULL_NAME)
        val inflater = activity.layoutInflater
        @SuppressLint("InflateParams")
        val alertLayout = inflater.inflate(R.layout.aatkit_debug_dialog, null)
        dialogBuilder.setView(alertLayout)
        val tv = alertLayout.findViewById<View>(R.id.debugDialogMessage) as TextView
        tv.text = getDebugInfo()
        // A checked box turns shake detection off before the dialog closes. cancel() then runs the
        // cancel listener, which resets both dialog fields.
        dialogBuilder.setNeutralButton("Close") { dialogInterface, _ ->
            val cb = alertLayout.findViewById<View>(R.id.doNotShowAgainCheckbox) as CheckBox
            if (cb.isChecked) {
                disableDebugScreen()
            }
            dialogInterface.cancel()
        }
        val dialog = dialogBuilder.create()
        dialog.setCancelable(true)
        dialog.setOnCancelListener {
            showingDebugDialog = false
            debugDialog = null
        }
        // The flag is set before show(), so a shake handled while the dialog is being built is
        // ignored.
        showingDebugDialog = true
        dialog.show()
        debugDialog = dialog
    }

    /**
     * Builds plain text with one section per topic, for example "(appId)\nLive Mode\n\nCurrently
     * loaded ads: \n" followed by one line per placement.
     */
    fun getDebugInfo(): String {
        val sb = StringBuilder()
        sb.append("(").append(AdRequestParams.getAppID()).append(")\n")
        // A test bundle takes precedence over a test ID. A test ID of 0 counts as unset, which
        // leads to "Live Mode".
        if (AdRequestParams.getTestAppBundle() != null) {
            sb.append("Using test bundle: ").append(AdRequestParams.getTestAppBundle()).append("\n\n")
        } else if (AdRequestParams.getTestAppId() != 0) {
            sb.append("Using test ID:").append(AdRequestParams.getTestAppId()).append("\n\n")
        } else {
            sb.append("Live Mode").append("\n\n")
        }
        sb.append("Currently loaded ads: ").append("\n")
        val placements: List<Placement> = delegate.getPlacements()
        for (placement in placements) {
            var loadedAds = placement.loadedAdNames
            val aal: AdProvider? = placement.getLoader()
            // For example, a placement with ads "A" and a loader that is still loading yields
            // "name: A, Loading new ad."
            if (aal != null && aal.isLoading) {
                loadedAds += ", Loading new ad."
            }
            sb.append(placement.realName).append(": ").append(loadedAds).append("\n")
            // Only fullscreen, native and rewarded-video placements get a "Last shown" line, which
            // reads "None" when no ad has been shown yet.
            val isFullScreen: Boolean = (placement.getSize() === PlacementSize.Fullscreen
                    || placement.getSize() === PlacementSize.Native
                    || placement.getSize() === PlacementSize.RewardedVideo)
            if (isFullScreen) {
                val lastShown = placement.lastShownAdName ?: "None"
                sb.append("\t\t Last shown: ").append(lastShown).append("\n")
            }
            if (placement.getSize() === PlacementSize.Native) {
                // The cast depends on every placement of size Native being a NativePlacement, and
                // it throws a ClassCastException otherwise.
                val nativePlacement: NativePlacement = placement as NativePlacement
                val attachedPlacements: MutableList<NativePlacement.NativePlacementId> = nativePlacement.getAdsAttachedToLayout()
                if (!attachedPlacements.isEmpty()) {
                    sb.append("\t\t Attached to layout: ").append(attachedPlacements.joinToString { it.toString() }).append("\n")
                }
            }
        }
        // Each network section is appended only when its list is non-empty, and it has one network
        // per line.
        if (!SupportedNetworks.getDisabledNetworks().isEmpty()) {
            sb.append("\n").append("Networks disabled from code:").append("\n")
            for (n in SupportedNetworks.getDisabledNetworks()) {
                sb.append(n.toString()).append("\n")
            }
        }
        if (!SupportedNetworks.getNetworksWithRemovedSdks().isEmpty()) {
            sb.append("\n").append("Networks with removed SDKs:").append("\n")
            for (n in SupportedNetworks.getNetworksWithRemovedSdks()) {
                sb.append(n.toString()).append("\n")
            }
        }
        if (!SupportedNetworks.getUnsupportedNetworks().isEmpty()) {
            sb.append("\n").append("Networks not supported on this device:").append("\n")
            for (n in SupportedNetworks.getUnsupportedNetworks()) {
                sb.append(n.toString()).append("\n")
            }
        }
        // The device type is the last line and has no trailing newline.
        sb.append("\n").append("Device type: ").append(AdRequestParams.getModel())
        return sb.toString()
    }

    companion object {
        // Accelerometers with a smaller maximum range are not used for shake detection
        private const val MIN_ACCELEROMETER_RANGE = 19
    }

}
