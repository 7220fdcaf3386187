/*
 * Declares how device data is read from a Context; create() always returns a new
 * DeviceDataProvider.
 */
package net.pubnative.hybidx.dataproviders

import android.content.Context

import net.pubnative.adsbase.DeviceData

internal interface IDeviceDataProvider {
    fun getDeviceData(context: Context): DeviceData

    companion object {
        fun create(): IDeviceDataProvider {
            return DeviceDataProvider()
        }
    }
}
