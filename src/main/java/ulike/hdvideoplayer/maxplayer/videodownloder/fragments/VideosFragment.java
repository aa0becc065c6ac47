/*
 * An activity, not a fragment, that lists the videos of one folder, named by the "folder_path" and
 * "folder_name" intent extras, in a RecyclerView backed by VideosAdapter. Touches on the list go
 * to a gesture detector. A confirmed single tap either opens the video after an ad or, while a
 * contextual action mode is active, toggles that row's selection. A long press starts that action
 * mode. The action menu can delete, show details or play. Deleting removes rows and history
 * entries at once, deletes by id on a background task, then reloads MainActivity's static video
 * and folder lists. Ad flow is shared through the static videoOpenCount and exitAdState fields of
 * AD_G_ThirdSplashActivity, which this class reads and writes in openVideo, onBackPressed and
 * onResume.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.fragments;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ads.AdManager;
import folders.FoldersFragment;
import media.MediaLoader;
import media.VideoHistory;
import adapters.VideosAdapter;
import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.MainActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.VideoPlayerActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;
import ulike.hdvideoplayer.maxplayer.videodownloder.Utils.MyRecyclerView;
import ulike.hdvideoplayer.maxplayer.videodownloder.floating.FloatWindowService;
import ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity.AD_G_ThirdSplashActivity;
import model.VideoItem;
import models.SizeUtils;
import models.VideoFolder;

/**
 * Implements the three interfaces itself, so the one instance is the list's item touch listener,
 * the row click handler and the action mode callback.
 */
public class VideosFragment extends AppCompatActivity implements RecyclerView.OnItemTouchListener, View.OnClickListener, ActionMode.Callback {


