/*
 * Stand-in for the Zendesk support SDK's provider set (com.zendesk is not served).
 */
package zendesk.support;

import zendesk.core.Zendesk;

public class SupportProvider {
    private final HelpCenterProvider helpCenterProvider;

    SupportProvider(Zendesk zendesk) {
        helpCenterProvider = new HelpCenterProvider(zendesk);
    }

    public HelpCenterProvider helpCenterProvider() {
        return helpCenterProvider;
    }
}
