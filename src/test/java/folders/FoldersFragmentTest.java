/*
 * Robolectric tests of the folder list. setUp writes five videos in four folders and opens the
 * list through TestPhone.openFolderList, which grants storage and write-settings access before the
 * folders load. The tests then check the sort order, each row's count and size, opening a folder,
 * deleting a multi-selection, and the details dialogs for one folder and for several.
 */
package folders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import models.VideoFolder;
import testsupport.TestPhone;
import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.MainActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;
import ulike.hdvideoplayer.maxplayer.videodownloder.fragments.VideosFragment;

@RunWith(RobolectricTestRunner.class)
public class FoldersFragmentTest {
    public File camera;
    public File zoo;
    public MainActivity activity;
    public FoldersFragment fragment;

    @Before
    public void setUp() throws Exception {
        // Registers the MediaStoreProvider and runs background tasks at once, so the files written
        // below are found by the load in openFolderList.
        TestPhone.setUp();
        // Movies ends up with 2048 + 1024 = 3072 bytes, which the list shows as 3.0 KiB.
        TestPhone.writeVideo("Movies", "a.mp4", 2048);
        TestPhone.writeVideo("Movies", "b.mkv", 1024);
        this.camera = TestPhone.writeVideo("Camera", "c.mp4", 4096);
        this.zoo = TestPhone.writeVideo("Zoo", "d.mp4", 512);
        // The lower-case name tests the case-sensitive ordering.
        TestPhone.writeVideo("apple", "e.mp4", 100);
        this.activity = TestPhone.openFolderList();
        this.fragment = TestPhone.foldersFragment(this.activity);
    }

    /**
     * Turns folders into their names so that an expected order can be compared as one list.
     */
    private static List<String> names(List<VideoFolder> folders) {
        List<String> names = new ArrayList<>();
        for (VideoFolder folder : folders) {
            names.add(folder.getName());
        }
        return names;
    }

    private TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void listsTheFoldersByNameAfterBothPermissions() {
        // Names compare case-sensitively, so "apple" comes after "Zoo".
        assertEquals(List.of("Camera", "Movies", "Zoo", "apple"), names(this.fragment.folderAdapter.items));
        // Row 1 is Movies in the sorted order, the only folder with two videos.
        TextView count = this.fragment.recyclerView.getChildAt(1).findViewById(R.id.total_videos);
        TextView size = this.fragment.recyclerView.getChildAt(1).findViewById(R.id.size);
        assertEquals("2 videos", count.getText().toString());
        assertEquals("3.0 KiB", size.getText().toString());
    }

    @Test
    public void aLoadFinishingAfterRotationShowsTheListInTheNewScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().loadFolders(false);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The load started before recreate delivers its result to the recreated activity's
        // fragment, which shows all four folders.
        assertEquals(4, TestPhone.foldersFragment(controller.get()).folderAdapter.getItemCount());
    }

    @Test
    public void tappingAFolderOpensItsVideos() {
        // Row 2 is Zoo; the intent carries that folder's directory path and its name.
        TestPhone.tap(this.fragment.recyclerView, this.fragment.recyclerView.getChildAt(2));
        Intent intent = shadowOf(this.activity).getNextStartedActivity();
        assertEquals(VideosFragment.class.getName(), intent.getComponent().getClassName());
        assertEquals(this.zoo.getParent(), intent.getStringExtra("folder_path"));
        assertEquals("Zoo", intent.getStringExtra("folder_name"));
    }

    @Test
    public void longPressSelectsThenDeleteRemovesTheFolders() {
        // The long press starts a selection on Camera (row 0), so the tap that follows adds Zoo
        // (row 2) instead of opening it.
        TestPhone.longPress(this.fragment.recyclerView, this.fragment.recyclerView.getChildAt(0));
        TestPhone.tap(this.fragment.recyclerView, this.fragment.recyclerView.getChildAt(2));
        assertEquals(List.of(0, 2), this.fragment.folderAdapter.getSelectedPositions());

        this.fragment.onActionItemClicked(this.fragment.actionMode, new RoboMenuItem(R.id.menu_delete));
        // Confirms the delete dialog; idling runs the posted result, so the files, the adapter and
        // MainActivity.folders are all updated before the asserts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(this.camera.exists());
        assertFalse(this.zoo.exists());
        assertNull(this.fragment.actionMode);
        assertEquals(List.of("Movies", "apple"), names(this.fragment.folderAdapter.items));
        // The static folder list in MainActivity changes as well as the adapter's items.
        assertEquals(List.of("Movies", "apple"), names(MainActivity.folders));
    }

    @Test
    public void detailsForOneFolderAndForSeveral() {
        // One selected folder (Movies) gives the single-folder dialog with its name, video count
        // and size.
        TestPhone.longPress(this.fragment.recyclerView, this.fragment.recyclerView.getChildAt(1));
        this.fragment.onActionItemClicked(this.fragment.actionMode, new RoboMenuItem(R.id.menu_details));
        Dialog one = ShadowDialog.getLatestDialog();
        assertEquals("Movies", text(one, R.id.folder_name).getText().toString());
        assertEquals("2", text(one, R.id.total_videos).getText().toString());
        assertEquals("3.0 KiB", text(one, R.id.size).getText().toString());
        one.findViewById(R.id.btn_ok).performClick();

        // Adding Camera gives 4096 + 3072 = 7168 bytes, shown as 7.0 KiB, across 2 folders in the
        // multi-folder dialog.
        TestPhone.tap(this.fragment.recyclerView, this.fragment.recyclerView.getChildAt(0));
        this.fragment.onActionItemClicked(this.fragment.actionMode, new RoboMenuItem(R.id.menu_details));
        Dialog several = ShadowDialog.getLatestDialog();
        assertEquals("2", text(several, R.id.total_selected).getText().toString());
        assertEquals("7.0 KiB", text(several, R.id.video_size).getText().toString());

        // Unselecting the last row ends the selection.
        TestPhone.tap(this.fragment.recyclerView, this.fragment.recyclerView.getChildAt(0));
        // Rows 0 and 1 were both selected, so these two taps empty the selection.
        TestPhone.tap(this.fragment.recyclerView, this.fragment.recyclerView.getChildAt(1));
        assertNull(this.fragment.actionMode);
        assertTrue(this.fragment.folderAdapter.getSelectedPositions().isEmpty());
    }
}
