package com.onesignal;

/**
 * Stand-in for the push service's notification.
 */
public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
