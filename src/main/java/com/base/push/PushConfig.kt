package com.base.push

import android.content.Context
import android.content.Intent
import com.base.AppCore
import com.base.util.MmkvStore
import com.base.util.SystemMessageNotifier
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppLogger

/**
 * Push settings: the push client id and type (kept in AppCore and the store) and the pushed
 * messages, shown as notifications that open the app.
 */
object PushConfig {
    const val PUSH_TYPE_GETUI = 1
    private const val KEY_CLIENT_ID = "gt_cid"
    private const val KEY_PUSH_TYPE = "gt_type"

    fun getPushType(): Int = PUSH_TYPE_GETUI

    fun saveClientId(type: Int, clientId: String) {
        AppCore.gtType = type
        AppCore.gtCid = clientId
        MmkvStore.putInt(KEY_PUSH_TYPE, type)
        MmkvStore.putString(KEY_CLIENT_ID, clientId)
    }

    /** Takes back the client id and type kept by an earlier run. */
    fun restoreClientId() {
        AppCore.gtType = MmkvStore.getInt(KEY_PUSH_TYPE)
        AppCore.gtCid = MmkvStore.getString(KEY_CLIENT_ID)
    }

    /** The payload is JSON with "title" and "content"; one it cannot read is logged and dropped. */
    fun handleTransmitMessage(context: Context, payload: String?, messageId: String?, taskId: String?) {
        val message = try {
            JSONObject(payload ?: "")
        } catch (e: JSONException) {
            AppLogger.info("push message $messageId (task $taskId) dropped: $payload")
            return
        }
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        SystemMessageNotifier.showNotificationWithoutTask(
            context, intent, message.optString("title"), message.optString("content")
        )
    }
}