    public String folderPath;
    public String folderName;
    /**
     * Replaced in onCreate by the folder's videos. That same list is handed to the adapter, and
     * adapter positions are used as indexes into it.
     */
    public List<VideoItem> videos = new ArrayList();
    public MyRecyclerView recyclerView;
    public VideosAdapter adapter;
    /**
     * Non-null only while selection mode is active; set in onLongPress and cleared in
     * onDestroyActionMode.
     */
    public ActionMode actionMode;
    /**
     * Static, so it outlives this activity instance. DeleteVideosTask reads it to decide whether
     * to run.
     */
    public static WeakReference<MainActivity> mainActivityRef;
    public TextView titleView;
    /**
     * Created at the end of onCreate and fed every list touch from onInterceptTouchEvent.
     */
    public GestureDetectorCompat gestureDetector;
    public ImageView backButton;
    @SuppressLint("WrongConstant")
    public final boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }
    /**
     * skipNavigation true reloads the shared lists without swapping in FoldersFragment afterwards;
     * the delete path passes true.
     */
    public void refreshFolders(boolean skipNavigation) {
        new FoldersLoadTask().execute(skipNavigation);
    }
    @SuppressLint("StringFormatMatches")
    public void toggleSelection(int index) {
        adapter.toggle(index);
        int count = adapter.getSelectedCount();
        actionMode.setTitle(this.getString(R.string.selected_count, count));
    }
    /**
     * The floating window service is stopped before the position check, so it is stopped even when
     * the position is negative. A negative index, such as the -1 that getChildAdapterPosition
     * returns for an unbound view, does nothing more. The player starts only inside the ad's close
     * callback.
     */
    public final void openVideo(final int position) {
        if (isServiceRunning(FloatWindowService.class, getApplicationContext())) {
            this.stopService(new Intent(this, FloatWindowService.class));
        }
        if (position >= 0) {
            // Alternate between the two ad placements on each video open
            if (AD_G_ThirdSplashActivity.videoOpenCount % 2 == 0) {
                // The counter is bumped before the ad call, so the next open uses the other
                // placement however this one ends. Trace: count 0 gives showAd and becomes 1, then
                // the next open gives showAltAd and becomes 2.
                AD_G_ThirdSplashActivity.videoOpenCount++;
                Log.e("aks", "admob1" + AD_G_ThirdSplashActivity.videoOpenCount);
                AdManager.getInstance(this).showAd(this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        AD_G_ThirdSplashActivity.exitAdState = "0";
                        Intent intent = new Intent(VideosFragment.this, VideoPlayerActivity.class);
                        // A null path means no player is started; the user just returns to the
                        // list after the ad.
                        if (videos.get(position).getPath() != null) {
                            Bundle videoBundle = new Bundle();
                            videoBundle.putInt("video_index", position);
                            // The whole folder list travels with the index, so the player gets
                            // every video of this folder, not just the tapped one.
                            videoBundle.putSerializable("video_list", (Serializable) videos);
                            intent.putExtra("video_info", videoBundle);
                            Log.e("AA", "Clicked VIdeo Pos = " + position);
                            startActivity(intent);
                        }
                    }
                });
            }
            else {
                AD_G_ThirdSplashActivity.videoOpenCount++;
                Log.e("aks", "admob2" + AD_G_ThirdSplashActivity.videoOpenCount);
                AdManager.getInstance(this).showAltAd(this,  new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        AD_G_ThirdSplashActivity.exitAdState = "0";
                        Intent intent = new Intent(VideosFragment.this, VideoPlayerActivity.class);
                        if (videos.get(position).getPath() != null) {
                            Bundle videoBundle = new Bundle();
                            videoBundle.putInt("video_index", position);
                            videoBundle.putSerializable("video_list", (Serializable) videos);
                            intent.putExtra("video_info", videoBundle);
                            Log.e("AA", "Clicked VIdeo Pos = " + position);
                            startActivity(intent);
                        }
                    }
                });
            }

        }
    }

    /**
     * Joins eight labelled getter values with blank lines between them. String concatenation
     * prints a null value as the text "null". The single-selection details dialog uses it.
     */
    public final String buildDetails(VideoItem video) {
        String details = "Title : " + video.getTitle();
        details = details + "\n\nName : " + video.getName();
        details = details + "\n\nPath : " + video.getPath();
        details = details + "\n\nCreated Date : " + video.getCreatedDate();
        details = details + "\n\nVideo Type : " + video.getVideoType();
        details = details + "\n\nResolution : " + video.getResolution();
        details = details + "\n\nDuration : " + video.getDuration();
        details = details + "\n\nSize : " + video.getSize();
        return details;
    }

    /**
     * Every event goes to the gesture detector, but false is returned so the RecyclerView keeps
     * its own scrolling. Because nothing is intercepted, onTouchEvent below is not invoked for
     * these gestures.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Reloads all videos and folders off the main thread into MainActivity's static fields. Then,
     * on the main thread, it may replace fragmentContainer with a FoldersFragment and add that
     * change to the back stack.
     */
    public class FoldersLoadTask extends AsyncTask<Boolean, Void, Void> {
        public boolean skipNavigation;

        public FoldersLoadTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Boolean... params) {
            // Kept in a field because onPostExecute gets no access to the execute arguments.
            skipNavigation = params[0];
            MediaLoader mediaLoader = new MediaLoader(VideosFragment.this);
            MainActivity.videos = mediaLoader.loadVideos();
            List<VideoFolder> folders = mediaLoader.loadFolders();
            // Sorted before it is published in MainActivity.folders, so other screens only see the
            // sorted order. String.compareTo is case-sensitive, so uppercase names sort before
            // lowercase ones.
            Collections.sort(folders, new FolderNameComparator());
            MainActivity.folders = folders;
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // MainActivity.instance is read through get(), so a collected or finishing activity,
            // or a true skipNavigation, skips the fragment change.
            Activity activity = MainActivity.instance.get();

            if (activity != null && !activity.isFinishing() && !skipNavigation ) {

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                FoldersFragment foldersFragment = new FoldersFragment();
                fragmentTransaction.replace(R.id.fragmentContainer, foldersFragment, FoldersFragment.class.getSimpleName());
                fragmentTransaction.addToBackStack(FoldersFragment.class.getSimpleName());
                fragmentTransaction.commit();
            }
        }

        public class FolderNameComparator implements Comparator<VideoFolder> {
            @Override
            public int compare(VideoFolder f1, VideoFolder f2) {
                // A negative, zero or positive result orders folders by name, so two folders with
                // equal names keep no defined relative order beyond what Collections.sort's stable
                // merge gives.
                return f1.getName().compareTo(f2.getName());
            }
        }
    }

    /**
     * Deletes the media with the ids passed as the first argument, then reloads the shared lists
     * without navigating.
     */
    public class DeleteVideosTask extends AsyncTask<List<Long>, Void, Void> {
        @Override
        public void onPreExecute() {
        }

        @Override
        @SafeVarargs
        public final Void doInBackground(List<Long>... params) {
            Activity activity = VideosFragment.mainActivityRef.get();
            // When MainActivity is gone or finishing, no media is deleted, although the rows were
            // already removed from the adapter by then.
            if (activity != null && !activity.isFinishing()) {
                new MediaLoader(VideosFragment.this).deleteVideos(params[0]);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            Activity activity = VideosFragment.mainActivityRef.get();
            if (activity != null && !activity.isFinishing()) {
                refreshFolders(true);
            }
        }
    }

    /**
     * Maps taps on the list to row actions using the child view under the touch point.
     */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        public TapGestureListener() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onSingleTapConfirmed fires only after the double-tap timeout. The view may be null
            // when the tap misses every row, and onClick ignores null.
            VideosFragment.this.onClick(VideosFragment.this.recyclerView.findChildViewUnder(e.getX(), e.getY()));
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View view = VideosFragment.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A long press while selection mode is already active, or on empty space, does
            // nothing.
            if (VideosFragment.this.actionMode == null && view != null) {
                // actionMode must be assigned before toggleSelection, which sets its title.
                // startActionMode calls onCreateActionMode to inflate the menu.
                VideosFragment.this.actionMode = VideosFragment.this.startActionMode(VideosFragment.this);
                VideosFragment.this.toggleSelection(VideosFragment.this.recyclerView.getChildAdapterPosition(view));
                super.onLongPress(e);
            }
        }
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        // Captured once, so the delete dialog's listener works on the selection as it was when the
        // menu item was tapped.
        final List<Integer> selected = adapter.getSelectedPositions();
        switch (item.getItemId()) {
            case R.id.menu_delete:

                // Without write permission the request is raised and the click is consumed without
                // deleting, so the user must choose Delete again afterwards.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("MYTAG", "Permission Granted");
                    }

                    return true;

                }
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.delete_video))
                        .setMessage(getResources().getString(R.string.this_will_delete_video))
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                List<Long> idsToDelete = new ArrayList();
                                // Removing a row shifts later rows down, so walking backwards
                                // keeps the remaining positions valid when the list is ascending.
                                // With selected [2, 5], row 5 goes first and row 2 still names the
                                // same video.
                                for (int i = selected.size() - 1; i >= 0; i--) {
                                    try {
                                        int position = selected.get(i);
                                        // The id and the history match are read from videos before
                                        // removeItem runs.
                                        idsToDelete.add(Long.valueOf(videos.get(position).getId()));
                                        // Reloaded on each pass because removeFromHistory changes
                                        // indexes. indexOf depends on VideoItem's equals.
                                        List<VideoItem> history = VideoHistory.loadHistory(VideosFragment.this);
                                        int historyIndex = history == null ? -1 : history.indexOf(videos.get(position));
                                        adapter.removeItem(position);
                                        if (historyIndex >= 0) {
                                            VideoHistory.removeFromHistory(VideosFragment.this, historyIndex);
                                        }
                                    } catch (IndexOutOfBoundsException e) {
                                    }
                                }
                                // All ids go to one background task. mode.finish then triggers
                                // onDestroyActionMode, which clears the selection.
                                new DeleteVideosTask().execute(new List[]{idsToDelete});
                                mode.finish();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                return true;
            case R.id.menu_details:
                AlertDialog.Builder alertDialogBuilder;
                DialogInterface.OnClickListener onClickListener;
                // Any count other than one sums getSizeBytes over the selection. Two videos of
                // 1000 and 500 bytes give 1500, which SizeUtils.formatSize turns into text.
                // Exactly one selected shows buildDetails for that video.
                if (adapter.getSelectedCount() != 1) {
                    long totalSize = 0;
                    for (int i = selected.size() - 1; i >= 0; i--) {
                        totalSize += videos.get(selected.get(i)).getSizeBytes();
                    }
                    alertDialogBuilder = new AlertDialog.Builder(this).setTitle("Video Details").setMessage("Selected Videos : " + adapter.getSelectedCount() + "\nTotal Size : " + SizeUtils.formatSize(totalSize, false));
                    onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                } else {
                    alertDialogBuilder = new AlertDialog.Builder(this).setTitle("Video Details").setMessage(buildDetails(videos.get(selected.get(0))));
                    onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                }
                alertDialogBuilder.setPositiveButton("Ok", onClickListener).create().show();
                break;
            case R.id.menu_play:
                // Opens the first selected position. onPrepareActionMode hides the menu's first
                // item when more than one row is selected.
                openVideo(selected.get(0));
                return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ads are released only when adEnabled equals "1".
        if (AdManager.adEnabled.equals("1")) {
            AdManager.getInstance(this).releaseAds();
        }
    }


    @Override
    @TargetApi(21)
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_cab_videos, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // One selected row shows the first menu item, and more than one hides it. Zero leaves it
        // as it was, but onClick finishes the mode at zero anyway.
        if (adapter.getSelectedCount() == 1) {
            menu.getItem(0).setVisible(true);
        } else if (adapter.getSelectedCount() > 1) {
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing actionMode lets the next long press start a new mode. This runs after every
        // finish call here and after the user dismisses the bar.
        actionMode = null;
        adapter.clearSelection();

    }

    @Override
    public void onClick(View v) {
        // Only views with the video_item id count. In selection mode the tap toggles that row,
        // invalidate reruns onPrepareActionMode to update the menu, and the mode ends once the
        // count reaches zero.
        if (v != null && v.getId() == R.id.video_item) {
            int index = recyclerView.getChildAdapterPosition(v);
            if (actionMode != null) {
                toggleSelection(index);
                actionMode.invalidate();
                if (adapter.getSelectedCount() == 0) {
                    actionMode.finish();
                    return;
                }
                return;
            }
            openVideo(index);
        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and the ad handling below follows it.
        super.onBackPressed();
        if (AdManager.adEnabled.equals("1")) {
            AdManager.getInstance(this).preloadAd();
            AD_G_ThirdSplashActivity.exitAdState = "1";
        }
        else{
            // When adEnabled is not "1", the back ad is shown and exitAdState is reset in its
            // close callback.
            AdManager.getInstance(this).showBackAd(this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    AD_G_ThirdSplashActivity.exitAdState = "0";
                }
            });
        }

    }

    @Override
    public void onPause() {
        // Ending selection mode before pausing clears the selection, so returning to the screen
        // starts with no rows selected.
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        super.onPause();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_videos);
        // Empty listeners: a failed native ad leaves the container as it is.
        AdManager.getInstance(this).loadNativeAd(this,
                findViewById(R.id.native_ad_container),
                new AdManager.AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                    }
                    @Override
                    public void onAdFailed() {
                    }
                },
                AdManager.nativeAdId,
                AdManager.nativeAdFallbackId);

        Intent intent = this.getIntent();
        folderPath = intent.getStringExtra("folder_path");
        // DeleteVideosTask checks the folder list's screen through this.
        mainActivityRef = MainActivity.instance;
        folderName = intent.getStringExtra("folder_name");

        titleView = findViewById(R.id.titleView);
        backButton = findViewById(R.id.backArrow);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        titleView.setText(folderName);
        // Loaded on the main thread here, unlike the folder reload, which uses FoldersLoadTask.
        videos = new MediaLoader(this).getVideosInFolder(folderPath);
        adapter = new VideosAdapter(this, videos);
        recyclerView = findViewById(R.id.rv_videos);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);
        // Replaces the manager set just above; both lay rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(this, new TapGestureListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance(this).loadBanner(this, new AdManager.AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailed() {

            }
        }, AdManager.bannerAdId);
        AdManager.getInstance(this).loadSecondaryBanner(this,
                new AdManager.AdListener() {
                    @Override public void onAdLoaded() {}
                    @Override public void onAdFailed() {}
                },
                AdManager.bannerAdFallbackId);
        if (AD_G_ThirdSplashActivity.exitAdState.equals("1") && AdManager.adEnabled.equals("1")) {
            Log.e("aks", "1");
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.fb_ad_progress_dialog, null);
            dialog.setContentView(view);
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView adgif = dialog.findViewById(R.id.adgif);
            Glide.with(this).load(R.raw.popcorn).into(adgif);
            dialog.show();
            // The handler uses the main looper of this callback. After 500 ms the rewarded ad is
            // requested, and either callback resets exitAdState to "0" and closes the dialog.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {

                            AdManager.getInstance(VideosFragment.this).showRewardedAd (VideosFragment.this,
                                    new AdManager.AdShowCallback() {
                                        @Override
                                        public void onAdClosed() {
                                            AD_G_ThirdSplashActivity.exitAdState = "0";
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onAdFailedToShow() {
                                            AD_G_ThirdSplashActivity.exitAdState = "0";
                                            dialog.dismiss();
                                        }
                                    },
                            AdManager.rewardedAdId);

                        }
                    },
                    500);
        }
        // This runs right away, before the delayed ad. With adEnabled "1" the state is set to "1"
        // here, and the rewarded ad's callback later sets it to "0". Otherwise it becomes "0" now
        // and an interstitial is loaded.
        if (AdManager.adEnabled.equals("1")) {
            AD_G_ThirdSplashActivity.exitAdState = "1";
        } else {
            AD_G_ThirdSplashActivity.exitAdState = "0";
            AdManager.getInstance(this).loadInterstitial(this, new AdManager.AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {

                }
            }, AdManager.interstitialAdId);
        }
    }



}
