/*
 * Posts a notification whose tap starts the given intent, and a null intent posts nothing. A
 * counter shared by all calls in the process keeps each post's id and request code apart.
 */
package com.base.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.base.channel.ChannelSettings

/**
 * Shows a notification (channel "1000") that starts the intent when tapped, instead of starting it now.
 */
object SystemMessageNotifier {
    private const val CHANNEL_ID = "1000"
    /**
     * Each post uses this as both the PendingIntent request code and the notification id, so later
     * posts do not replace earlier ones.
     */
    private var nextId = 1

    fun showNotificationWithoutTask(
        context: Context,
        intent: Intent?,
        title: String = context.applicationInfo.loadLabel(context.packageManager).toString(),
        content: String = ""
    ) {
        if (intent == null) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created once and named after the first caller's title; later titles do
        // not rename it. Below API 26 there are no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT))
        }
        // A notification starts the activity outside any task, so NEW_TASK is needed; the caller's
        // intent object is changed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Immutable keeps whoever fires the intent from filling it in; the flag exists only from
        // API 23.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(ChannelSettings.launcherIcon)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, nextId, intent, flags))
            .build()
        // The post-increment makes the first id 1 and the next 2.
        NotificationManagerCompat.from(context).notify(nextId++, notification)
    }
}
