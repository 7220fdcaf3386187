/* Stand-in for the FeedAd SDK (package com.zalnenor.android), which no registry serves: only the members the project calls. */
package com.zalnenor.android;

import android.content.Context;
import android.view.View;

/** Makes the view that plays a loaded standalone ad; the playback listener hears it. */
public interface StandaloneAdViewFactory<T extends View> {
    T createStandaloneAdView(Context context, StandaloneAdPlaybackListener listener);
}
