/*
 * Each load call reports failure at once, through the listener it is given. Each show call reports
 * the ad closed, or dismissed, before it returns, so the caller's next step always runs at once.
 * The app lists and links are static fields that the splash data loader sets. getAdItems returns a
 * new copy each call, while getExitApps and getMoreApps return the shared lists themselves. The ad
 * flags all hold "0", and the no-argument preload, release and show methods do nothing.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stand-in for the ad SDK's manager. No ad is ever shown: a show call reports the ad closed at
 * once, so the screen behind it opens, and a load call reports it failed. The flags hold "0".
 * Links and app lists come from the splash data that ADS_SplashActivity.loadSplashData reads.
 */
public class AdManager {
    public static String AD_ENABLED = "0";
    public static String adEnabled = "0";
    public static String adStatus = "0";
    public static String adsEnabledFlag = "0";
    public static String loaderAdFlag = "0";

    public static final String EXIT_PLACEMENT = "exit";
    public static final String INTERSTITIAL_PLACEMENT = "interstitial";
    public static final String LOADED_PLACEMENT = "loaded";
    public static final String NATIVE_TOP = "native_top";
    public static final String NATIVE_BOTTOM = "native_bottom";
    public static final String REWARDED_PLACEMENT = "rewarded";
    public static final String adPlacement = "player";
    public static final String backAdId = "back";
    public static final String backPressAdId = "back_press";
    public static final String bannerAdId = "banner";
    public static final String bannerAdFallbackId = "banner_fallback";
    public static final String exitAdId = "exit";
    public static final String interstitialAdId = "interstitial";
    public static final String interstitialPlacement = "interstitial";
    public static final String loaderAdPlacement = "loader";
    public static final String nativeAdId = "native";
    public static final String nativeAdFallbackId = "native_fallback";
    public static final String nativeAdStyle = "native_style";
    public static final String nativeAdLayout = "native_layout";
    public static final String rewardedAdId = "rewarded";

    public static String webLink;
    public static String storeLink;
    public static ArrayList<AdItem> adItems = new ArrayList<>();
    public static ArrayList<AdItem> exitApps = new ArrayList<>();
    public static ArrayList<AdItem> moreApps = new ArrayList<>();

    public static AdManager instance;

    public interface AdListener {
        void onAdLoaded();

        void onAdFailed();
    }

    public interface AdLoadListener {
        void onAdLoaded();

        void onAdFailed();
    }

    public interface NativeAdListener {
        void onAdLoaded();

        void onAdFailed();
    }

    public interface AdCloseCallback {
        void onAdClosed();
    }

    public interface AdDismissCallback {
        void onAdClosed();

        void onAdFailed();
    }

    public interface AdShowListener {
        void onAdClosed();

        void onAdFailed();
    }

    public interface AdShowCallback {
        void onAdClosed();

        void onAdFailedToShow();
    }

    public interface AdDismissListener {
        void onAdDismissed();

        void onAdFailed();
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public ArrayList<AdItem> getAdItems() {
        // Each caller gets its own list, which it may empty and refill.
        return new ArrayList<>(adItems);
    }

    public ArrayList<AdItem> getExitApps() {
        return exitApps;
    }

    public ArrayList<AdItem> getMoreApps() {
        return moreApps;
    }

    public void loadAd(Context context, AdListener listener, String placement) {
        listener.onAdFailed();
    }

    public void loadBackAd(Context context, AdListener listener, String placement) {
        listener.onAdFailed();
    }

    public void loadBanner(Context context, AdListener listener, String placement) {
        listener.onAdFailed();
    }

    public void loadSecondaryBanner(Context context, AdListener listener, String placement) {
        listener.onAdFailed();
    }

    public void loadExitAd(Context context, AdListener listener, String placement) {
        listener.onAdFailed();
    }

    public void loadInterstitial(Context context, AdListener listener, String placement) {
        listener.onAdFailed();
    }

    public void loadInterstitialAd(Context context, AdListener listener, String placement) {
        listener.onAdFailed();
    }

    public void loadRewardedAd(Context context, AdListener listener, String placement) {
        listener.onAdFailed();
    }

    public void preloadAd(Context context, AdListener listener, String placement) {
        listener.onAdFailed();
    }

    public void loadNativeAd(Context context, ViewGroup container, NativeAdListener listener, String placement, String fallback) {
        listener.onAdFailed();
    }

    public void loadNativeAd(Context context, ViewGroup container, AdLoadListener listener, String placement, String fallback) {
        listener.onAdFailed();
    }

    public void preloadAd() {
    }

    public void prepareLoaderAd() {
    }

    public void releaseAds() {
    }

    public void releaseLoaderAd() {
    }

    public void showExitAd() {
    }

    public void showLoadedInterstitial() {
    }

    public void showAd(Activity activity, AdCloseCallback callback) {
        callback.onAdClosed();
    }

    public void showAltAd(Activity activity, AdCloseCallback callback) {
        callback.onAdClosed();
    }

    public void showBackAd(Activity activity, AdCloseCallback callback) {
        callback.onAdClosed();
    }

    public void showExitAd(Activity activity, AdCloseCallback callback) {
        callback.onAdClosed();
    }

    public void showExitAdWithCallback(Activity activity, AdCloseCallback callback) {
        callback.onAdClosed();
    }

    public void showInterstitial(Activity activity, AdCloseCallback callback) {
        callback.onAdClosed();
    }

    public void showInterstitialAd(Activity activity, AdCloseCallback callback) {
        callback.onAdClosed();
    }

    public void showRewardedAd(Activity activity, AdCloseCallback callback) {
        callback.onAdClosed();
    }

    public void showRewardedAd(Activity activity, AdShowCallback callback, String placement) {
        callback.onAdClosed();
    }

    public void showBackPressAd(Activity activity, AdDismissCallback callback, String placement) {
        callback.onAdClosed();
    }

    public void showLoaderAd(Activity activity, AdShowListener listener, String placement) {
        listener.onAdClosed();
    }

    public void showLoadedAd(Activity activity, AdDismissListener listener, String placement) {
        listener.onAdDismissed();
    }
}
