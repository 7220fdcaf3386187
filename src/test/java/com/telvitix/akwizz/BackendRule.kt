package com.telvitix.akwizz

import android.app.Application
import backend.Backend
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.telvitix.akwizz.config.EventReportingService
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.storage.KwzDatabase
import com.telvitix.akwizz.data.storage.Storage
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import java.net.URLDecoder
import java.util.Base64

/**
 * The backend stand-in on the port the app's settings name (8089, HTTPS on 9089; other free ones if one is taken,
 * and then only RestAPI follows it; the same port for all tests of the JVM), a fresh local database, and
 * RestAPI pointed at the stand-in.
 * With [synchronous], the use cases' main-thread and io work runs at once on the calling thread (for
 * tests of use cases without screens).
 */
class BackendRule(private val synchronous: Boolean = true) : ExternalResource() {
    val app: Application get() = RuntimeEnvironment.getApplication()
    lateinit var backend: Backend
    private var started = 0L

    override fun before() {
        // a new app under test is a new process: no ad layer created yet, no reporting to Mixpanel begun
        de.zalvatra.ads.AdsManager.created = false
        EventReportingService.instance = EventReportingService()
        started = System.currentTimeMillis()
        if (synchronous) {
            RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
            RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        }
        backend = try {
            Backend.start(port)
        } catch (e: java.io.IOException) {
            Backend.start(0)
        }
        // objects of the app that live as long as the JVM keep the first address they were given
        port = backend.port()
        KwzDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        Storage.initWithContext(app)
        RestAPI.registerWithEndpoint(app, backend.url())
    }

    /**
     * The properties of the first event [name] that this test's app has sent to Mixpanel (the stand-in) and that
     * [matches], or null if none comes within 5 seconds (the apps of earlier tests of the JVM may still send theirs).
     */
    fun mixpanelEvent(name: String, matches: (JSONObject) -> Boolean): JSONObject? {
        MixpanelAPI.getInstance(app, app.getString(R.string.mixpanelToken), true).run {
            setServerURL(backend.url() + "mixpanel")
            flush()
        }
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            val event = backend.received().filter { it.startsWith("POST /mixpanel/track") }
                .map { Base64.getDecoder().decode(URLDecoder.decode(it.substringAfter("data=").substringBefore("&"), "UTF-8")) }
                .flatMap { JSONArray(String(it)).let { a -> List(a.length()) { i -> a.getJSONObject(i) } } }
                .filter { it.getString("event") == name }.map { it.getJSONObject("properties") }
                .firstOrNull { it.getLong("time") >= started && matches(it) }
            if (event != null || System.currentTimeMillis() > deadline) return event
            Thread.sleep(50)
        }
    }

    private companion object {
        /** The stand-in's port for every test of this JVM: 8089, or the free one the first test found. */
        var port = 8089
    }

    override fun after() {
        backend.stop()
        KwzDatabase.instance.close()
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }
}
