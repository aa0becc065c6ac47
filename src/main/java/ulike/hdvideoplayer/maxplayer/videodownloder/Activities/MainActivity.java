/*
 * Hosts the folder screens. onCreate sets up a full-screen toolbar layout, then checks storage
 * read access and the system write-settings permission, asking for each in turn until both are
 * held. Once they are, LoadFoldersTask reads videos and folders in the background, sorts the
 * folders by name and stores them in static fields that FoldersFragment reads. Unless the load is
 * silent, it also puts a new FoldersFragment on the back stack. Back presses pop fragments or
 * close the activity with an exit ad, and onResume uses the resumeAdFlag string shared with other
 * screens to decide whether to show an ad on return.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ads.AdManager;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import folders.FoldersFragment;

import media.MediaLoader;

import model.VideoItem;
import models.VideoFolder;

import ulike.hdvideoplayer.maxplayer.videodownloder.R;
import ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity.AD_G_ThirdSplashActivity;

public class MainActivity extends AppCompatActivity {
    /**
     * Replaced, not changed in place, by each load; a FoldersFragment keeps the list it read in
     * onCreateView.
     */
    public static List<VideoFolder> folders = new ArrayList();
    public static List<VideoItem> videos;
    /**
     * Set in onCreate and read by LoadFoldersTask.onPostExecute to reach the live instance.
     */
    public static WeakReference<MainActivity> instance = null;
    public Toolbar toolbar;

    public class LoadFoldersTask extends AsyncTask<Boolean, Void, Void> {
        /**
         * When true, the task refreshes the static data without replacing the fragment;
         * DeleteFoldersTask uses this after a delete.
         */
        public boolean silent;

        public class FolderNameComparator implements Comparator<VideoFolder> {
            @Override
            public int compare(VideoFolder f1, VideoFolder f2) {
                // Plain String.compareTo, so the order is case-sensitive: "Zoo" sorts before
                // "apps" because uppercase letters come before lowercase ones.
                return f1.getName().compareTo(f2.getName());
            }
        }

        public LoadFoldersTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Boolean... params) {
            // params[0] is the single flag passed by loadFolders.
            this.silent = params[0];
            MediaLoader loader = new MediaLoader(MainActivity.this);
            // The static video list is refreshed as a side effect of every folder load.
            MainActivity.videos = loader.loadVideos();
            List<VideoFolder> loaded = loader.loadFolders();
            // Sorted before it is published and before onPostExecute creates a fragment, so the
            // new fragment reads an ordered list.
            Collections.sort(loaded, new FolderNameComparator());
            MainActivity.folders = loaded;
            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            // Nothing is shown for a silent load, or when the activity is gone or finishing.
            Activity activity = MainActivity.instance.get();
            if (activity != null && !activity.isFinishing() && !this.silent) {
                // The live instance, which is a new one if this activity was recreated meanwhile.
                FragmentTransaction transaction = ((MainActivity) activity).getSupportFragmentManager().beginTransaction();
                // Each non-silent load adds one back stack entry; onBackPressed closes the
                // activity when one or none remain.
                transaction.replace(R.id.fragmentContainer, new FoldersFragment(), FoldersFragment.class.getSimpleName());
                transaction.addToBackStack(FoldersFragment.class.getSimpleName());
                transaction.commit();
            }
        }
    }

    public void loadFolders(boolean silent) {
        new LoadFoldersTask().execute(new Boolean[]{silent});
    }

    public void setActionBarTitle(String name) {
        // Both a null name and a missing action bar are ignored.
        if (name != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(name);
        }
    }

    public void requestStoragePermissions(Activity activity) {
        boolean canWriteSettings;
        // Write-settings access is checked with Settings.System.canWrite from API 23 on, and as an
        // ordinary permission before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canWriteSettings = Settings.System.canWrite(activity);
        } else {
            canWriteSettings = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_SETTINGS") == PackageManager.PERMISSION_GRANTED;
        }
        // Three cases in order: if both are held, folders load right away; if storage read is
        // missing, read and write storage are requested with code 1; otherwise only write settings
        // is missing, and the settings screen (API 23 and up) or a permission request follows with
        // code 113.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && canWriteSettings) {
            loadFolders(false);
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } else if (!canWriteSettings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.startActivityForResult(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS"), 113);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_SETTINGS"}, 113);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean canWriteSettings;
        // Requests with code 1 and code 113 both arrive here and are handled the same way;
        // grantResults[0] answers the first permission asked for, storage read in the code-1
        // request, and an empty or denied result does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canWriteSettings = Settings.System.canWrite(this);
        } else {
            canWriteSettings = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_SETTINGS") == PackageManager.PERMISSION_GRANTED;
        }
        // If read access is granted but write settings is still missing, the flow goes on to the
        // settings step; if both are held, folders load.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && !canWriteSettings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startActivityForResult(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS"), 113);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_SETTINGS"}, 113);
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadFolders(false);
        }
    }

    @Override
    @SuppressLint({"NewApi", "WrongConstant"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 113 is handled, and the outcome depends on canWrite read again here, not on
        // resultCode.
        if (requestCode == 113 && Settings.System.canWrite(this)) {
            Log.d("TAG", "CODE_WRITE_SETTINGS_PERMISSION success");
            loadFolders(false);
        } else if (requestCode == 113 && !Settings.System.canWrite(this)) {
            Toast.makeText(this, "App need write setting permission work properly.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        // With one or no back stack entries, finish() asks the activity to close, but the method
        // goes on to the ad steps below.
        if (manager.getBackStackEntryCount() <= 1) {
            finish();
        }
        // With more than one entry the method pops back to the previous fragment and stops; after
        // two loads the count is 2, so the first back press pops.
        if (manager.getBackStackEntryCount() > 1) {
            Log.i("MainActivity", "popping backstack");
            manager.popBackStack();
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // With ads enabled, the preloaded interstitial is shown and resumeAdFlag is set to "1", so
        // the next onResume shows its loading dialog and ad.
        if (AdManager.AD_ENABLED.equals("1")) {
            AdManager.getInstance(this).showLoadedInterstitial();
            AD_G_ThirdSplashActivity.resumeAdFlag = "1";
            return;
        }
        // Otherwise the exit ad preloaded in onResume is shown, and closing it resets the flag to
        // "0".
        AdManager.getInstance(this).showExitAd(this, new AdManager.AdCloseCallback() {
            @Override
            public void onAdClosed() {
                AD_G_ThirdSplashActivity.resumeAdFlag = "0";
            }
        });
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // The up arrow calls onBackPressed, so it follows the same pop, close and ad steps.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.onBackPressed();
            }
        });
        // Assigned before the permission check, because that check can start a load whose
        // onPostExecute reads instance.
        instance = new WeakReference<>(this);
        requestStoragePermissions(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ads are released only when they are enabled, matching the other AD_ENABLED checks.
        if (AdManager.AD_ENABLED.equals("1")) {
            AdManager.getInstance(this).releaseAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the activity resumes with the flag at "1" and ads enabled, a transparent
        // full-screen dialog with an animation covers the screen, and the loaded ad is requested
        // 500 ms later.
        if (AD_G_ThirdSplashActivity.resumeAdFlag.equals("1") && AdManager.AD_ENABLED.equals("1")) {
            Log.e("aks", "1");
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.fb_ad_progress_dialog, null));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView adgif = dialog.findViewById(R.id.adgif);
            Glide.with(this).load(R.raw.popcorn).into(adgif);

            dialog.show();
            // The Handler binds to the looper of the calling thread, which is the main thread in
            // onResume, so the ad call runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance(MainActivity.this).showLoadedAd(MainActivity.this, new AdManager.AdDismissListener() {
                        @Override
                        public void onAdDismissed() {
                            // Dismissal and failure both reset the flag and close the dialog, so
                            // neither leaves the screen covered.
                            AD_G_ThirdSplashActivity.resumeAdFlag = "0";
                            dialog.dismiss();
                        }

                        @Override
                        public void onAdFailed() {
                            AD_G_ThirdSplashActivity.resumeAdFlag = "0";
                            dialog.dismiss();
                        }
                    }, AdManager.LOADED_PLACEMENT);
                }
            }, 500L);
        }
        // With ads enabled, the flag is set to "1" at once, before the delayed callback above can
        // reset it to "0".
        if (AdManager.AD_ENABLED.equals("1")) {
            AD_G_ThirdSplashActivity.resumeAdFlag = "1";
            return;
        }
        // Without ads enabled, the flag stays "0" and the exit ad that onBackPressed shows is
        // preloaded.
        AD_G_ThirdSplashActivity.resumeAdFlag = "0";
        final AdManager.AdListener adListener = new AdManager.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }
        };
        AdManager.getInstance(this).loadExitAd(this, adListener, AdManager.EXIT_PLACEMENT);
    }
}
