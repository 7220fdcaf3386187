/*
 * Declares how app data is read from a Context; create() always returns a new AppDataProvider.
 */
package net.pubnative.hybidx.dataproviders

import android.content.Context

import net.pubnative.adsbase.AppData

internal interface IAppDataProvider {
    fun getAppData(context: Context): AppData

    companion object {
        fun create(): IAppDataProvider {
            return AppDataProvider()
        }
    }
}
