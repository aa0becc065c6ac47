package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for the push service's payload: the data that the sender attached.
 */
public class OSNotificationPayload {
    public JSONObject additionalData;
}
