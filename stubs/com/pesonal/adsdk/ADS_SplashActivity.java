package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import ads.AdItem;
import ads.AdManager;
import ads.SplashCallback;

/**
 * Stand-in for the ad SDK's splash base. loadSplashData reads the splash data from a local JSON
 * file, named by the system property "adsdk.splash.data" (by default splash_data.json in the app's
 * files folder), instead of from the SDK's server:
 * {"apps": [{"name": "name or name,link", "package": "...", "icon": "..."}], "exit_apps": [...],
 * "more_apps": [...], "web_link": "...", "store_link": "...", "need_internet": true,
 * "extra_data": {...}, "update": {"version_code": 2, "link": "..."},
 * "redirect": {"version_code": 2, "package": "..."}, "reload": true}.
 * An update or a redirect is answered when the version code given is below the one it names. No
 * file means empty lists and null links.
 */
public class ADS_SplashActivity extends AppCompatActivity {
    public static final String SPLASH_DATA_PROPERTY = "adsdk.splash.data";

    public boolean needInternet;
    public String redirectPackage;

    public void loadSplashData(Activity activity, int versionCode, SplashCallback callback) {
        File file = new File(System.getProperty(SPLASH_DATA_PROPERTY, new File(activity.getFilesDir(), "splash_data.json").getPath()));
        JSONObject data = new JSONObject();
        try {
            if (file.exists()) {
                data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Log.e("ADS_SplashActivity", "unreadable splash data " + file, e);
        }
        AdManager.adItems = readApps(data.optJSONArray("apps"));
        AdManager.exitApps = readApps(data.optJSONArray("exit_apps"));
        AdManager.moreApps = readApps(data.optJSONArray("more_apps"));
        AdManager.webLink = data.optString("web_link", null);
        AdManager.storeLink = data.optString("store_link", null);
        this.needInternet = data.optBoolean("need_internet");

        JSONObject update = data.optJSONObject("update");
        if (update != null && versionCode < update.optInt("version_code")) {
            callback.onUpdate(update.optString("link"));
            return;
        }
        JSONObject redirect = data.optJSONObject("redirect");
        if (redirect != null && versionCode < redirect.optInt("version_code")) {
            this.redirectPackage = redirect.optString("package");
            callback.onRedirect(this.redirectPackage);
            return;
        }
        if (data.optBoolean("reload")) {
            callback.onReload();
            return;
        }
        JSONObject extraData = data.optJSONObject("extra_data");
        if (extraData != null) {
            callback.onExtraData(extraData);
        }
        callback.onComplete();
    }

    public static ArrayList<AdItem> readApps(JSONArray apps) {
        ArrayList<AdItem> items = new ArrayList<>();
        for (int i = 0; apps != null && i < apps.length(); i++) {
            JSONObject app = apps.optJSONObject(i);
            items.add(new AdItem(app.optString("name"), app.optString("package"), app.optString("icon")));
        }
        return items;
    }

    /**
     * Opens the store page of the redirect package; ActivityNotFoundException reaches the caller.
     */
    public void openRedirectApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.redirectPackage)));
    }
}
