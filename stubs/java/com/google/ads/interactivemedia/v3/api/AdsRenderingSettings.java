/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry serves: only the members the project calls. */
package com.google.ads.interactivemedia.v3.api;

import java.util.Collections;
import java.util.Set;

public class AdsRenderingSettings {
    private Set<UiElement> uiElements = Collections.emptySet();
    private int loadVideoTimeout = 8000;
    private boolean disableUi;

    public Set<UiElement> getUiElements() {
        return uiElements;
    }

    public void setUiElements(Set<UiElement> uiElements) {
        this.uiElements = uiElements;
    }

    public int getLoadVideoTimeout() {
        return loadVideoTimeout;
    }

    public void setLoadVideoTimeout(int loadVideoTimeout) {
        this.loadVideoTimeout = loadVideoTimeout;
    }

    public void setDisableUi(boolean disableUi) {
        this.disableUi = disableUi;
    }
}
