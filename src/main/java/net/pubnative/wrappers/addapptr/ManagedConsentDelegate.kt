/*
 * Implements every ManagedConsent delegate callback with an empty body, so requests for a consent
 * interface, a finished CMP state, and CMP load or show failures are all accepted and ignored.
 */
package net.pubnative.wrappers.addapptr

import com.taltator.addapptr.ManagedConsent

class ManagedConsentDelegate : ManagedConsent.ManagedConsentDelegate {
    override fun managedConsentNeedsUserInterface(managedConsent: ManagedConsent?) {
    }

    override fun managedConsentCMPFinished(state: ManagedConsent.ManagedConsentState?) {
    }

    override fun managedConsentCMPFailedToLoad(managedConsent: ManagedConsent?, error: String?) {
        // something went wrong
    }

    override fun managedConsentCMPFailedToShow(managedConsent: ManagedConsent?, error: String?) {
        // something went wrong
    }

}
