package com.onesignal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the push service, which cannot run here. init() keeps the app's opened-handler;
 * handleNotificationOpen delivers a notification open to it, as the service does when the user
 * taps a notification. The payload is JSON: {"additionalData": {...}}.
 */
public class OneSignal {
    public static NotificationOpenedHandler openedHandler;

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {
        public NotificationOpenedHandler openedHandler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.openedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            OneSignal.openedHandler = this.openedHandler;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void handleNotificationOpen(String payload) throws JSONException {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification.payload.additionalData = new JSONObject(payload).optJSONObject("additionalData");
        if (openedHandler != null) {
            openedHandler.notificationOpened(result);
        }
    }
}
