/*
 * Holds AATKit state shared by both wrappers: the companion keeps the consent object and the
 * initiated flag that gates lifecycle forwarding. An instance serves as AATKit's delegate and
 * enables only OGURY among the listed networks.
 */
package net.pubnative.wrappers.addapptr

import android.app.Activity
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.ManagedConsent

class AatkitDelegate
    : AATKit.Delegate {
    companion object {
        /**
         * Must be assigned before showIfNeeded, editConsent or reload is called; reading an unset
         * lateinit var throws.
         */
        lateinit var consent: ManagedConsent
        var boostIsOnTheScreen: Boolean = false
        var initiated: Boolean = false

        fun showIfNeeded(activity: Activity) {
            consent.showIfNeeded(activity)
        }

        fun editConsent(activity: Activity) {
            consent.editConsent(activity)
        }

        fun reload(activity: Activity) {
            consent.reload(activity)
        }
    }

    fun setNetworksEnabled() {
        AATKit.setNetworkEnabled(AdNetwork.EMPTY, false)
        AATKit.setNetworkEnabled(AdNetwork.FACEBOOK, false)
        AATKit.setNetworkEnabled(AdNetwork.ADMOB, false)
        AATKit.setNetworkEnabled(AdNetwork.OGURY, true)
        AATKit.setNetworkEnabled(AdNetwork.APPLOVIN, false)
        AATKit.setNetworkEnabled(AdNetwork.SMAATO, false)
    }

    override fun aatkitObtainedAdRules(fromTheServer: Boolean) {

    }

    override fun aatkitUnknownBundleId() {

    }

}
