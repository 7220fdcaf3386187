/* Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves: only the members the project calls. */
package net.pubnative.lite.sdk.topics;

import java.util.ArrayList;
import java.util.List;

/** The device's ad topics; the stand-in device offers none until some are added. */
public class TopicManager {
    private final List<Topic> topics = new ArrayList<>();

    public synchronized Topic[] getTopics() {
        return topics.toArray(new Topic[0]);
    }

    public synchronized void addTopic(Topic topic) {
        topics.add(topic);
    }
}
