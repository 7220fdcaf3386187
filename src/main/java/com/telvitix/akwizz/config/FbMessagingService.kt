/*
 * Receives Firebase Cloud Messaging pushes and turns those that carry an "mp_cta" link into a
 * system notification that opens the link when tapped. onMessageReceived hands every message to
 * sendNotification. That method drops messages that have an "mp_message" key or lack "mp_cta".
 * Otherwise it wraps a browsable VIEW intent in an immutable PendingIntent, makes sure the channel
 * exists on Oreo and later, and posts the notification under a fixed id. The other callbacks only
 * log under the "testfb" tag.
 */
package com.telvitix.akwizz.config

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telvitix.akwizz.R

class FbMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Every incoming message, whether it carries data or notification content, goes through
        // the filtering in sendNotification.
        sendNotification(message)
    }

    private fun getNotificationIcon(): Int {
        return R.drawable.ic_pns
    }

    private fun sendNotification(data: RemoteMessage) {

        // messages carrying an "mp_message" payload are not shown here.
        if (data.data.keys.contains("mp_message")) {
            return
        }

        // The link target comes from the data payload; with no "mp_cta" value there is nothing to
        // open, so no notification is posted.
        val url = data.data["mp_cta"]
        if (url == null) {
            return
        }

        // Uri.parse does not validate the string; a handler for the link is only looked up when
        // the user taps the notification.
        val action = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        action.addCategory(Intent.CATEGORY_BROWSABLE)

        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntentWithParentStack(action)
        // Request code 0 is reused for every message, and FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        val uriPend = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)

        // Default channel
        val channelId = getString(R.string.default_notification_channel_id)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(data.notification?.title)
                .setContentText(data.notification?.body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(uriPend)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createNotificationChannel does nothing when the channel id already exists, so
            // calling it on every message keeps the first settings.
            val notificationChannel = NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // The id is fixed at 0, so each new notification replaces the one shown before it.
        notificationManager.notify(0, notificationBuilder.build())
    }

    @Deprecated("Deprecated in Java")
    override fun onMessageSent(message: String) {
        super.onMessageSent(message)
        Log.d("testfb", "onMessageSent")
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Log.d("testfb", "onDeletedMessages")
    }

    @Deprecated("Deprecated in Java")
    override fun onSendError(p0: String, p1: java.lang.Exception) {
        super.onSendError(p0, p1)
        Log.d("testfb", "onSendError " + p0 + ", " + p1.message);
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("testfb", "onNewToken")
    }
}
