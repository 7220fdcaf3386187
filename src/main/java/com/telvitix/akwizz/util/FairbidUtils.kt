/*
 * Compile-time identifiers for the interstitial, rewarded and banner ad placements and their
 * zones, plus the app ID used for the ad setup.
 */
package com.telvitix.akwizz.util

const val FAIRBID_APP_ID              = "YOUR_FAIRBID_APP_ID"
const val INTERSTITIAL_PLACEMENT_NAME = "ZALVATRAInterstitial"
const val INTERSTITIAL_PLACEMENT_ID   = "750537"
const val INTERSTITIAL_ZONE_ID        = "31"
const val REWARDED_PLACEMENT_NAME     = "ZALVATRARewarded"
const val REWARDED_PLACEMENT_ID       = "750574"
const val REWARDED_ZONE_ID            = "32"
const val BANNER_PLACEMENT_NAME       = "ZALVATRABanner"
const val BANNER_PLACEMENT_ID         = "750530"
