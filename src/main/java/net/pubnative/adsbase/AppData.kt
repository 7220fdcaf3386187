/*
 * Holds app and publisher details; fillRequestMacros reads bundleId from it.
 */
package net.pubnative.adsbase

class AppData(val version: String, val buildNumber: Int, val bundleId: String, val publisherId: String, val publisherName: String, val appName: String, val appShortName: String, val storeUrl: String)
