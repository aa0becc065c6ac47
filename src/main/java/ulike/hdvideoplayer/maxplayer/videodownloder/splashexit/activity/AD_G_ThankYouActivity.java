package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import ulike.hdvideoplayer.maxplayer.videodownloder.R;

/**
 * The last screen after the exit dialog's "no thanks": it says thank you and closes.
 */
public class AD_G_ThankYouActivity extends AppCompatActivity {
    public static final int CLOSE_DELAY_MILLIS = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_ad_activity_thank_you);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, CLOSE_DELAY_MILLIS);
    }
}
