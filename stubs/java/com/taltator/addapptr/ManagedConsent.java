/* Stand-in for the AATKit SDK (package com.taltator.addapptr), which no registry serves: only the members the project calls. */
package com.taltator.addapptr;

import android.app.Activity;

/** The consent dialog: it needs the user's answer until one is given, which the delegate hears. */
public class ManagedConsent {
    public enum ManagedConsentState {
        UNKNOWN,
        WITHHELD,
        CUSTOM,
        OBTAINED
    }

    public interface ManagedConsentDelegate {
        void managedConsentNeedsUserInterface(ManagedConsent managedConsent);

        void managedConsentCMPFinished(ManagedConsentState state);

        void managedConsentCMPFailedToLoad(ManagedConsent managedConsent, String error);

        void managedConsentCMPFailedToShow(ManagedConsent managedConsent, String error);
    }

    private final ManagedConsentDelegate delegate;
    private ManagedConsentState state = ManagedConsentState.UNKNOWN;

    public ManagedConsent(ManagedConsentDelegate delegate) {
        this.delegate = delegate;
    }

    public void showIfNeeded(Activity activity) {
        if (state == ManagedConsentState.UNKNOWN) {
            delegate.managedConsentNeedsUserInterface(this);
        }
    }

    public void editConsent(Activity activity) {
        delegate.managedConsentNeedsUserInterface(this);
    }

    public void reload(Activity activity) {
        delegate.managedConsentCMPFinished(state);
    }
}
