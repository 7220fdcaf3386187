/* Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves: only the members the project calls. */
package net.pubnative.lite.sdk.topics;

public class Topic {
    private final int id;

    public Topic(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
