// Stand-in for the Getui push SDK's pass-through message (com.igexin, not served).
package com.igexin.sdk.message;

/**
 * Its payload is a String; Getui's getPayload gives byte[].
 */
public class GTTransmitMessage {
    private final String taskId;
    private final String messageId;
    private final String payload;

    public GTTransmitMessage(String taskId, String messageId, String payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPayload() {
        return payload;
    }
}
