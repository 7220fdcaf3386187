package com.telvitix.akwizz.config

import android.os.Looper
import com.telvitix.akwizz.BackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @get:Rule
    val env = BackendRule(synchronous = false)

    @Test
    fun theDefaultsHoldUntilTheFetchedValuesReplaceThem() {
        // RemoteConfig fetches once per process, when it is first used; this runs that same fetch
        RemoteConfig::class.java.getDeclaredMethod("fetch").apply { isAccessible = true }.invoke(RemoteConfig)
        val deadline = System.currentTimeMillis() + 5000
        while (RemoteConfig.getCtrTarget() != 7.5 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // fetched from the backend stand-in (data.json "remoteConfig")
        assertEquals(7.5, RemoteConfig.getCtrTarget(), 0.0)
        assertEquals(120L, RemoteConfig.getJukeboxPayout())
        // not fetched: the value of res/xml/remote_config_defaults.xml
        assertEquals(5L, RemoteConfig.getEndcardCloseButtonDelay())
        assertEquals("rta-token", RemoteConfig.rtaApiToken)
    }
}
