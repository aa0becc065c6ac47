package ads;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's splash callback: what ADS_SplashActivity.loadSplashData answers.
 */
public interface SplashCallback {
    void onUpdate(String link);

    void onRedirect(String packageName);

    void onExtraData(JSONObject extraData);

    void onReload();

    void onComplete();
}
