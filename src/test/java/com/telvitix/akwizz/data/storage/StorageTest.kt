/*
 * Checks that the user, rewards, goal reward and insights written through Storage are read back
 * from a freshly opened database. The singleton is reset by reflection before each init. Each
 * instance is closed before a new one is opened, so the reads after reopening come from the stored
 * file rather than from the earlier object.
 */
package com.telvitix.akwizz.data.storage

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.telvitix.akwizz.data.model.Reward
import com.telvitix.akwizz.data.model.User
import com.telvitix.akwizz.data.model.UserInsight
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun open() {
        reopen()
    }

    @After
    fun close() {
        KwzDatabase.instance.close()
    }

    /** Drops the singleton so that the next init opens internal_storage.db afresh. */
    private fun reopen() {
        KwzDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        Storage.initWithContext(context)
    }

    @Test
    fun userRewardAndInsightSurviveReopening() {
        val user = User(7, "Ada", "L", "ada", "ada@example.org", 120, 30, 5, 3, 2, 1, "hash7",
            null, null, null, "female", "1990-01-02")
        val reward = Reward(500, null, "a voucher", "prod", "r1", null, null, true, false, 1, "Voucher", 4.5, 1, 0, "c1", "Shop")
        Storage.cacheUser(user)
        Storage.cacheRewards(listOf(reward))
        Storage.cacheGoalReward(reward)
        Storage.saveInsight(UserInsight(7, "interest", "sports"))

        // Closed here because reopen only drops the reference; otherwise the old instance would
        // stay open alongside the new one.
        KwzDatabase.instance.close()
        reopen()

        assertEquals(user, Storage.getCachedUser())
        assertEquals(listOf(reward), Storage.getRewards().blockingGet())
        assertEquals(listOf(reward), Storage.getGoalReward().blockingGet())
        assertEquals(listOf(UserInsight(7, "interest", "sports")), Storage.getInsights())
        // 150 is 120 plus 30, the two values that follow the email in the User above.
        assertEquals(150L, Storage.getCachedUser()!!.pointsWithPendingPoints)
    }
}
