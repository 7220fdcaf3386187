/*
 * Declares the reporting operations that turn ad, user, device, app and event data into analytics
 * events. In ReportingDelegate, onAdOpen saves a pending ad-opportunity body when an ad is
 * displayed and onAdClosed clears it. onAppStart reports any body left over and fills
 * bannedProviders from it. The report methods each post a single event, and the ones marked with
 * JSONException can throw while building their JSON.
 */
package net.pubnative.hybidx.reporting

import net.pubnative.adsbase.AdOpportunity
import net.pubnative.adsbase.AppData
import net.pubnative.adsbase.DeviceData
import net.pubnative.adsbase.EventData
import net.pubnative.adsbase.UserData
import net.pubnative.hybidx.Statistics
import net.pubnative.hybidx.show.AdParams

import org.json.JSONException

internal interface IReportingDelegate {
    val bannedProviders: List<RtaObjectCompareData>
    fun onAppStart()

    @Throws(JSONException::class)
    fun onAdOpen(
        adOpportunity: AdOpportunity,
        adParams: AdParams,
        userData: UserData,
        deviceData: DeviceData,
        appData: AppData,
        eventData: EventData,
        ctrInfo: Statistics
    )

    fun onAdClosed()

    @Throws(JSONException::class)
    fun reportAdOp(
        adOpportunity: AdOpportunity,
        adParams: AdParams,
        userData: UserData,
        deviceData: DeviceData,
        appData: AppData,
        eventData: EventData,
        ctrInfo: Statistics
    )

    @Throws(JSONException::class)
    fun reportAppOpen(
        userData: UserData,
        deviceData: DeviceData,
        appData: AppData,
        eventData: EventData
    )

    fun reportAdRequest(
        requestResult: Boolean,
        adOpportunity: AdOpportunity,
        userData: UserData,
        deviceData: DeviceData,
        appData: AppData,
        eventData: EventData,
        ctrInfo: Statistics
    )
}
