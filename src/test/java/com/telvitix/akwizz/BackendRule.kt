package com.telvitix.akwizz

import android.app.Application
import backend.Backend
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.storage.KwzDatabase
import com.telvitix.akwizz.data.storage.Storage
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/**
 * The backend stand-in on a free port, a fresh local database, and RestAPI pointed at the stand-in.
 * The use cases' main-thread and io work runs at once on the calling thread.
 */
class BackendRule : ExternalResource() {
    val app: Application get() = RuntimeEnvironment.getApplication()
    lateinit var backend: Backend

    override fun before() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        backend = Backend.start(0)
        KwzDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        Storage.initWithContext(app)
        RestAPI.registerWithEndpoint(app, backend.url())
    }

    override fun after() {
        backend.stop()
        KwzDatabase.instance.close()
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
    }
}
