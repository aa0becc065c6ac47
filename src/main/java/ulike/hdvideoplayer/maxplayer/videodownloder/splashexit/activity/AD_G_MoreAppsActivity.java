/*
 * A more-apps screen. Its content views slide in just after creation, and a bounce animation
 * starts on the arrow about two seconds later. Tapping the arrow or pressing back plays matching
 * slide-out animations, then closes the screen with RESULT_OK. loadApps fills a three-column grid
 * from AdManager's more-apps list, and showApps falls back to a no-data image when the list is
 * short. A ConnectivityReceiver is registered on each resume and unregistered on each pause, so
 * the registration follows the time the screen is in the foreground.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.MoreAdAdapter;

import ads.AdItem;
import ads.AdManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mlsdev.animatedrv.AnimatedRecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import ulike.hdvideoplayer.maxplayer.videodownloder.R;

import receiver.ConnectivityReceiver;

public class AD_G_MoreAppsActivity extends AppCompatActivity implements View.OnClickListener {

    public ArrayList<AdItem> apps;
    public GridLayoutManager layoutManager;
    public ImageView noDataView;
    public FrameLayout arrowLayout;
    public LinearLayout topView;
    public RelativeLayout centerLayout;
    public AnimatedRecyclerView appList;
    public MoreAdAdapter adapter;
    public ConnectivityReceiver connectivityReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.g_ad_activity_moreapps);
        initViews();
        initData();

        // Posted 10 ms after onCreate, the three slide-in animations each run for 1200 ms and play
        // once (repeat 0).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                YoYo.with(Techniques.SlideInDown)
                        .duration(1200)
                        .repeat(0)
                        .playOn(findViewById(R.id.fl_topview));

                YoYo.with(Techniques.SlideInRight)
                        .duration(1200)
                        .repeat(0)
                        .playOn(findViewById(R.id.rl_center));

                YoYo.with(Techniques.SlideInUp)
                        .duration(1200)
                        .repeat(0)
                        .playOn(findViewById(R.id.tv_note));

            }
        }, 10);

        // Built after initViews, and attached to the list by showApps.
        layoutManager = new GridLayoutManager(AD_G_MoreAppsActivity.this, 3, LinearLayoutManager.VERTICAL, false);
        // 2200 ms is the 10 ms start plus the 1200 ms slide-in (1210 ms) with about 990 ms to
        // spare, so the arrow bounces after the views have arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                arrowLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_skip_skip_bounce));
            }
        }, 2200);

    }

    public final void initViews() {

        noDataView = (ImageView) findViewById(R.id.iv_nodata);
        topView = (LinearLayout) findViewById(R.id.fl_topview);
        arrowLayout = (FrameLayout) findViewById(R.id.fl_arrow);
        centerLayout = (RelativeLayout) findViewById(R.id.rl_center);
        // The top view and the center block share this listener with the arrow, but onClick acts
        // only on the arrow.
        topView.setOnClickListener(this);
        arrowLayout.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        appList = (AnimatedRecyclerView) findViewById(R.id.rvAppList);

    }

    public final void initData() {

    }



    public void loadApps() {
            apps = AdManager.getInstance(AD_G_MoreAppsActivity.this).getMoreApps();
            showApps(apps);

    }

    public final void showApps(ArrayList<AdItem> apps) {

        // The list needs more than one item; for example, a list of one shows the no-data image.
        if (apps.size()>1) {
            appList.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            adapter = new MoreAdAdapter(AD_G_MoreAppsActivity.this, apps);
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
        // Only request code 1001 with RESULT_OK passes RESULT_OK back and closes the screen.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Closing waits 1200 ms, the length of the slide-out animations started below, so they
        // finish first. Then super.onBackPressed closes the screen with RESULT_OK, and
        // overridePendingTransition(0, 0) turns off the system transition.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                AD_G_MoreAppsActivity.super.onBackPressed();
                overridePendingTransition(0, 0);
            }
        }, 1200);

        YoYo.with(Techniques.SlideOutUp)
                .duration(1200)
                .repeat(0)
                .playOn(findViewById(R.id.fl_topview));

        YoYo.with(Techniques.SlideOutRight)
                .duration(1200)
                .repeat(0)
                .playOn(findViewById(R.id.rl_center));

        YoYo.with(Techniques.SlideOutDown)
                .duration(1200)
                .repeat(0)
                .playOn(findViewById(R.id.tv_note));


    }

    @Override
    public void onClick(View v) {

        // Only the arrow closes the screen, through the same animated back path.
        if (v.getId() == R.id.fl_arrow) {
            onBackPressed();

        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each receiver is unregistered once.
        unregisterReceiver(connectivityReceiver);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is created on every resume, replacing the one that onPause unregistered.
        connectivityReceiver = new ConnectivityReceiver(AD_G_MoreAppsActivity.this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

}
