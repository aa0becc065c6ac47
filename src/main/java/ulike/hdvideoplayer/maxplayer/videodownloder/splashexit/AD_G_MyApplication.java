/*
 * Sets up the app-wide base class, then configures OneSignal push notifications. When a user opens
 * a notification, its additional data is read for an "external_link" value. The app then either
 * views that link or relaunches its own launch activity. Notifications that arrive while the app
 * is in front are shown as notifications, and the device is unsubscribed when notifications are
 * disabled.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import ads.AdsApplication;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class AD_G_MyApplication extends AdsApplication {

    @Override
    public void onCreate() {
        super.onCreate();


        OneSignal.Builder builder = OneSignal.startInit(this);

        builder.setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {

            @Override
            public void notificationOpened(OSNotificationOpenResult result) {
                try {
                    // String.valueOf turns a null additionalData into the text "null", which
                    // JSONObject rejects. A missing "external_link" key makes getString throw.
                    // Both cases land in the outer catch.
                    JSONObject jsonObject1 = new JSONObject(String.valueOf(result.notification.payload.additionalData));
                    String msg = jsonObject1.getString("external_link");
                    Intent intent;
                    if (msg == null || msg.equals("")) {

                        // getString never returns null, so this branch is reached only for an
                        // empty link, and it reopens the app itself.
                        intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    } else {
                        Uri uri = Uri.parse(msg);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Starting an activity from the Application context, outside any activity,
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e ) {
                        Toast.makeText(AD_G_MyApplication.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // notification data without a usable link is ignored
                }
            }
        });
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        // init() applies the options set on the builder above, so it has to come after them.
        builder.init();
    }
}
