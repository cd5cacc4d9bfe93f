// Stand-in for the Getui push SDK's notification message (com.igexin, not served).
package com.igexin.sdk.message;

public class GTNotificationMessage {
    public final String title;

    public GTNotificationMessage(String title) {
        this.title = title;
    }
}
