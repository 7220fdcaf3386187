/*
 * Immutable signal naming a URL to show in a web view with top and bottom margins.
 */
package de.zalvatra.app.signals;

public class ShowWebViewMargins {
    public final String url;
    public final int topMargin;
    public final int bottomMargin;

    public ShowWebViewMargins(String url, int topMargin, int bottomMargin) {
        this.url = url;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
    }
}
