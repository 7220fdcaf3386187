/*
 * Immutable request to share text and a URL to Facebook, tagged with a numeric share id and a type
 * string.
 */
package de.zalvatra.app.signals;

public class ShareFacebookEvent {

    public final int fbShareId;
    public final String text;
    public final String url;
    public final String type;

    public ShareFacebookEvent(int fbShareId, String text, String url, String type) {
        this.fbShareId = fbShareId;
        this.text = text;
        this.url = url;
        this.type = type;
    }
}
