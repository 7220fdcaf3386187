/* Stand-in for the FeedAd SDK (package com.zalnenor.android), which no registry serves: only the members the project calls. */
package com.zalnenor.android;

/** Marks a view that plays a FeedAd placement. */
public interface AdViewConfig {
}
