/* Stand-in for the FeedAd SDK (package com.zalnenor.android), which no registry serves: only the members the project calls. */
package com.zalnenor.android;

import android.view.View;

public interface StandaloneAdRequestListener {
    <T extends View & AdViewConfig> void onAdLoaded(StandaloneAdViewFactory<T> viewFactory);

    void onError(FeedAdError error);
}
