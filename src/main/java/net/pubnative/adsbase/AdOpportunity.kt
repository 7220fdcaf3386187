/*
 * Models one ad opportunity by combining its fixed identity and pricing with mutable tracking
 * fields that callers update as the ad moves through AdAction stages.
 */
package net.pubnative.adsbase

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the vars,
 * so changing a field like eCPM changes equality.
 */
data class AdOpportunity(
    val provider: String,
    val placement: String,
    val name: String,
    var eCPM: Float,
    val rcpm: Float,
    val cap: Int = -1,
    val isMaximized: Boolean = false,
    val playerUrl: String = "",
    val audience: String = "",
    /////////////////////////////////////////////////
    // Mutable properties
    /////////////////////////////////////////////////
    var adAction: AdAction = AdAction.REQUEST,
    var didClick: Int = 0,
    var videoStart: Int = -1,
    var videoFinish: Int = -1,
    var videoDismiss: Int = -1,
    var videoPercentage: Int = -1,
    var videoImpression: Int = 0,
    var reason: String = "",
    var hasAd: Boolean = false,
    var hasEndcard: Boolean = false,
    var endcardCloseButtonDelay: Int = 0,
    var adsShownCount: Int = 0,
    var passbackWaitingTime: Int = 10,
    var internalLibVersion: String = "unknown",
    var adsbaseVersion: String = "unknown",
    var configVersion: String = "v1",
    var hybidVersion: String = "",
    var smaatoVersion: String = "",
    var applovinVersion: String = "",
    var dspName: String = "",
    var cohortIds: List<Int> = listOf(),
    var cohortNames: List<String> = listOf()
) {
    /**
     * Uses the enum's name, not its value label, so name "b", READY, provider "p", placement "x",
     * eCPM 1.5 and empty dspName give "b/READY/p/x/1.5/".
     */
    override fun toString(): String {
        return "$name/$adAction/$provider/$placement/$eCPM/$dspName"
    }
}
