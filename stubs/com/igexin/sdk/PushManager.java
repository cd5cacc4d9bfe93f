// Stand-in for the Getui push SDK's manager (com.igexin, not served): keeps the feedback it was sent
// as "taskId/messageId/actionId".
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    public final List<String> feedback = new ArrayList<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return feedback.add(taskId + "/" + messageId + "/" + actionId);
    }
}
