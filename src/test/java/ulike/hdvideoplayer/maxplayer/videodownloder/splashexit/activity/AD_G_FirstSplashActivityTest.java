/*
 * Runs the first splash with different splash data and checks which way it goes. It can move on to
 * the second splash and then the home, show an update dialog, show an install dialog for a
 * redirect, or stay put with a toast when internet is needed but absent. Each test writes the data
 * before launching, because the splash reads it while being set up. clickDialogButton tells the
 * two dialogs apart by their title, then presses their shared update button.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestPhone;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;

@RunWith(RobolectricTestRunner.class)
public class AD_G_FirstSplashActivityTest {
    /**
     * Two apps, so the second splash's list is expected to hold 2 rows.
     */
    public static final String APPS = "\"apps\": [{\"name\": \"Maps\", \"package\": \"com.example.maps\"}, {\"name\": \"Notes\", \"package\": \"com.example.notes\"}]";

    /**
     * setup runs create, start and resume, so the splash has loaded its data and chosen its path
     * by the time this returns.
     */
    private static AD_G_FirstSplashActivity launch() {
        return Robolectric.buildActivity(AD_G_FirstSplashActivity.class).setup().get();
    }

    /**
     * Both dialogs use the same update button. The title check is what proves which one appeared
     * before the button is clicked.
     */
    private static Intent clickDialogButton(AD_G_FirstSplashActivity splash, String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        dialog.findViewById(R.id.update).performClick();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened;
    }

    @Test
    public void firstSplashToSecondSplashToHome() throws Exception {
        TestPhone.writeSplashData("{" + APPS + "}");
        AD_G_SecondSplashActivity second = TestPhone.follow(launch(), AD_G_SecondSplashActivity.class);
        assertEquals(2, second.appList.getAdapter().getItemCount());
        second.findViewById(R.id.btn_start).performClick();
        assertEquals(AD_G_ThirdSplashActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOlderVersionIsAskedToUpdate() throws Exception {
        // The splash data loader answers an update only when the version code passed in is below
        // the one named, here 2. This test therefore expects the app to pass a code of 1 or lower.
        TestPhone.writeSplashData("{\"update\": {\"version_code\": 2, \"link\": \"https://example.com/update\"}}");
        AD_G_FirstSplashActivity splash = launch();
        assertEquals("https://example.com/update", clickDialogButton(splash, "Update our new app now and enjoy").getDataString());
    }

    @Test
    public void aRedirectAsksToInstallTheNewApp() throws Exception {
        TestPhone.writeSplashData("{\"redirect\": {\"version_code\": 2, \"package\": \"com.example.newplayer\"}}");
        AD_G_FirstSplashActivity splash = launch();
        assertEquals("market://details?id=com.example.newplayer", clickDialogButton(splash, "Install our new app now and enjoy").getDataString());
    }

    @Test
    public void needingInternetWhileOfflineShowsAMessageAndStays() throws Exception {
        // need_internet combined with no network must stop the flow. The splash starts nothing and
        // does not finish.
        TestPhone.writeSplashData("{\"need_internet\": true, " + APPS + "}");
        TestPhone.goOffline();
        AD_G_FirstSplashActivity splash = launch();
        assertEquals("Please enable internet connection to further proceed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
