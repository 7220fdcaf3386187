package net.pubnative.hybidx.thirdparty

import android.app.Activity
import net.pubnative.hybidx.config.IConfigDelegate

/**
 * Starts the ad SDKs whose wrappers get no key of their own: their keys come from the config's
 * api_keys, so this runs after each config fetch, before the wrappers are created.
 */
internal interface IThirdPartyDelegate {
    fun initWithApiKeys(activity: Activity, configDelegate: IConfigDelegate)
}
