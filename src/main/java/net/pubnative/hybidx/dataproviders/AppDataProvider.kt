package net.pubnative.hybidx.dataproviders

import android.content.Context
import android.os.Build

import net.pubnative.adsbase.AppData

/**
 * Reads the host app's identity from its package. The app declares no publisher, so publisherId
 * and publisherName stay empty.
 */
internal class AppDataProvider : IAppDataProvider {
    override fun getAppData(context: Context): AppData {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val buildNumber = if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode.toInt() else packageInfo.versionCode
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        return AppData(
            packageInfo.versionName ?: "",
            buildNumber,
            context.packageName,
            "",
            "",
            appName,
            appName,
            "market://details?id=" + context.packageName
        )
    }
}
