package testsupport;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import folders.FoldersFragment;
import media.PlayerState;
import mediastore.MediaStoreProvider;
import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.MainActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.VideoPlayerActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;
import ulike.hdvideoplayer.maxplayer.videodownloder.fragments.VideosFragment;
import ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity.AD_G_FirstSplashActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity.AD_G_SecondSplashActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity.AD_G_ThirdSplashActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone does for the tests: video files written in shared storage, the media-store
 * stand-in registered, background tasks run at once (their results are posted to the main looper),
 * and a finger's taps and long presses on a view.
 */
public class TestPhone {
    public static int filesWritten;
    /** The last player started, for the configuration changes that the phone makes. */
    public static ActivityController<VideoPlayerActivity> playerController;

    public static void setUp() {
        // A new process: no player is left over from an earlier test.
        PlayerState.player = null;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // The decoder of every video reports 1600x800.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                ReflectionHelpers.setField(shadow, "videoWidth", 1600);
                ReflectionHelpers.setField(shadow, "videoHeight", 800);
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
        // Ten seconds long, to the media player, opened by path or by file uri.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getPath())), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(10000, 0));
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

    /**
     * Starts the player as the phone does: its surface is created, then the video's size reported.
     */
    public static VideoPlayerActivity startPlayer(Intent intent) {
        playerController = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity player = playerController.get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(player.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        player.onVideoSizeChanged(player.mediaPlayer, 1600, 800);
        return player;
    }

    /**
     * Taps a video of the videos screen and starts the player that the tap opens.
     */
    public static VideoPlayerActivity openVideo(VideosFragment screen, int row) {
        tap(screen.recyclerView, screen.recyclerView.getChildAt(row));
        return startPlayer(shadowOf(screen).getNextStartedActivity());
    }

    public static void writeSplashData(String json) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "splash_data.json"));
        out.write(json.getBytes("UTF-8"));
        out.close();
    }

    public static void goOffline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Starts the activity that the screen started last, as the phone does.
     */
    public static <T extends Activity> T follow(Activity screen, Class<T> expected) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /**
     * From the launcher through both splash screens to the home.
     */
    public static AD_G_ThirdSplashActivity openHome() {
        AD_G_SecondSplashActivity second = follow(Robolectric.buildActivity(AD_G_FirstSplashActivity.class).setup().get(), AD_G_SecondSplashActivity.class);
        second.findViewById(R.id.btn_start).performClick();
        return follow(second, AD_G_ThirdSplashActivity.class);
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
