package net.pubnative.hybidx.thirdparty

import android.app.Activity
import android.app.Application
import com.facebook.ads.AudienceNetworkAds
import com.fyber.FairBid
import com.ironsource.mediationsdk.IronSource
import net.pubnative.hybidx.config.IConfigDelegate
import net.pubnative.hybidx.config.Provider

internal class ThirdPartyDelegate : IThirdPartyDelegate {

    /**
     * Audience Network needs no key, so it can be started from the Application alone.
     */
    fun init(app: Application) {
        AudienceNetworkAds.initialize(app)
    }

    /**
     * The ironSource and FairBid wrappers are built without a key; their SDKs are started here
     * with the key the config names for them. A provider without a key is left alone.
     */
    override fun initWithApiKeys(activity: Activity, configDelegate: IConfigDelegate) {
        if (configDelegate.isThereKeyForProvider(Provider.IRONSOURCE)) {
            IronSource.init(activity, configDelegate.getApiKeyForProvider(Provider.IRONSOURCE))
        }
        if (configDelegate.isThereKeyForProvider(Provider.FAIRBID)) {
            FairBid.start(configDelegate.getApiKeyForProvider(Provider.FAIRBID), activity)
        }
    }
}
