/*
 * Lists the supported ad providers, each paired with the lowercase string used in configuration
 * JSON. HyBidXObjectDto.fromJson accepts a provider value only when it exactly equals one of these
 * strings, so adding a constant here makes a new value parseable.
 */
package net.pubnative.hybidx.config

enum class Provider(val stringVal: String) {
    ADCOLONY("adcolony"),
    ADDAPPTR("addapptr"),
    ADDAPPTR_RV("addapptr_rv"),
    ADMOB("admob"),
    ADMOB_RV("admob_rv"),
    APPLOVIN("applovin"),
    APPLOVIN_RV("applovin_rv"),
    APPLOVIN_BANNER("applovin_banner"),
    APPODEAL("appodeal"),
    FAIRBID("fairbid"),
    FAIRBID_RV("fairbid_rv"),
    FAN("fan"),
    FAN_RV("fan_rv"),
    FEEDAD("feedad"),
    HTML_VAST("vast_ima_html5"),
    IRONSOURCE("ironsource"),
    IRONSOURCE_RV("ironsource_rv"),
    PUBNATIVE("pubnative"),
    SMAATO("smaato"),
    SMAATO_RV("smaato_rv"),
    PUBNATIVE_VAST_TAG("pubnative_vast_tag"),
    PUBNATIVE_REWARDED("pubnative_rewarded"),
    SPOTX("spotx"),
    INMOBI("inmobi"),
    UNITYADS("unity"),
    VAST("vast_ima"),
    FEEDAD_INTERSTITIAL("feedad_interstitial"),
    PUBNATIVE_VAST("pubnative_vast")
}
