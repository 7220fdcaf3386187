/*
 * Stand-in for the Zendesk support SDK (com.zendesk is not served): after init it gives the
 * provider of the help centre.
 */
package zendesk.support;

import java.util.Locale;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private SupportProvider provider;
    private Locale helpCenterLocale;

    public synchronized void init(Zendesk zendesk) {
        if (provider == null) {
            provider = new SupportProvider(zendesk);
        }
    }

    /** Null until init. */
    public synchronized SupportProvider provider() {
        return provider;
    }

    public synchronized void setHelpCenterLocaleOverride(Locale locale) {
        helpCenterLocale = locale;
    }
}
