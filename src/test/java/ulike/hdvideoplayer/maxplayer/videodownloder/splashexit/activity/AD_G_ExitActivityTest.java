/*
 * Drives the exit screen that the home's back press opens. It covers the list of exit apps, the
 * cleanup of the connectivity receiver, and the two buttons of the exit dialog. setUp writes the
 * splash data, opens the home, presses back and follows the started intent into the exit activity,
 * which every test except the receiver one then uses. The connectivity broadcast, followed by
 * idling the main looper, is what fills the app list.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import receiver.ConnectivityReceiver;
import testsupport.TestPhone;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;
import util.AppUtils;

/**
 * The exit screen, reached from the home's back.
 */
@RunWith(RobolectricTestRunner.class)
public class AD_G_ExitActivityTest {
    /**
     * The exit screen built by setUp. It is rebuilt for each test, so no state carries over
     * between tests.
     */
    public AD_G_ExitActivity exit;

    @Before
    public void setUp() throws Exception {
        // The data has one home app and two exit apps. The list count of 2 asserted later
        // therefore shows that the screen reads exit_apps, not apps.
        TestPhone.writeSplashData("{\"apps\": [{\"name\": \"Maps\", \"package\": \"com.example.maps\"}],"
                + " \"exit_apps\": [{\"name\": \"Maps\", \"package\": \"com.example.maps\"}, {\"name\": \"Notes\", \"package\": \"com.example.notes\"}]}");
        AD_G_ThirdSplashActivity home = TestPhone.openHome();
        home.onBackPressed();
        this.exit = TestPhone.follow(home, AD_G_ExitActivity.class);
    }

    /**
     * Clicks the exit button and returns the most recent dialog that Robolectric saw created. This
     * is the dialog that button opened, since nothing else shows one in between.
     */
    private Dialog openExitDialog() {
        this.exit.exitButton.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheExitAppsWithTheirOwnClickFlags() {
        // A home row clicked for the same app leaves the exit screen's badge alone.
        AppUtils.setSplashAppClicked(this.exit, "com.example.maps", true);
        // The list is built only when a connectivity broadcast arrives. Delivery is queued on the
        // main looper, so the idle that follows runs it before the asserts.
        this.exit.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, this.exit.appList.getAdapter().getItemCount());
        // The badge stays visible although the same package was marked clicked for the home list.
        // This shows the exit screen keeps click flags of its own.
        assertEquals(View.VISIBLE, this.exit.appList.getChildAt(0).findViewById(R.id.iv_new).getVisibility());
        assertEquals(View.GONE, this.exit.noDataView.getVisibility());
    }

    @Test
    public void eachResumeLeavesOneReceiverAndDestroyLeavesNone() {
        // A separate exit activity, so the count is not mixed with the receivers of the screen
        // from setUp.
        ActivityController<AD_G_ExitActivity> controller = Robolectric.buildActivity(AD_G_ExitActivity.class).setup();
        // Two pause and resume cycles. A count of 1 means a resume never adds a second receiver
        // for the same screen.
        controller.pause().resume().pause().resume();
        assertEquals(1, receiversOf(controller.get()));
        controller.pause().stop().destroy();
        assertEquals(0, receiversOf(controller.get()));
    }

    /**
     * Counts only ConnectivityReceivers whose activity field is this screen. Receivers still
     * registered by other screens in the same application are left out of the count.
     */
    private static int receiversOf(AD_G_ExitActivity screen) {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(screen.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof ConnectivityReceiver && ((ConnectivityReceiver) wrapper.getBroadcastReceiver()).activity == screen) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void noThanksLeavesTheThankYouScreenAloneThenItCloses() {
        openExitDialog().findViewById(R.id.tv_nothanks).performClick();
        Intent intent = shadowOf(this.exit).peekNextStartedActivity();
        // The thank-you screen must start with exactly NEW_TASK and CLEAR_TASK, so the back stack
        // under it is cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        AD_G_ThankYouActivity thanks = TestPhone.follow(this.exit, AD_G_ThankYouActivity.class);
        assertTrue(this.exit.isFinishing());
        // idleFor moves the looper clock forward 3 seconds and runs the delayed work posted in
        // that time. The thank-you screen closes itself within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void rateSetsTheFlagAndOpensTheStore() {
        Dialog dialog = openExitDialog();
        dialog.findViewById(R.id.dialog_download).performClick();
        // Tapping rate stores Rate_Dialog as true before the store opens.
        assertTrue(AppUtils.preferences(this.exit).getBoolean("Rate_Dialog", false));
        assertEquals("market://details?id=" + this.exit.getPackageName(), shadowOf(this.exit).getNextStartedActivity().getDataString());
        assertTrue(!dialog.isShowing());
    }
}
