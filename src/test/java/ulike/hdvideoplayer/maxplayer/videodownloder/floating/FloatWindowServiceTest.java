/*
 * Robolectric tests of FloatWindowService, the popup window and background playback that the
 * player hands a video to. handOver sets the shadow MediaPlayer to 3 s and presses a controller
 * button. It checks that the activity finishes and starts the service with a "timetoseek" extra,
 * then builds that service from the very same intent. The tests then act through the popup's
 * views, its touch listener or action intents sent to onStartCommand. They inspect the shared
 * PlayerState holder, the ExoPlayer inside it, the window manager's views, foreground
 * notifications and the activities or services started and stopped. Reopen intents carry an index
 * and position back to VideoPlayerActivity, or the bare uri for a video that has no list.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.List;

import media.PlayerState;
import testsupport.TestPhone;
import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.VideoPlayerActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;

/**
 * The Movies folder holds c, b, a, newest first; the player hands b over at 3 s.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h2400dp-mdpi")
public class FloatWindowServiceTest {
    /**
     * The application context used for system services, broadcasts and the shadow's record of
     * started and stopped services.
     */
    public Application app = RuntimeEnvironment.getApplication();
    public File a;
    public File b;
    /**
     * The position the player wrote into "timetoseek"; the tests compare where the popup or the
     * reopened player resumes against it.
     */
    public int handedOverAt;

    @Before
    public void setUp() throws Exception {
        // Only the files are written here; each test opens the folder and the player itself.
        TestPhone.setUp();
        this.a = TestPhone.writeVideo("Movies", "a.mp4", 1024);
        this.b = TestPhone.writeVideo("Movies", "b.mp4", 2048);
        TestPhone.writeVideo("Movies", "c.mp4", 4096);
    }

    /**
     * Plays b, then presses the popup or background button at 3 s and starts the service so asked.
     */
    private FloatWindowService handOver(VideoPlayerActivity player, int button) {
        // The shadow's position is set to 3000 ms so the handover has a known point to seek to.
        shadowOf(player.mediaPlayer).setCurrentPosition(3000);
        player.controller.root.findViewById(button).performClick();
        assertTrue(player.isFinishing());
        // The service intent is the one the finishing activity started; a missing extra reads as
        // -1 and fails the range check.
        Intent intent = shadowOf(player).getNextStartedService();
        this.handedOverAt = intent.getIntExtra("timetoseek", -1);
        // The range allows up to 3999 ms, so a reading taken a little after 3 s still passes.
        assertTrue(this.handedOverAt >= 3000 && this.handedOverAt < 4000);
        // The service is created and given the handed-over intent as start id 1, then the main
        // looper is idled so any posted work completes before the test checks it.
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private FloatWindowService handOverB(int button) {
        // Folder 0 is Movies, and video 1 in it is b.
        return handOver(TestPhone.openVideo(TestPhone.openFolder(TestPhone.openFolderList(), 0), 1), button);
    }

    private static ExoPlayer exoPlayer() {
        // The service's player lives in the static PlayerState holder, which the service clears
        // when the popup closes or pops out.
        return PlayerState.player.getPlayer();
    }

    private static Uri playing() {
        return exoPlayer().getCurrentMediaItem().localConfiguration.uri;
    }

    private List<View> windows() {
        // The shadow window manager lists the views added to it, which shows whether the popup
        // window is on screen.
        ShadowWindowManagerImpl windowManager = Shadow.extract(this.app.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private static void action(FloatWindowService service, String action) {
        // Actions take the package-style prefix plus a short name and are delivered as start id 2,
        // after the first command.
        service.onStartCommand(new Intent(service, FloatWindowService.class).setAction("com.example.foregroundservice.action." + action), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String trackName(Notification notification) {
        // The notification's content view is inflated into a throwaway parent just to read the
        // track name that was set on it.
        FrameLayout parent = new FrameLayout(this.app);
        return ((TextView) notification.contentView.apply(this.app, parent).findViewById(R.id.status_bar_track_name)).getText().toString();
    }

    @Test
    public void popupButtonOpensAWindowThatPlaysTheVideo() {
        FloatWindowService service = handOverB(R.id.controller_popup);
        // The popup button opens a window that plays b with play-when-ready set, starting at the
        // handover position.
        assertTrue(service.isPopup);
        assertTrue(windows().contains(service.windowContainer));
        assertEquals(Uri.fromFile(this.b), playing());
        assertTrue(exoPlayer().getPlayWhenReady());
        assertEquals(this.handedOverAt, exoPlayer().getCurrentPosition());
    }

    private static void touch(FloatWindowService service, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        service.touchListener.onTouch(service.floatView, event);
        event.recycle();
    }

    @Test
    public void theWindowDragsAndSnapsBack() throws Exception {
        FloatWindowService service = handOverB(R.id.controller_popup);
        touch(service, MotionEvent.ACTION_DOWN, 10, 10);
        Thread.sleep(200);
        // The move lands 100 px right of and 50 px below the down point, and the window moves by
        // that same offset from 0,0.
        touch(service, MotionEvent.ACTION_MOVE, 110, 60);
        touch(service, MotionEvent.ACTION_UP, 110, 60);
        assertEquals(100, service.layoutParams.x);
        assertEquals(50, service.layoutParams.y);

        // A tap marks the window; the next tap snaps it back to where it was saved.
        touch(service, MotionEvent.ACTION_DOWN, 20, 20);
        touch(service, MotionEvent.ACTION_UP, 20, 20);
        touch(service, MotionEvent.ACTION_DOWN, 20, 20);
        touch(service, MotionEvent.ACTION_UP, 20, 20);
        // Idling for 1 s lets the snap-back back to the saved spot, 0,0, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, service.layoutParams.x);
        assertEquals(0, service.layoutParams.y);
    }

    @Test
    public void playPauseInThePopup() {
        FloatWindowService service = handOverB(R.id.controller_popup);
        // The play button toggles play-when-ready, first off and then back on.
        service.floatView.findViewById(R.id.playlin).performClick();
        assertFalse(exoPlayer().getPlayWhenReady());
        service.floatView.findViewById(R.id.playlin).performClick();
        assertTrue(exoPlayer().getPlayWhenReady());
    }

    @Test
    public void closeRemovesTheWindowAndStopsTheService() {
        FloatWindowService service = handOverB(R.id.controller_popup);
        // The window is captured before the click, because closing may replace or clear the field.
        View window = service.windowContainer;
        service.floatView.findViewById(R.id.cancel).performClick();
        // Close clears the shared player, removes the window and stops the service.
        assertNull(PlayerState.player);
        assertFalse(windows().contains(window));
        assertEquals(FloatWindowService.class.getName(), shadowOf(this.app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void popOutReopensThePlayerAtThePosition() {
        FloatWindowService service = handOverB(R.id.controller_popup);
        View window = service.windowContainer;
        // Pop out restarts VideoPlayerActivity with the list index and the position, stored as a
        // long, in its video_info bundle; the window and the shared player are then gone.
        service.floatView.findViewById(R.id.popuplin).performClick();
        Intent reopen = shadowOf(service).getNextStartedActivity();
        Bundle info = reopen.getBundleExtra("video_info");
        assertEquals(VideoPlayerActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(1, info.getInt("video_index"));
        assertEquals(this.handedOverAt, info.getLong("seektotimestamp"));
        assertFalse(windows().contains(window));
        assertNull(PlayerState.player);

        // The time belongs to b: the next video starts from the beginning.
        VideoPlayerActivity player = TestPhone.startPlayer(reopen);
        // The reopened player resumes at or after the handover point, but next starts the
        // following video near 0.
        assertTrue(player.mediaPlayer.getCurrentPosition() >= this.handedOverAt);
        player.controller.root.findViewById(R.id.controller_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.mediaPlayer.getCurrentPosition() < 1000);
    }

    @Test
    public void backgroundPlayPostsTheNotificationAndAnswersItsActions() {
        FloatWindowService service = handOverB(R.id.controller_background);
        // Background play adds no window and instead posts foreground notification 101 on a
        // channel that exists; the track name is the title without its extension.
        assertFalse(service.isPopup);
        assertFalse(windows().contains(service.windowContainer));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        assertNotNull(this.app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
        assertEquals("b", trackName(notification));

        action(service, "play");
        assertFalse(exoPlayer().getPlayWhenReady());
        // Each play toggle posts a new notification object, so the button's state can change.
        assertNotSame(notification, shadowOf(service).getLastForegroundNotification());
        action(service, "play");
        assertTrue(exoPlayer().getPlayWhenReady());

        action(service, "next");
        // Next moves from b to a, and a second next at the end of the list wraps around to index
        // 0, unlike the activity.
        assertEquals(Uri.fromFile(this.a), playing());
        assertEquals("a", trackName(shadowOf(service).getLastForegroundNotification()));
        action(service, "next");
        assertEquals(0, PlayerState.currentIndex);

        // The activity manager shadow is first told that this service is running, then the
        // stopforeground action stops it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(this.app, FloatWindowService.class);
        shadowOf(this.app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        action(service, "stopforeground");
        assertEquals(FloatWindowService.class.getName(), shadowOf(this.app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aLoneVideoReopensFromItsUri() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(this.a)).setClass(this.app, VideoPlayerActivity.class);
        FloatWindowService service = handOver(TestPhone.startPlayer(view), R.id.controller_background);
        assertEquals(Uri.fromFile(this.a), playing());
        // A video played on its own shows its file name with the extension in the notification.
        assertEquals("a.mp4", trackName(shadowOf(service).getLastForegroundNotification()));

        // The init action reopens the player with the uri as the intent's data, since there is no
        // list to name it by.
        action(service, "init");
        Intent reopen = shadowOf(service).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(Uri.fromFile(this.a), reopen.getData());

        // The stopped service is destroyed; the reopened player hands the video to a popup, whose
        // pop-out reopens the player on the uri again.
        service.onDestroy();
        // The reopened player hands over again, this time to a popup, through the same path as
        // before.
        service = handOver(TestPhone.startPlayer(reopen), R.id.controller_popup);
        service.floatView.findViewById(R.id.popuplin).performClick();
        reopen = shadowOf(service).getNextStartedActivity();
        assertEquals(Uri.fromFile(this.a), reopen.getData());
        // The player started from the pop-out intent plays that same uri.
        assertEquals(Uri.fromFile(this.a), TestPhone.startPlayer(reopen).videoUri);
    }

    @Test
    public void aBroadcastNamingAVideoShowsItInTheWindow() {
        // The broadcast is limited to this package and names the video only by its uri string,
        // with pos -1 and pop true asking for the window.
        this.app.sendBroadcast(new Intent("pl.example.show_float_view").setPackage(this.app.getPackageName())
                .putExtra("pos", -1).putExtra("uri", String.valueOf(Uri.fromFile(this.a))).putExtra("pop", true));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver only starts the service, so the test builds the service from that intent to
        // see the window appear.
        Intent start = shadowOf(this.app).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), start.getComponent().getClassName());
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class, start).create().startCommand(0, 1).get();
        assertTrue(windows().contains(service.windowContainer));
        assertEquals(Uri.fromFile(this.a), playing());
    }
}
