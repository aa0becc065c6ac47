/*
 * Checks the home screen, AD_G_ThirdSplashActivity. It covers its picker actions (share, store,
 * start, rate, privacy), its promotion list, the more-apps dialog and its back press. setUp writes
 * one app whose name has the "name,link" form, a store link and a web link, then opens the home.
 * pick scrolls the picker to an action, taps it and returns the intent it started.
 * announceConnectivity delivers the connectivity broadcast, which is what builds the promotion
 * list.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import testsupport.TestPhone;
import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.MainActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AD_G_ThirdSplashActivityTest {
    public static final String DATA = "{\"apps\": [{\"name\": \"Maps,https://example.com/maps\", \"package\": \"com.example.maps\"}],"
            + " \"store_link\": \"https://example.com/store\", \"web_link\": \"https://example.com/privacy\"}";

    public AD_G_ThirdSplashActivity home;

    @Before
    public void setUp() throws Exception {
        TestPhone.writeSplashData(DATA);
        this.home = TestPhone.openHome();
    }

    /**
     * Swipes the picker to the action's icon, taps it, lets the picker settle and answers what the
     * action opened.
     */
    private Intent pick(int action) {
        // The picker position is the action index plus 5; pick(3), for example, scrolls to
        // position 8. The view must be laid out before findViewByPosition can return it, so the
        // looper is idled first.
        this.home.picker.scrollToPosition(5 + action);
        shadowOf(Looper.getMainLooper()).idle();
        this.home.picker.getLayoutManager().findViewByPosition(5 + action).findViewById(R.id.container).performClick();
        // One second of looper time lets any delayed start run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(this.home).getNextStartedActivity();
    }

    private void announceConnectivity() {
        this.home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickerSharesTheImageAndOpensTheStoreAndRating() {
        Intent chooser = pick(0);
        // The share goes through a chooser, which wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("ulike.hdvideoplayer.maxplayer.videodownloder.provider", image.getAuthority());
        // The shared image is written to image.png in the external cache and served through the
        // app's file provider authority.
        assertTrue(new File(this.home.getExternalCacheDir(), "image.png").length() > 0);

        assertEquals("https://example.com/store", pick(1).getDataString());

        assertEquals("market://details?id=" + this.home.getPackageName(), pick(3).getDataString());
        // Rating also stores Rate_Dialog as true.
        assertTrue(AppUtils.preferences(this.home).getBoolean("Rate_Dialog", false));
    }

    @Test
    public void pickerStartOpensTheFolderList() {
        assertEquals(MainActivity.class.getName(), pick(2).getComponent().getClassName());
    }

    @Test
    public void privacyOpensTheWebScreenOnTheLinkButNotOffline() {
        // The intent from the privacy action is used to launch the web screen, which loads the web
        // link.
        AD_G_WebActivity web = Robolectric.buildActivity(AD_G_WebActivity.class, pick(4)).setup().get();
        assertEquals("https://example.com/privacy", shadowOf(web.webView).getLastLoadedUrl());
        // A link that no app handles stays on the page.
        shadowOf(web.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "nohandler:page"));
        shadowOf(web.getApplication()).checkActivities(false);
        // When offline, the privacy action starts nothing and only shows a toast.
        TestPhone.goOffline();
        assertNull(pick(4));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotionListLoadsWhenConnectivityIsAnnouncedAndKeepsItsApps() {
        // No adapter exists until connectivity is announced.
        assertNull(this.home.recyclerView.getAdapter());
        announceConnectivity();
        assertEquals(1, this.home.recyclerView.getAdapter().getItemCount());
        // The adapter's own list handed back keeps its apps.
        this.home.setAppList(this.home.moreAppsList);
        assertEquals(1, this.home.recyclerView.getAdapter().getItemCount());
        // The broadcast reaches the home again on each resume.
        announceConnectivity();
        assertEquals(1, this.home.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void rowClickHidesItsBadgeAndOpensItsLink() {
        announceConnectivity();
        View row = this.home.recyclerView.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_new).getVisibility());
        // The button reads VISIT for this app, whose name carries a link.
        assertEquals("VISIT", ((TextView) row.findViewById(R.id.download)).getText().toString());
        row.findViewById(R.id.rl_explore_app_single_main).performClick();
        assertEquals("https://example.com/maps", shadowOf(this.home).getNextStartedActivity().getDataString());
        // Rebinding the rows after the click picks up the clicked flag, so the badge is now gone.
        this.home.appAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, this.home.recyclerView.getChildAt(0).findViewById(R.id.iv_new).getVisibility());
    }

    @Test
    public void moreAppsDialogOffersAnApp() {
        announceConnectivity();
        this.home.moreAppsButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title shows only the part of the name before the comma.
        assertEquals("Maps", ((TextView) dialog.findViewById(R.id.dialog_ad_title)).getText().toString());
        assertEquals("VISIT", ((TextView) dialog.findViewById(R.id.dialog_download)).getText().toString());
        dialog.findViewById(R.id.dialog_download).performClick();
        assertEquals("https://example.com/maps", shadowOf(this.home).getNextStartedActivity().getDataString());
        // Tapping the dialog's button opens the link and dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void backOpensTheExitScreen() {
        this.home.onBackPressed();
        assertEquals(AD_G_ExitActivity.class.getName(), shadowOf(this.home).getNextStartedActivity().getComponent().getClassName());
        // Back starts the exit screen and finishes the home, so the home is not left under it.
        assertTrue(this.home.isFinishing());
    }
}
