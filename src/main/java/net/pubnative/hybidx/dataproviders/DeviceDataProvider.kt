/*
 * Collects device facts for ad requests into one DeviceData. These are build constants, screen
 * metrics, carrier name, whether Google Play services is installed, the active network's kind, the
 * locale's country and the HTTP user agent. getDeviceData reads them fresh on each call and leans
 * on the two private helpers for the package check and the network kind.
 */
package net.pubnative.hybidx.dataproviders

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale

import net.pubnative.adsbase.DeviceData

/**
 * Describes the device from the system services. The advertising id is filled in later, when
 * HyBidXImpl.load reads it; location fields stay empty, since the kit asks for no location.
 */
internal class DeviceDataProvider : IDeviceDataProvider {
    override fun getDeviceData(context: Context): DeviceData {
        val metrics = context.resources.displayMetrics
        // The nullable cast lets a missing telephony service give an empty carrier name instead of
        // failing.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return DeviceData(
            adId = "",
            libraryVersion = "0.7.10",
            brand = Build.BRAND,
            manufacturer = Build.MANUFACTURER,
            carrier = telephony?.networkOperatorName ?: "",
            model = Build.MODEL,
            osVersionName = Build.VERSION.RELEASE,
            osVersionCode = Build.VERSION.SDK_INT,
            screenDpi = metrics.densityDpi,
            screenHeight = metrics.heightPixels,
            screenWidth = metrics.widthPixels,
            googlePlayServicesInstalled = isInstalled(context, "com.google.android.gms"),
            connectionType = connectionType(context),
            locationIpHash = "",
            locationCountry = Locale.getDefault().country,
            locationRegion = "",
            locationCity = "",
            locationLatitude = null,
            locationLongitude = null,
            userAgent = System.getProperty("http.agent") ?: ""
        )
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find; its result is not
     * needed, only whether it throws.
     */
    private fun isInstalled(context: Context, packageName: String): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    private fun connectionType(context: Context): String {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = connectivity?.getNetworkCapabilities(connectivity.activeNetwork) ?: return "none"
        // The first matching transport wins, so a network reporting both Wi-Fi and cellular counts
        // as "wifi".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }
}
