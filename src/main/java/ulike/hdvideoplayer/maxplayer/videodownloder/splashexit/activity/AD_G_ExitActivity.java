/*
 * Shows an exit screen whose exit button opens a confirmation dialog: rate the app in the store,
 * dismiss, or leave for the thank-you screen. The shared static
 * AD_G_ThirdSplashActivity.exitAdState and AdManager.loaderAdFlag choose the ad path. With the
 * flag at "1", leaving prepares a loader ad, and a resume that finds the state at "1" shows it
 * behind a full-screen progress dialog. Otherwise leaving shows an exit ad, and each resume
 * preloads an interstitial. A ConnectivityReceiver is replaced on every resume and dropped in
 * onDestroy, and the back key does nothing.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.ExitAdAdapter;

import ads.AdItem;
import ads.AdManager;

import com.mlsdev.animatedrv.AnimatedRecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import ulike.hdvideoplayer.maxplayer.videodownloder.R;

import util.AppUtils;

import receiver.ConnectivityReceiver;

import com.bumptech.glide.Glide;

public class AD_G_ExitActivity extends AppCompatActivity {

    /**
     * Filled by loadApps from AdManager's exit list.
     */
    public ArrayList<AdItem> apps;
    /**
     * Three-column vertical grid, built at the end of onCreate and attached to the list by
     * showApps.
     */
    public GridLayoutManager layoutManager;
    public ImageView exitButton;
    public ImageView noDataView;
    public AnimatedRecyclerView appList;
    public ExitAdAdapter adapter;
    /**
     * Null until the first onResume registers one.
     */
    public ConnectivityReceiver connectivityReceiver;

    public AD_G_ExitActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.g_ad_activity_exit);
        initViews();
        initData();
        // Built after initViews and initData have run, so it exists before any later showApps
        // call.
        layoutManager = new GridLayoutManager(AD_G_ExitActivity.this, 3, LinearLayoutManager.VERTICAL, false);

    }

    public final void initViews() {

            exitButton = (ImageView) findViewById(R.id.exitBtn);
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog uses a translucent theme with no title and cannot be cancelled.
                    // Back and outside touches leave it open; only its own buttons close it.
                    final Dialog dialog = new Dialog(AD_G_ExitActivity.this, android.R.style.Theme_Translucent);
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.g_ad_dialog_exit);
                    ImageView dismiss = (ImageView) dialog.findViewById(R.id.dialog_dismiss);
                    TextView btndownload = (TextView) dialog.findViewById(R.id.dialog_download);
                    TextView btnnothanks = (TextView) dialog.findViewById(R.id.tv_nothanks);

                    btnnothanks.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            // NEW_TASK together with CLEAR_TASK clears the existing task, so the
                            // thank-you screen starts as the only activity in it.
                            Intent intent = new Intent(AD_G_ExitActivity.this, AD_G_ThankYouActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            // The ad step runs after finish(). With loaderAdFlag "1", a loader ad
                            // is prepared and exitAdState becomes "1". Otherwise the exit ad is
                            // shown and exitAdState returns to "0" once it closes.
                            if (AdManager.loaderAdFlag.equals("1")) {
                                    AdManager.getInstance(AD_G_ExitActivity.this).prepareLoaderAd();

                                AD_G_ThirdSplashActivity.exitAdState = "1";
                            } else {


                                    AdManager.getInstance(AD_G_ExitActivity.this).showExitAd(AD_G_ExitActivity.this, new AdManager.AdCloseCallback() {
                                        @Override
                                        public void onAdClosed() {
                                            AD_G_ThirdSplashActivity.exitAdState = "0";
                                        }
                                    });


                            }
                        }
                    });

                    btndownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // rateApp saves the rate flag and opens the store; the dialog is
                            // dismissed afterwards either way.
                            rateApp();
                            dialog.dismiss();


                        }
                    });

                    dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            });


            noDataView = (ImageView) findViewById(R.id.iv_nodata);
            appList = (AnimatedRecyclerView) findViewById(R.id.rvAppList);


    }

    public final void initData() {

    }


        public void rateApp() {
            // The flag is stored before the store is opened, so it stays set even when no app can
            // handle the link.
            AppUtils.putBoolean(this, "Rate_Dialog", true);
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent gotoPlay = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(gotoPlay);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }

    public void loadApps() {
                apps = AdManager.getInstance(AD_G_ExitActivity.this).getExitApps();
                showApps(apps);

    }



    public final void showApps(ArrayList<AdItem> apps) {
        // The grid needs more than one item. An empty list or a list of size 1 takes the else
        // branch and shows the no-data image instead.
        if (apps.size()>1) {
            appList.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            // Each call builds a new adapter and attaches the grid layout manager created in
            // onCreate.
            adapter = new ExitAdAdapter(AD_G_ExitActivity.this, apps);
            appList.setLayoutManager(layoutManager);
            appList.setAdapter(adapter);

        } else {
            noDataView.setVisibility(View.VISIBLE);
            appList.setVisibility(View.GONE);
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK passes the result back and closes this screen; any
        // other result is ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The back key is consumed with no action, so the screen is left through the exit dialog or a
     * matching activity result.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Uses the same loaderAdFlag check as the paths that prepare and show the loader ad.
        if (AdManager.loaderAdFlag.equals("1")) {
                AdManager.getInstance(this).releaseLoaderAd();
        }

        // Unregisters the receiver created by the most recent onResume, the only one registered.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The end of this method sets the state to "1" whenever the flag is "1", and a closed or
        // failed loader ad resets it to "0". Whether a given resume shows the ad therefore depends
        // on which of these ran last.
        if (AD_G_ThirdSplashActivity.exitAdState.equals("1") && AdManager.loaderAdFlag.equals("1")) {
            Log.e("aks", "1");
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LayoutInflater inflater = LayoutInflater.from(this);
            View splashView = inflater.inflate(R.layout.fb_ad_progress_dialog, null);
            dialog.setContentView(splashView);

            // Setting MATCH_PARENT both ways after setContentView makes the transparent dialog
            // cover the screen while the animation plays.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView gifLoader = dialog.findViewById(R.id.adgif);
            Glide.with(this)
                    .load(R.raw.popcorn)
                    .into(gifLoader);

            dialog.show();

            // The ad is requested 500 ms after the dialog appears. Both the close and the fail
            // callbacks reset the state to "0" and dismiss the dialog, so either outcome removes
            // it.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    AdManager.getInstance(AD_G_ExitActivity.this).showLoaderAd(AD_G_ExitActivity.this, new AdManager.AdShowListener() {
                        @Override
                        public void onAdClosed() {
                            AD_G_ThirdSplashActivity.exitAdState = "0";
                            dialog.dismiss();

                        }


                        @Override
                        public void onAdFailed() {

                            AD_G_ThirdSplashActivity.exitAdState = "0";
                            dialog.dismiss();

                        }
                    }, AdManager.loaderAdPlacement);

                }

            }, 500);

        }

        // Runs on every resume, after the check above. With the flag at "1", the state is set for
        // the next resume. Otherwise the state is cleared and an interstitial is preloaded with
        // empty callbacks.
        if (AdManager.loaderAdFlag.equals("1")) {
            AD_G_ThirdSplashActivity.exitAdState = "1";
        } else {
            AD_G_ThirdSplashActivity.exitAdState = "0";


                AdManager.getInstance(this).preloadAd(this, new AdManager.AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailed() {

                    }
                }, AdManager.interstitialPlacement);


        }
        // The previous resume's receiver is let go before a new one takes its place.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        connectivityReceiver = new ConnectivityReceiver(AD_G_ExitActivity.this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);

    }


}
