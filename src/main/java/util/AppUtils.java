/*
 * Keeps click flags for promotion apps and other named booleans in one private preferences file,
 * with separate key prefixes for splash rows and other rows. It also checks whether an active
 * network is connected.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Flags kept in SharedPreferences: which promotion rows were clicked (the splash rows apart from
 * the others) and named boolean flags such as "Rate_Dialog"; and the network check.
 */
public class AppUtils {
    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_utils", Context.MODE_PRIVATE);
    }

    /**
     * An app never marked reads as not clicked, since the default is false; package p is stored
     * under "clicked_" + p.
     */
    public static boolean isAppClicked(Context context, String packageName) {
        return preferences(context).getBoolean("clicked_" + packageName, false);
    }

    public static void setAppClicked(Context context, String packageName, boolean clicked) {
        putBoolean(context, "clicked_" + packageName, clicked);
    }

    public static boolean isSplashAppClicked(Context context, String packageName) {
        return preferences(context).getBoolean("splash_clicked_" + packageName, false);
    }

    public static void setSplashAppClicked(Context context, String packageName, boolean clicked) {
        putBoolean(context, "splash_clicked_" + packageName, clicked);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network reads as offline; TestPhone.goOffline relies on this by clearing the
        // active network.
        return network != null && network.isConnected();
    }
}
