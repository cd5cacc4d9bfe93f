/*
 * Calls GAcceptService's callbacks directly, as the push SDK would, and checks what they cause.
 * These effects are the client ID entering the request parameters and surviving a restore,
 * transmit messages shown as notifications, a feedback entry ending in 90010 for each message, and
 * tracking of messages and clicks. Notifications are read from Robolectric's shadow of the
 * NotificationManager.
 */
package com.base.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.base.AppCore
import com.base.push.service.GAcceptService
import com.base.util.RequestHeaderBuilder
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push receiver as the push SDK calls it. */
@RunWith(RobolectricTestRunner::class)
class GAcceptServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = Robolectric.setupService(GAcceptService::class.java)
    /**
     * A getter, so each read fetches the current notification list.
     */
    private val notifications
        get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun clientIdKeptAndSentAcrossRestarts() {
        service.onReceiveClientId(app, "cid-1")
        // The new client ID and the push type must show up in the common request parameters at
        // once.
        assertEquals("cid-1", RequestHeaderBuilder.buildParams()["gt_cid"].asString)
        assertEquals(PushConfig.getPushType(), RequestHeaderBuilder.buildParams()["gt_type"].asInt)
        // Clearing the in-memory ID and then restoring it checks that the ID was also stored
        // persistently.
        AppCore.gtCid = ""
        PushConfig.restoreClientId()
        assertEquals("cid-1", AppCore.gtCid)
    }

    @Test
    fun transmitMessageShownAcknowledgedAndTracked() {
        val message = GTTransmitMessage("task-1", "msg-1", """{"title":"Hi","content":"Body"}""")
        service.onReceiveMessageData(app, message)
        val shown = notifications.single()
        assertEquals("Hi", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Body", shown.extras.getString(Notification.EXTRA_TEXT))
        // Tapping the notification must open the app's main entry, an ACTION_MAIN intent for this
        // package.
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(Intent.ACTION_MAIN, opens.action)
        assertEquals(app.packageName, opens.`package`)
        // Feedback is recorded as task ID, message ID and code joined by slashes.
        assertTrue(PushManager.getInstance().feedback.contains("task-1/msg-1/90010"))
        assertTrue(PushAutoTrackHelper.tracked.contains(message))
    }

    @Test
    fun unreadablePayloadDroppedButAcknowledged() {
        // A payload that is not JSON must show no notification yet still send the same feedback.
        service.onReceiveMessageData(app, GTTransmitMessage("task-2", "msg-2", "not json"))
        assertTrue(notifications.isEmpty())
        assertTrue(PushManager.getInstance().feedback.contains("task-2/msg-2/90010"))
    }

    @Test
    fun clickTracked() {
        // A click is tracked as the message object itself; no notification has to exist for it.
        val click = GTNotificationMessage("Hi")
        service.onNotificationMessageClicked(app, click)
        assertTrue(PushAutoTrackHelper.tracked.contains(click))
    }
}
