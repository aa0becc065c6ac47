/*
 * Checks the more-apps screen. open writes more_apps data and runs the first splash so the splash
 * data loader fills the static AdManager.moreApps list. It then builds the screen, announces
 * connectivity and lets 3 seconds of delayed work run. The tests cover a list of two apps, the
 * delayed close of the back arrow, and the empty view shown when only one app is given.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import testsupport.TestPhone;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;

@RunWith(RobolectricTestRunner.class)
public class AD_G_MoreAppsActivityTest {

    /**
     * Loads the splash data as the first splash does, then opens the more-apps screen once the
     * network is announced.
     */
    private static AD_G_MoreAppsActivity open(String moreApps) throws Exception {
        TestPhone.writeSplashData("{\"more_apps\": " + moreApps + "}");
        // The app lists are static fields on AdManager, filled only when the splash loads its
        // data. Without this launch the screen would find the lists empty.
        Robolectric.buildActivity(AD_G_FirstSplashActivity.class).setup();
        AD_G_MoreAppsActivity more = Robolectric.buildActivity(AD_G_MoreAppsActivity.class).setup().get();
        more.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return more;
    }

    @Test
    public void listsTheAppsAndItsArrowGoesBack() throws Exception {
        AD_G_MoreAppsActivity more = open("[{\"name\": \"Maps\", \"package\": \"com.example.maps\"}, {\"name\": \"Notes\", \"package\": \"com.example.notes\"}]");
        assertEquals(2, more.appList.getAdapter().getItemCount());
        assertEquals(View.GONE, more.noDataView.getVisibility());

        // The arrow does not finish at once. The screen is still open right after the click and
        // has finished, with RESULT_OK, once 1300 ms have passed.
        more.findViewById(R.id.fl_arrow).performClick();
        assertFalse(more.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(more.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
    }

    @Test
    public void oneAppIsNotEnoughForTheList() throws Exception {
        // A single app shows the no-data view and hides the list. So one app is not enough to fill
        // the list.
        AD_G_MoreAppsActivity more = open("[{\"name\": \"Maps\", \"package\": \"com.example.maps\"}]");
        assertEquals(View.VISIBLE, more.noDataView.getVisibility());
        assertEquals(View.GONE, more.appList.getVisibility());
    }
}
