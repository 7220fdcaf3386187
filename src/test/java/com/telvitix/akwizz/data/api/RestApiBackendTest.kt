/*
 * Runs the REST user API against a backend started afresh for each test. A device is registered,
 * then an insight is posted and read back. Setup resets the database singleton before Storage is
 * initialised, and teardown stops the backend and closes that database instance.
 */
package com.telvitix.akwizz.data.api

import android.content.Context
import backend.Backend
import com.telvitix.akwizz.data.model.InsightsBody
import com.telvitix.akwizz.data.model.UserInsight
import com.telvitix.akwizz.data.model.UserRegisterBody
import com.telvitix.akwizz.data.storage.KwzDatabase
import com.telvitix.akwizz.data.storage.Storage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class RestApiBackendTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start(0)
        // Clearing the singleton by reflection makes Storage.initWithContext open a new instance
        // instead of reusing the one closed in the previous test's teardown.
        KwzDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        Storage.initWithContext(app)
        RestAPI.registerWithEndpoint(app, backend.url())
    }

    @After
    fun stop() {
        backend.stop()
        KwzDatabase.instance.close()
    }

    @Test
    fun registeredDeviceReadsBackTheInsightItPosted() {
        val udid = UUID.randomUUID().toString()
        val registered = RestAPI.userApi.register(UserRegisterBody(udid, "ad-1", "agent", "262", "01")).blockingGet()
        assertTrue(registered.isSuccessful)
        // The insight calls below act for this udid, so it is set only after registration has
        // succeeded.
        RestAPI.setUdid(udid)

        val userId = registered.body()!!.id
        val posted = RestAPI.userApi.postInsight(arrayOf(InsightsBody("interest", "sports"))).blockingGet()
        assertEquals(listOf(UserInsight(userId, "interest", "sports")), posted.body())
        // Unlike register and postInsight, getInsight yields the insight itself rather than a
        // response to unwrap.
        assertEquals(UserInsight(userId, "interest", "sports"), RestAPI.userApi.getInsight("interest").blockingGet())
    }
}
