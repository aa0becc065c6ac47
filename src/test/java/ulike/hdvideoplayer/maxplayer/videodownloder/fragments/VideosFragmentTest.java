/*
 * Robolectric tests of VideosFragment, the screen that lists one folder's videos and starts the
 * player. The folder list is opened and its first entry, Movies, is shown. A video in the
 * subfolder Movies/Old checks that only the folder's own files are listed. Taps, long presses and
 * menu items in the selection action mode drive the tests. They check the intent that starts
 * VideoPlayerActivity, the permission request and confirmation dialog before a delete, the history
 * that a delete prunes, and the details dialog text.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import media.VideoHistory;
import model.VideoItem;
import testsupport.TestPhone;
import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.MainActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.VideoPlayerActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;

/**
 * The videos of the Movies folder, newest first: c.mkv, b.mp4, a.mp4.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosFragmentTest {
    /**
     * b is the file at index 1, used for the open and delete checks.
     */
    public File b;
    /**
     * c is the newest file, whose path appears in the details dialog.
     */
    public File c;
    public VideosFragment screen;

    @Before
    public void setUp() throws Exception {
        TestPhone.setUp();
        TestPhone.writeVideo("Movies", "a.mp4", 1024);
        this.b = TestPhone.writeVideo("Movies", "b.mp4", 2048);
        this.c = TestPhone.writeVideo("Movies", "c.mkv", 4096);
        // A video one level down, which must not appear among Movies' videos.
        TestPhone.writeVideo("Movies/Old", "d.mp4", 512);
        MainActivity main = TestPhone.openFolderList();
        this.screen = TestPhone.openFolder(main, 0);
    }

    /**
     * Takes the next activity the fragment started, checks that it is the player and returns the
     * player's video_info bundle.
     */
    private Bundle openedVideo() {
        Intent intent = shadowOf(this.screen).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("video_info");
    }

    /**
     * Runs the details menu item on the current action mode and returns the message of the dialog
     * that it shows.
     */
    private String details() {
        this.screen.onActionItemClicked(this.screen.actionMode, new RoboMenuItem(R.id.menu_details));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void listsTheVideosOfTheFolderOnly() {
        assertEquals("Movies", this.screen.titleView.getText().toString());
        assertEquals(3, this.screen.adapter.getItemCount());
        TextView title = this.screen.recyclerView.getChildAt(0).findViewById(R.id.video_title);
        TextView size = this.screen.recyclerView.getChildAt(0).findViewById(R.id.video_size);
        assertEquals("c", title.getText().toString());
        // 4096 bytes are shown as "4.0 KiB", in binary units with one decimal place.
        assertEquals("4.0 KiB", size.getText().toString());
    }

    @Test
    public void tappingAVideoOpensThePlayerWithTheListAndIndex() {
        // Tapping row 1 opens the player at index 1 with the full list of three; the cast is
        // unchecked because the list comes back as a Serializable.
        TestPhone.tap(this.screen.recyclerView, this.screen.recyclerView.getChildAt(1));
        Bundle info = openedVideo();
        assertEquals(1, info.getInt("video_index"));
        List<VideoItem> list = (List<VideoItem>) info.getSerializable("video_list");
        assertEquals(3, list.size());
        assertEquals(this.b.getPath(), list.get(1).getPath());
    }

    @Test
    public void deleteAsksForWriteAccessThenDeletesFilesAndTheirHistory() {
        // a, the oldest video, and then b are put into history, so deleting b should leave only a.
        VideoItem older = this.screen.videos.get(2);
        VideoHistory.addToHistory(this.screen, older);
        VideoHistory.addToHistory(this.screen, this.screen.videos.get(1));
        TestPhone.longPress(this.screen.recyclerView, this.screen.recyclerView.getChildAt(1));

        // Without write permission, delete only asks for WRITE_EXTERNAL_STORAGE, and the file
        // stays.
        this.screen.onActionItemClicked(this.screen.actionMode, new RoboMenuItem(R.id.menu_delete));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(this.screen).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(this.b.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, delete asks for confirmation; the positive button deletes,
        // and the looper is idled so that work completes.
        this.screen.onActionItemClicked(this.screen.actionMode, new RoboMenuItem(R.id.menu_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(this.b.exists());
        assertEquals(2, this.screen.adapter.getItemCount());
        assertEquals(List.of(older), VideoHistory.loadHistory(this.screen));
        // The app-wide video list holds three of the four written files once b is gone.
        assertEquals(3, MainActivity.videos.size());
    }

    @Test
    public void detailsForOneVideoAndForSeveral() {
        // Long-pressing row 0 selects c and starts the action mode that the details item uses.
        TestPhone.longPress(this.screen.recyclerView, this.screen.recyclerView.getChildAt(0));
        String one = details();
        assertTrue(one, one.startsWith("Title : c\n\nName : c.mkv\n\nPath : " + this.c.getPath()));
        assertTrue(one, one.contains("Video Type : video/x-matroska") && one.endsWith("Size : 4.0 KiB"));

        // In selection mode a tap adds a to the selection, so the total size is 4096 + 1024 = 5120
        // bytes, shown as 5.0 KiB.
        TestPhone.tap(this.screen.recyclerView, this.screen.recyclerView.getChildAt(2));
        assertEquals("Selected Videos : 2\nTotal Size : 5.0 KiB", details());
    }

    @Test
    public void playFromTheSelection() {
        // Play from the selection opens the player at the selected video's index, 2 for a.
        TestPhone.longPress(this.screen.recyclerView, this.screen.recyclerView.getChildAt(2));
        this.screen.onActionItemClicked(this.screen.actionMode, new RoboMenuItem(R.id.menu_play));
        assertEquals(2, openedVideo().getInt("video_index"));
    }
}
