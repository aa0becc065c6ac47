/*
 * Shows the promotion apps from AdManager in a three-column grid. The Start button opens the third
 * splash and finishes this screen, so back does not return here.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import app.ads.SecondSplashAdapter;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;

/**
 * Second splash, between the first splash and the home: the promotion apps, and a button on to the
 * home.
 */
public class AD_G_SecondSplashActivity extends AppCompatActivity {
    public RecyclerView appList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_ad_activity_second_splash);
        this.appList = findViewById(R.id.rv_second_splash);
        this.appList.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter gets the ad items that AdManager holds when the screen is created, and
        // nothing in this screen reloads them afterwards.
        this.appList.setAdapter(new SecondSplashAdapter(this, AdManager.getInstance(this).getAdItems()));
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppStart and TestPhone.openHome reach the home only through this click, since
                // nothing else here starts an activity.
                startActivity(new Intent(AD_G_SecondSplashActivity.this, AD_G_ThirdSplashActivity.class));
                finish();
            }
        });
    }
}
