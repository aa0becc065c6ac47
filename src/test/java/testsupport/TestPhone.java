package testsupport;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Executor;

import folders.FoldersFragment;
import mediastore.MediaStoreProvider;
import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.MainActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.fragments.VideosFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone does for the tests: video files written in shared storage, the media-store
 * stand-in registered, background tasks run at once (their results are posted to the main looper),
 * and a finger's taps and long presses on a view.
 */
public class TestPhone {
    public static int filesWritten;

    public static void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    public static File writeVideo(String folder, String name, int size) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        // Each file is a minute newer than the one before, so newest first is a steady order.
        file.setLastModified(1700000000000L + 60000L * ++filesWritten);
        return file;
    }

    /**
     * Opens the folder list as the user does: storage permission asked and granted, then write
     * settings asked for and allowed, then the folders load.
     */
    public static MainActivity openFolderList() {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static FoldersFragment foldersFragment(MainActivity activity) {
        return (FoldersFragment) activity.getSupportFragmentManager().findFragmentByTag(FoldersFragment.class.getSimpleName());
    }

    /**
     * Taps the folder's row and opens the videos screen that the tap starts.
     */
    public static VideosFragment openFolder(MainActivity activity, int row) {
        FoldersFragment fragment = foldersFragment(activity);
        tap(fragment.recyclerView, fragment.recyclerView.getChildAt(row));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        VideosFragment videos = Robolectric.buildActivity(VideosFragment.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return videos;
    }

    public static void touch(View target, View row, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A tap on a row of the list, confirmed once the double-tap time has gone by.
     */
    public static void tap(View list, View row) {
        touch(list, row, MotionEvent.ACTION_DOWN);
        touch(list, row, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void longPress(View list, View row) {
        touch(list, row, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, row, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
