/*
 * Receives push SDK callbacks through a GTIntentService subclass and routes them to PushConfig and
 * the analytics auto-track helper. A new client id is saved under the current push type. A
 * transmitted message is first reported for tracking. Its payload, message id and task id then go
 * to PushConfig.handleTransmitMessage, and only after that is feedback sent to the SDK with
 * actionId. Notification clicks are tracked and logged, while the other callbacks only log or do
 * nothing.
 */
package com.base.push.service

import android.content.Context
import com.base.push.PushConfig
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import unnamed.AppLogger

class GAcceptService : GTIntentService() {
    val actionId: Int = 90010
    val actionErrorId: Int = 90011

    override fun onReceiveServicePid(context: Context?, pid: Int) {
    }

    override fun onReceiveClientId(context: Context?, clientId: String?) {
        AppLogger.info("推送类型：${PushConfig.getPushType()}<>clientid = $clientId")
        // A null client id is saved as an empty string.
        PushConfig.saveClientId(PushConfig.getPushType(), clientId ?: "")
    }

    override fun onReceiveMessageData(context: Context, gtTransmitMessage: GTTransmitMessage) {
        PushAutoTrackHelper.onGeTuiReceiveMessageData(gtTransmitMessage)
        val payload = gtTransmitMessage.payload
        val messageId = gtTransmitMessage.messageId
        val taskId = gtTransmitMessage.taskId
        PushConfig.handleTransmitMessage(context, payload, messageId, taskId)
        // Runs after handling, so an exception from handleTransmitMessage skips the feedback.
        PushManager.getInstance().sendFeedbackMessage(context, gtTransmitMessage.taskId, gtTransmitMessage.messageId, actionId)
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        AppLogger.info("onReceiveOnlineState--$online")
    }

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        AppLogger.info("onReceiveCommandResult")
    }

    override fun onNotificationMessageArrived(
        context: Context?,
        msg: GTNotificationMessage?
    ) {
        AppLogger.info("onNotificationMessageArrived")
    }

    override fun onNotificationMessageClicked(
        context: Context?,
        msg: GTNotificationMessage?
    ) {
        PushAutoTrackHelper.onGeTuiNotificationClicked(msg)
        AppLogger.info("onNotificationMessageClicked")
    }
}
