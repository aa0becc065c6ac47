/*
 * Reacts to a broadcast by checking the network through AppUtils and, when a connection is up,
 * asking the activity given at construction to load its promotion list. The receiver holds that
 * one activity and picks the load method by the activity's class.
 */
package receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity.AD_G_ExitActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity.AD_G_MoreAppsActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity.AD_G_ThirdSplashActivity;
import util.AppUtils;

/**
 * Registered by the home, exit and more-apps screens with themselves: when the network is up, it
 * loads that screen's promotion list.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public Activity activity;

    public ConnectivityReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppUtils.isNetworkConnected(context)) {
            return;
        }
        // Any other activity type is ignored, so a receiver built for a different screen does
        // nothing even when online.
        if (this.activity instanceof AD_G_ThirdSplashActivity) {
            ((AD_G_ThirdSplashActivity) this.activity).loadAppList();
        } else if (this.activity instanceof AD_G_ExitActivity) {
            ((AD_G_ExitActivity) this.activity).loadApps();
        } else if (this.activity instanceof AD_G_MoreAppsActivity) {
            ((AD_G_MoreAppsActivity) this.activity).loadApps();
        }
    }
}
