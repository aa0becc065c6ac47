package com.onesignal;

/**
 * Stand-in for the push service's result of a notification being opened.
 */
public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();
}
