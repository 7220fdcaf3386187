/*
 * Names the stages of an ad's lifecycle, pairing each constant with a readable text label in
 * value.
 */
package net.pubnative.adsbase

enum class AdAction(val value: String) {
    REQUEST("ad request"),
    RESTART("app restart"),
    READY("ad ready"),
    GENERAL_PASSBACK("ad passback"),
    SHOWING("ad started showing"),
    SHOWN("ad shown successfully"),
    CLICKED("ad clicked"),
    ERROR("ad error"),
    CANCELLED("ad cancelled")
}
