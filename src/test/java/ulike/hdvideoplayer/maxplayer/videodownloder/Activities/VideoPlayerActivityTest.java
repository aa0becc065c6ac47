/*
 * Robolectric tests that drive VideoPlayerActivity the way a user would. Each test opens the
 * Movies folder through TestPhone, taps a video into the player, then presses the controller's
 * buttons or fires the shadowed MediaPlayer's listeners. It then checks the player's state, data
 * source, title, surface size and requested orientation. The three files written in setup make
 * list index 1 b and index 2, the last one, a. Small helpers read the controller's views and build
 * uris into the DataSource form that ShadowMediaPlayer records, so the two can be compared for
 * equality.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import media.PlayerState;
import media.VideoHistory;
import testsupport.TestPhone;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;
import ulike.hdvideoplayer.maxplayer.videodownloder.fragments.VideosFragment;

/**
 * The player opened from the Movies folder, whose videos are c, b, a, newest first, on a phone-sized
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h2400dp-mdpi")
public class VideoPlayerActivityTest {
    /**
     * The oldest file, which sits last in the list at index 2; tests compare the player's data
     * source against its path.
     */
    public File a;
    /**
     * The Movies folder screen that each test opens the player from; its videos list is in the
     * same order as the player's list.
     */
    public VideosFragment screen;

    @Before
    public void setUp() throws Exception {
        // The phone is prepared first, then the three files of different sizes are written, and
        // only then is the folder list opened, so the screen sees all three videos.
        TestPhone.setUp();
        this.a = TestPhone.writeVideo("Movies", "a.mp4", 1024);
        TestPhone.writeVideo("Movies", "b.mp4", 2048);
        TestPhone.writeVideo("Movies", "c.mp4", 4096);
        // Index 0 of the folder list is the Movies folder, the only folder written here.
        this.screen = TestPhone.openFolder(TestPhone.openFolderList(), 0);
    }

    /**
     * Clicks go through the controller's own views, so each button runs its real listener,
     * including any lock check.
     */
    private static void click(VideoPlayerActivity player, int id) {
        player.controller.root.findViewById(id).performClick();
    }

    private static String title(VideoPlayerActivity player) {
        return ((TextView) player.controller.root.findViewById(R.id.controller_title)).getText().toString();
    }

    /**
     * Builds the same DataSource that ShadowMediaPlayer stores when a uri is set, so equality
     * shows which file the player was given.
     */
    private static DataSource source(Uri uri) {
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
    }

    /**
     * Reads the data source last set on the activity's current MediaPlayer through its shadow.
     */
    private static DataSource dataSource(VideoPlayerActivity player) {
        return shadowOf(player.mediaPlayer).getDataSource();
    }

    @Test
    public void playsTheTappedVideoAndRecordsIt() {
        // Index 1 opens b; by the time openVideo returns, the player is already started, titled
        // and recorded in history.
        VideoPlayerActivity player = TestPhone.openVideo(this.screen, 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.mediaPlayer).getState());
        assertEquals(source(Uri.parse(player.videoList.get(1).getPath())), dataSource(player));
        assertEquals("b", title(player));
        assertEquals(View.GONE, player.loadingView.getVisibility());
        // The newest history entry comes first, so index 0 is the video just opened.
        assertEquals("b", VideoHistory.loadHistory(player).get(0).getTitle());

        // The controls show, hide themselves after a few seconds, and a tap on the video shows them.
        assertEquals(View.VISIBLE, player.controller.root.getVisibility());
        // Idling the main looper for 4 s runs the delayed hide; without advancing the clock, the
        // controls would stay shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, player.controller.root.getVisibility());
        // A tap on the video container is what brings the hidden controls back.
        player.videoContainer.performClick();
        assertEquals(View.VISIBLE, player.controller.root.getVisibility());
    }

    @Test
    public void zoomInAndOutResizeTheSurfaceAndShowThePercentage() {
        VideoPlayerActivity player = TestPhone.openVideo(this.screen, 0);
        int width = player.surfaceView.getLayoutParams().width;
        click(player, R.id.controller_zoom_in);
        // One zoom-in step widens the surface by exactly 60 px on this screen.
        assertEquals(width + 60, player.surfaceView.getLayoutParams().width);
        String zoomText = ((TextView) player.controller.root.findViewById(R.id.controller_zoom_text)).getText().toString();
        // The zoom label is the surface's own percentage followed by a percent sign.
        assertEquals(player.surfaceView.getZoomPercentage() + "%", zoomText);
        click(player, R.id.controller_zoom_out);
        assertEquals(width, player.surfaceView.getLayoutParams().width);
        // Zooming out restores the width, and the label changes along with it.
        assertNotEquals(zoomText, ((TextView) player.controller.root.findViewById(R.id.controller_zoom_text)).getText().toString());
    }

    @Test
    public void scaleButtonCyclesTheModes() {
        VideoPlayerActivity player = TestPhone.openVideo(this.screen, 0);
        int fitWidth = player.surfaceView.getLayoutParams().width;
        click(player, R.id.controller_scale);
        // assertSame passes only because equal string literals are interned, so the activity must
        // set scaleMode from a constant, not from a string built at run time.
        assertSame("Stretch", player.scaleMode);
        // Stretch makes the surface exactly the size of the display in pixels.
        assertEquals(player.getResources().getDisplayMetrics().widthPixels, player.surfaceView.getLayoutParams().width);
        assertEquals(player.getResources().getDisplayMetrics().heightPixels, player.surfaceView.getLayoutParams().height);
        click(player, R.id.controller_scale);
        assertSame("100%", player.scaleMode);
        // 100% gives a surface narrower than Fit Screen on this large screen.
        assertTrue(player.surfaceView.getLayoutParams().width < fitWidth);
        click(player, R.id.controller_scale);
        // The third press wraps back to the first mode, and the button's label names that mode.
        assertSame("Fit Screen", player.scaleMode);
        assertEquals(fitWidth, player.surfaceView.getLayoutParams().width);
        assertEquals("Fit Screen", ((TextView) player.controller.root.findViewById(R.id.controller_scale)).getText().toString());
    }

    @Test
    public void seekBarSeeksRotateTurnsTheScreenAndBackLeaves() {
        VideoPlayerActivity player = TestPhone.openVideo(this.screen, 0);
        SeekBar seekBar = player.controller.root.findViewById(R.id.controller_seek);
        // The seek bar runs from 0 to 10000; a progress of 6000 ends as a player position of 6000
        // ms.
        assertEquals(10000, seekBar.getMax());
        // Calling the listener directly with fromUser true stands in for a drag, without needing
        // touch events.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 6000, true);
        // The looper is idled so that any work the listener posted runs before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6000, player.mediaPlayer.getCurrentPosition());

        // A wide video asks for landscape when it is prepared; rotate turns it back. The phone
        // turns each time, and the same player plays on from where it was.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // Changing the qualifiers and then sending a configuration change simulates the phone
        // turning while the activity stays alive.
        RuntimeEnvironment.setQualifiers("+land");
        TestPhone.playerController.configurationChange();
        click(player, R.id.controller_rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        TestPhone.playerController.configurationChange();
        // The controller still holds the same instance, so the activity handled the turn itself
        // and was not recreated.
        assertSame(player, TestPhone.playerController.get());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        // Playback goes on from at least the 6000 ms seek point after both turns.
        assertTrue(player.mediaPlayer.getCurrentPosition() >= 6000 && player.mediaPlayer.isPlaying());

        click(player, R.id.controller_back);
        assertTrue(player.isFinishing());
        // Back both finishes the activity and releases the player, leaving the field null.
        assertEquals(null, player.mediaPlayer);
    }

    @Test
    public void leftWithoutBackThePlayerIsReleasedWhenDestroyed() {
        VideoPlayerActivity player = TestPhone.openVideo(this.screen, 0);
        // The player is kept in a local first, because the activity may clear its field while it
        // is being torn down.
        MediaPlayer mediaPlayer = player.mediaPlayer;
        // Leaving through the lifecycle alone, with no back press, still releases the player; END
        // is the released state.
        TestPhone.playerController.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
    }

    @Test
    public void lockIgnoresBackAndTheOtherButtons() {
        VideoPlayerActivity player = TestPhone.openVideo(this.screen, 0);
        // While locked, neither back nor play has any effect.
        click(player, R.id.controller_lock);
        player.onBackPressed();
        click(player, R.id.controller_play);
        assertFalse(player.isFinishing());
        assertTrue(player.mediaPlayer.isPlaying());

        // The lock button still works while locked, so a second press unlocks the player and the
        // other buttons respond again.
        click(player, R.id.controller_lock);
        click(player, R.id.controller_play);
        assertFalse(player.mediaPlayer.isPlaying());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void completionMovesToTheNextVideoUntilTheLast() {
        VideoPlayerActivity player = TestPhone.openVideo(this.screen, 1);
        // Firing the completion listener ends b, and the player moves on to a at index 2; the
        // static PlayerState index follows it.
        shadowOf(player.mediaPlayer).invokeCompletionListener();
        assertEquals(2, player.currentIndex);
        assertEquals(2, PlayerState.currentIndex);
        assertEquals("a", title(player));
        assertEquals(source(Uri.parse(this.a.getPath())), dataSource(player));

        // Completing the last video keeps the index at 2 and marks the player complete, with no
        // wrap to the start.
        shadowOf(player.mediaPlayer).invokeCompletionListener();
        assertEquals(2, player.currentIndex);
        assertTrue(player.isComplete());
    }

    @Test
    public void videosThatCannotBeOpenedAreReportedAndSkipped() {
        // Both b and a are made to throw on setDataSource; opening b then fails, is reported in a
        // toast and skipped, and a fails too, so the player stops on index 2 with the loading view
        // hidden.
        ShadowMediaPlayer.addException(source(Uri.parse(this.screen.videos.get(1).getPath())), new IOException("gone"));
        ShadowMediaPlayer.addException(source(Uri.parse(this.a.getPath())), new IOException("gone"));
        VideoPlayerActivity player = TestPhone.openVideo(this.screen, 1);
        assertEquals("Can't play this video", ShadowToast.getTextOfLatestToast());
        assertEquals(2, player.currentIndex);
        assertEquals(View.GONE, player.loadingView.getVisibility());
    }

    @Test
    public void previousAndNextButtons() {
        VideoPlayerActivity player = TestPhone.openVideo(this.screen, 1);
        // Previous goes from 1 to 0, and a second press at 0 stays at 0.
        click(player, R.id.controller_previous);
        assertEquals(0, player.currentIndex);
        assertEquals("c", title(player));
        click(player, R.id.controller_previous);
        assertEquals(0, player.currentIndex);
        // Next from 0 loads index 1 and switches the MediaPlayer's data source to that file.
        click(player, R.id.controller_next);
        assertEquals(1, player.currentIndex);
        assertEquals(source(Uri.parse(player.videoList.get(1).getPath())), dataSource(player));
    }

    @Test
    public void aViewIntentPlaysAVideoAlone() {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(this.a), "video/mp4");
        // Resolving the implicit VIEW intent with type video/mp4 shows that the manifest routes it
        // to the player.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(VideoPlayerActivity.class.getName(), handler.activityInfo.name);

        // setClassName makes the intent explicit, so TestPhone starts exactly the resolved
        // activity.
        VideoPlayerActivity player = TestPhone.startPlayer(view.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.mediaPlayer).getState());
        assertEquals(source(Uri.fromFile(this.a)), dataSource(player));
        // An index of -1 marks a video played on its own, with no folder list behind it.
        assertEquals(-1, PlayerState.currentIndex);
        // With no list, next leaves the same file playing.
        click(player, R.id.controller_next);
        assertEquals(source(Uri.fromFile(this.a)), dataSource(player));
    }
}
