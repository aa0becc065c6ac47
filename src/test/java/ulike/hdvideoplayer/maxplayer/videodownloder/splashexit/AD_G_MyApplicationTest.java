/*
 * Checks what happens when a push notification is opened, using the OneSignal
 * handleNotificationOpen method to deliver JSON payloads to whatever opened-handler the app
 * registered through OneSignal's init. Each case reads the next started activity: a non-empty
 * external_link gives an ACTION_VIEW intent on that URL, an empty one relaunches
 * AD_G_FirstSplashActivity, and a payload without the key starts nothing. handleNotificationOpen
 * drops the open when no handler is registered, so every case needs the application to have run
 * init first.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity.AD_G_FirstSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AD_G_MyApplicationTest {

    @Test
    public void openedPushOpensItsLinkOrRelaunchesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OneSignal.handleNotificationOpen("{\"additionalData\": {\"external_link\": \"https://example.com/news\"}}");
        // getNextStartedActivity removes the intent it returns, so each later check sees only what
        // the following open started.
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/news", link.getDataString());

        // An empty string counts as no link here, so the app goes back to its first splash instead
        // of viewing a blank URL.
        OneSignal.handleNotificationOpen("{\"additionalData\": {\"external_link\": \"\"}}");
        assertEquals(AD_G_FirstSplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Without the key nothing opens.
        OneSignal.handleNotificationOpen("{\"additionalData\": {}}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
