/*
 * Pairs an IMA AdsManager with a ViewGroup; both fields are mutable and nullable.
 */
package net.pubnative.hybidx.wrappers.vastima

import android.view.ViewGroup
import com.google.ads.interactivemedia.v3.api.AdsManager

data class ImaContent(
    var adsManager: AdsManager? = null,
    var uiContainer: ViewGroup? = null
)
