/*
 * Builds an EventData for a placement from the stored API token, two fixed version strings, a
 * fresh random UUID and the current time formatted in the CET zone.
 */
package net.pubnative.hybidx.dataproviders

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import net.pubnative.adsbase.EventData

internal class EventDataProvider(val apiToken: String) : IEventDataProvider {
    override fun generate(placement: String): EventData {
        val token = apiToken
        val date = getCurrentDateISO()
        val uuid = UUID.randomUUID().toString()
        return EventData(token, placement, "0.7.10", "v1", uuid, date)
    }

    private fun getCurrentDateISO(): String {
        val date = Date(System.currentTimeMillis())
        // The trailing Z prints the numeric zone offset, such as +0100, so the timestamp states
        // its own zone.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("CET")
        return formatter.format(date)
    }
}
