/*
 * Delivers messages straight to FbMessagingService, each as a Robolectric-built service started
 * with an ACTION_MESSAGING_EVENT intent whose extras form the message. It then reads what was
 * posted through the shadow NotificationManager. The tests show that mp_cta alone yields one
 * notification that views its link, while a missing mp_cta or an added mp_message yields none.
 */
package com.telvitix.akwizz.config

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FbMessagingServiceTest {
    /**
     * Read after delivery, since it records every notification posted in this test.
     */
    private val notifications = shadowOf(
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    )

    private fun deliver(vararg extras: Pair<String, String>) {
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        // create then startCommand runs the service with the intent, as the system would.
        Robolectric.buildService(FbMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun messageWithCtaShowsANotificationThatOpensTheLink() {
        deliver("mp_cta" to "zalvatra://campaign?id=1001", "gcm.notification.title" to "Neue Smiles",
            "gcm.notification.body" to "Schau vorbei")

        val shown = notifications.allNotifications.single()
        assertEquals("Neue Smiles", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Schau vorbei", shown.extras.getString(Notification.EXTRA_TEXT))
        // The last intent the content PendingIntent was sent with.
        val opened = shadowOf(shown.contentIntent).savedIntents.last()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("zalvatra://campaign?id=1001", opened.dataString)
    }

    @Test
    fun messagesWithoutCtaOrWithAnInAppMessageShowNothing() {
        deliver("gcm.notification.title" to "ohne Link")
        deliver("mp_cta" to "zalvatra://campaign?id=1001", "mp_message" to "in der App")

        // Both messages are checked in one test, so the empty list covers both cases.
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
