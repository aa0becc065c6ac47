/*
 * Hosts an ad-driven menu screen with a looping carousel of five action icons, a native ad, a
 * horizontal list of promoted apps, and a more-apps button that offers one of those apps in a
 * dialog. Tapping a carousel icon reaches onActionSelected, which after a short delay shares a
 * banner image, opens a store or policy page, rates the app, or shows an interstitial and then
 * MainActivity. Promoted apps come from AdManager through loadAppList and setAppList, which feed
 * both the list adapter and the pool the dialog draws from. The public static counters and flags
 * are shared with other screens, and exitAdState links onBackPressed, onResume and the ad
 * callbacks.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.ads.ActionIconAdapter;
import app.ads.ThirdSplashAdapter;
import ads.AdItem;
import ads.AdManager;
import receiver.ConnectivityReceiver;
import ulike.hdvideoplayer.maxplayer.videodownloder.Activities.MainActivity;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;
import util.AppUtils;

public class AD_G_ThirdSplashActivity extends AppCompatActivity implements View.OnClickListener,
        DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>,
        ActionIconAdapter.ActionClickListener {


    /**
     * Horizontal list of promoted apps; bindViews finds it, and setAppList gives it its layout
     * manager and adapter only on its first call.
     */
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    /**
     * All ad items last fetched from AdManager; copyAppList reads it, so it must be set before
     * setAppList runs.
     */
    public ArrayList<AdItem> allAppsList;
    /**
     * Holds the same list object last passed to setAppList, not a copy; the more-apps dialog
     * shuffles it in place and always offers its first item.
     */
    public ArrayList<AdItem> moreAppsList;

    public ThirdSplashAdapter appAdapter;

    public ImageView moreAppsButton;

    public LinearLayout bottomDataLayout;
    public ImageView noDataImage;
    /**
     * Created and registered in onResume and unregistered in onPause, so each pause undoes the
     * registration of the resume before it.
     */
    public ConnectivityReceiver networkReceiver;

    /**
     * Static counter of video opens shared with other screens; leaving this screen with the back
     * key resets it to 0.
     */
    public static int videoOpenCount;
    public DiscreteScrollView picker;
    /**
     * The order of these icons matches the cases in onActionSelected: 0 share, 1 more, 2 start, 3
     * rate, 4 privacy. Reordering one without the other sends taps to the wrong action.
     */
    public int[] iconResIds = new int[]{R.drawable.g_ad_btn_share,R.drawable.g_ad_btn_more,
            R.drawable.g_ad_btn_start,R.drawable.g_ad_btn_rate,R.drawable.g_ad_btn_privacy};
    /**
     * Passed to ActionIconAdapter with iconResIds; both arrays hold five entries, one per icon.
     */
    public int[] itemPositions = new int[]{0, 1, 2, 3,4};
    /**
     * Uri of the last shared banner image; it stays set after shareAppImage returns.
     */
    public static Uri shareUri;
    /**
     * Text flag, "1" or "0": onResume shows the back-press ad only when this is "1" and
     * AdManager.adsEnabledFlag is also "1"; the ad close and failure callbacks set it back to "0".
     */
    public static String exitAdState = "0";
    public static int adType=2;
    /**
     * "1" or "0", like exitAdState: MainActivity shows its resume ad dialog only when this is "1".
     */
    public static String resumeAdFlag = "0";
    /**
     * Counts folder opens, like videoOpenCount counts video opens, so FoldersFragment alternates
     * its two ad formats.
     */
    public static int adClickCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window and is applied before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.g_ad_activity_third_splash);
        // Loads a native ad into native_ad_container; both callbacks are empty, so the load result
        // changes nothing else on this screen.
        AdManager.getInstance(this).loadNativeAd(this, findViewById(R.id.native_ad_container), new AdManager.NativeAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
            }
        }, AdManager.nativeAdStyle, AdManager.nativeAdLayout);

        picker =  findViewById(R.id.picker);
        picker.setSlideOnFling(true);
        // InfiniteScrollAdapter wraps the five-icon adapter so the carousel scrolls without end,
        // and this activity is the ActionClickListener that receives onActionSelected.
        InfiniteScrollAdapter infiniteAdapter = InfiniteScrollAdapter.wrap(new ActionIconAdapter(this,iconResIds,itemPositions, AD_G_ThirdSplashActivity.this));
        picker.setAdapter(infiniteAdapter);
        picker.addOnItemChangedListener(AD_G_ThirdSplashActivity.this);
        picker.addScrollStateChangeListener(AD_G_ThirdSplashActivity.this);
        // Starts at adapter position 5 of the wrapped adapter; onResume repeats this whole setup
        // and replaces this adapter.
        picker.scrollToPosition(5);
        // Each icon takes 300 ms to settle in the center, which onActionSelected's 350 ms delay
        // outlasts.
        picker.setItemTransitionTimeMillis(300);
        ScaleTransformer.Builder transformerBuilder = new ScaleTransformer.Builder();
        // Icons away from the center shrink toward 80% of their full size.
        transformerBuilder.setMinScale(0.8f);
        picker.setItemTransformer(transformerBuilder.build());



        bindViews();
        // Created before any setAppList call, which hands it to recyclerView the first time.
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        moreAppsButton =  findViewById(R.id.iv_moreapps);
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs both a network connection and at least one promoted app,
                // otherwise a toast says which is missing; moreAppsList must already be set by
                // setAppList.
                if (AppUtils.isNetworkConnected(AD_G_ThirdSplashActivity.this)) {
                    if (moreAppsList.size() > 0) {
                        // Full-screen translucent dialog that the back key cannot cancel; each of
                        // its three buttons closes it.
                        final Dialog dialog = new Dialog(AD_G_ThirdSplashActivity.this, android.R.style.Theme_Translucent);
                        dialog.setCancelable(false);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.g_ad_dialog_ad);

                        ImageView btn_no = (ImageView) dialog.findViewById(R.id.dialog_dismiss);
                        TextView btn_yes = (TextView) dialog.findViewById(R.id.dialog_download);
                        TextView dialog_title = (TextView) dialog.findViewById(R.id.dialog_ad_title);
                        TextView nothanks = (TextView) dialog.findViewById(R.id.tv_nothanks);
                        ImageView icon = (ImageView) dialog.findViewById(R.id.dialog_ad_icon);
                        dialog_title.setSelected(true);
                        // Shuffling reorders moreAppsList in place, so item 0 is a random pick and
                        // the same item supplies the title, the icon and the button's target.
                        Collections.shuffle(moreAppsList);
                        // Each item's nameAndUrl is comma separated: the part before the first
                        // comma is the title, and a second part is a direct link. For example
                        // "Player,link" splits into 2 parts, giving the title Player and a VISIT
                        // button, while a name with no comma gives 1 part and a Download button.
                        dialog_title.setText(moreAppsList.get(0).getNameAndUrl().split(",")[0]);
                        btn_yes.setText(moreAppsList.get(0).getNameAndUrl().split(",").length > 1 ? "VISIT" :
                                "Download");
                        Glide.with(AD_G_ThirdSplashActivity.this).load(moreAppsList.get(0).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ad_ic_launcher))
                                .into(icon);
                        Animation animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ad_shake);
                        animShake.setRepeatCount(-1);
                        nothanks.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });


                        btn_yes.setOnClickListener(new View.OnClickListener() {
                            @Override

                            public final void onClick(View view) {
                                try {
                                    // Splits again at tap time: with a link part it opens that
                                    // link, otherwise it opens the store page for the item's
                                    // package name.
                                    String[] nameAndUrl = moreAppsList.get(0).getNameAndUrl().split(",");
                                    if (nameAndUrl.length > 1) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nameAndUrl[1]));
                                        startActivity(intent);
                                    } else {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" +
                                                        moreAppsList.get(0).getPackageName())));
                                    }

                                } catch (ActivityNotFoundException unused) {
                                    // No app can handle the VIEW intent; the dialog is still
                                    // dismissed below.
                                    Toast.makeText(AD_G_ThirdSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                                dialog.dismiss();
                            }
                        });


                        btn_no.setOnClickListener(new View.OnClickListener() {
                            @Override

                            public final void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    } else {
                        Toast.makeText(AD_G_ThirdSplashActivity.this, "No Data Found!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AD_G_ThirdSplashActivity.this, "Check Your Internet Conncetion!!!", Toast.LENGTH_SHORT).show();

                }

            }
        });
    }


        /**
         * Looks up the views of the app list and must run before setAppList, which uses
         * recyclerView.
         */
        public final void bindViews()
        {
            bottomDataLayout =findViewById(R.id.ll_bottomdata);
            noDataImage =  findViewById(R.id.iv_nodata);
            recyclerView =  findViewById(R.id.recycler_all_apps);
            recyclerView.setFocusable(false);
        }



        /**
         * Static forwarders used from the delayed runnable in onActionSelected.
         */
        public static void runShareImage(AD_G_ThirdSplashActivity a) {
            a.shareAppImage();
        }

        public static void runOpenStoreLink(AD_G_ThirdSplashActivity a)
        {
            a.openStoreLink();
        }

        /**
         * Opens AdManager.storeLink in a VIEW intent. A null or empty link shows the connection
         * toast and launches nothing, and a missing handler app gives the Google Play toast
         * instead.
         */
        public final void openStoreLink()
        {
            try {
                AdManager.getInstance(this);
                if (AdManager.storeLink != null)
                {
                    AdManager.getInstance(this);
                    if(!AdManager.storeLink.equals("")) {
                        AdManager.getInstance(this);
                        Uri uri = Uri.parse(AdManager.storeLink);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        return;
                    }
                }
                Toast.makeText(AD_G_ThirdSplashActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(AD_G_ThirdSplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Stores Rate_Dialog as true through AppUtils before launching, so the flag is set even
         * when no store app opens; the market URI points at this app's own package.
         */
        public void rateApp() {

            AppUtils.putBoolean(AD_G_ThirdSplashActivity.this, "Rate_Dialog", true);
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }

        }

        /**
         * Returns a new list holding the same AdItem objects as allAppsList, in the same order,
         * and logs the count; allAppsList must not be null.
         */
        public final ArrayList<AdItem> copyAppList()
        {

            Log.e("aks33",""+allAppsList.size());
            ArrayList<AdItem> arrayList = new ArrayList<>();

            for (int i = 0; i <allAppsList.size(); i++)
            {
                arrayList.add( allAppsList.get(i));
            }

            return arrayList;
        }

        /**
         * Fetches the ad items from AdManager and passes them to setAppList; allAppsList is
         * assigned first because setAppList reads it through copyAppList.
         */
        public void loadAppList() {
            this.allAppsList  = AdManager.getInstance(this).getAdItems();
            setAppList(this.allAppsList);
            if (allAppsList.size() > 0)
            {
                new ArrayList<AdItem>();
                AD_G_ThirdSplashActivity.this.copyAppList();

            }

        }

        /**
         * The first call builds a ThirdSplashAdapter and attaches it with layoutManager, and later
         * calls swap the items into that adapter with replaceItems. Either way, moreAppsList
         * becomes the given list.
         */
        public final void setAppList(ArrayList<AdItem> arrayList)
        {
            new ArrayList<AdItem>();
            AD_G_ThirdSplashActivity.this.copyAppList();
            this.moreAppsList = arrayList;
            if(this.appAdapter == null)
            {

                this.appAdapter = new ThirdSplashAdapter(this, arrayList);

                this.recyclerView.setLayoutManager(this.layoutManager);
                this.recyclerView.setAdapter(this.appAdapter);

            }else
            {
                this.appAdapter.replaceItems(arrayList);
            }
        }

        @Override
        public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition)
        {

        }

        @Override
        public void onScrollEnd(RecyclerView.ViewHolder currentItemHolder, int adapterPosition)
        {

        }

        @Override
        public void onClick(View view)
        {

        }

        /**
         * Resets videoOpenCount, opens AD_G_ExitActivity and finishes this screen, then shows an
         * exit ad.
         */
        @Override
        public void onBackPressed()
        {

            this.videoOpenCount = 0;
            startActivity(new Intent(this, AD_G_ExitActivity.class));
            finish();

            // When the ads flag is "1", the exit ad is shown with no callback and exitAdState
            // becomes "1" for a later onResume; otherwise the callback variant sets the flag to
            // "0" when the ad closes.
            if (AdManager.adsEnabledFlag.equals("1")) {
                AdManager.getInstance(this).showExitAd();
                this.exitAdState = "1";
            }else {
                AdManager.getInstance(this).showExitAdWithCallback(this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        exitAdState = "0";
                    }
                });
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * Runs the chosen action 350 ms after the tap. Positions 0 to 4 follow the icon order in
         * iconResIds, and any other value does nothing.
         */
        @Override
        public void onActionSelected(final int position) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (position) {
                        case 0:
                                AD_G_ThirdSplashActivity.runShareImage(AD_G_ThirdSplashActivity.this);
                            break;
                        case 1:
                            // The more-apps icon checks for a network first, and openStoreLink
                            // then checks the link itself.
                            if(AppUtils.isNetworkConnected(AD_G_ThirdSplashActivity.this)) {
                                AD_G_ThirdSplashActivity.runOpenStoreLink(AD_G_ThirdSplashActivity.this);
                                return;
                            }else{
                                Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            // MainActivity starts only from the interstitial's close callback, so
                            // the main screen opens after the ad is gone; exitAdState is cleared
                            // just before.
                            AdManager.getInstance(AD_G_ThirdSplashActivity.this).showInterstitial(AD_G_ThirdSplashActivity.this, new AdManager.AdCloseCallback() {
                                @Override
                                public void onAdClosed() {
                                    exitAdState = "0";
                                    startActivity(new Intent(AD_G_ThirdSplashActivity.this, MainActivity.class));
                                }
                            });
                            return;
                        case 3:
                            rateApp();
                            return;
                        case 4:
                            // The policy page opens only when the device is connected and
                            // AdManager.webLink is set; if either check fails, the same connection
                            // toast appears.
                            if (AppUtils.isNetworkConnected(AD_G_ThirdSplashActivity.this))
                            {
                                AdManager.getInstance(AD_G_ThirdSplashActivity.this);
                                if (AdManager.webLink != null)
                                {
                                    startActivity(new Intent(AD_G_ThirdSplashActivity.this, AD_G_WebActivity.class));
                                    return;
                                }
                            }
                            Toast.makeText(getApplicationContext(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                            return;
                        default:
                            return;
                    }
                }
            }, 350);
        }

        // Saves the banner image to the external cache and shares it together with the store link.
        public final void shareAppImage() {
            // Decodes the banner and writes it as a PNG to image.png in the external cache,
            // replacing any earlier copy; a write failure is rethrown as a RuntimeException.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ad_banner);
            File file = new File(getExternalCacheDir() + "/image.png");
            try {
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=" + getPackageName());
            // From API 23 on, the file is exposed through FileProvider with the authority "package
            // name + .provider", which must match a provider declared for this app; older versions
            // use a plain file Uri.
            shareUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    ? FileProvider.getUriForFile(this, getPackageName() + ".provider", file)
                    : Uri.fromFile(file);
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            // The chooser lets the user pick the target app, and the store link travels as
            // EXTRA_TEXT alongside the image.
            startActivity(Intent.createChooser(intent, "Share Image using"));
        }

        @Override
        public void onScrollStart(RecyclerView.ViewHolder currentItemHolder, int adapterPosition)
        {

        }

        @Override
        public void onScroll(float scrollPosition, int currentPosition, int newPosition, RecyclerView.ViewHolder currentHolder, RecyclerView.ViewHolder newCurrent)
        {
        }
        @Override
        public void onResume()
        {
            super.onResume();
            // Preloads the exit ad each time the screen comes back to the front.
            AdManager.getInstance(this).loadExitAd(this, new AdManager.AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailed() {
                }
            }, AdManager.exitAdId);

            // A pending exit ad first shows a full-screen loading dialog with an animated image,
            // then the back-press ad 500 ms later; whether that ad closes or fails, the flag is
            // cleared and the dialog dismissed.
            if (exitAdState.equals("1") && AdManager.adsEnabledFlag.equals("1")) {
                Log.e("aks","1");
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                LayoutInflater layoutInflater =LayoutInflater.from(this);
                View view = layoutInflater.inflate(R.layout.fb_ad_progress_dialog,null);
                dialog.setContentView(view);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                final ImageView adgif = dialog.findViewById(R.id.adgif);
                Glide.with(this).load(R.raw.popcorn).into(adgif);


                dialog.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        AdManager.getInstance(AD_G_ThirdSplashActivity.this).showBackPressAd(AD_G_ThirdSplashActivity.this, new AdManager.AdDismissCallback() {
                            @Override
                            public void onAdClosed() {
                                exitAdState = "0";
                                dialog.dismiss();
                            }

                            @Override
                            public void onAdFailed() {
                                exitAdState = "0";
                                dialog.dismiss();
                            }
                        }, AdManager.backPressAdId);

                    }
                },500);


            }        if(AdManager.adsEnabledFlag.equals("1"))
            {
                // Sets the flag to "1" right after the block above, before its delayed callbacks
                // can clear it; with ads off the flag is "0" and a back ad is preloaded instead.
                exitAdState = "1";
            }else {
                exitAdState = "0";
                AdManager.getInstance(this).loadBackAd(this, new AdManager.AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailed() {
                    }
                }, AdManager.backAdId);
            }
            // Rebuilds the carousel with a new wrapped adapter at position 5 and adds this
            // activity as a listener again, as in onCreate.
            picker = findViewById(R.id.picker);
            picker.setSlideOnFling(true);
            InfiniteScrollAdapter infiniteAdapter = InfiniteScrollAdapter.wrap(new ActionIconAdapter(this, iconResIds, itemPositions, AD_G_ThirdSplashActivity.this));
            picker.setAdapter(infiniteAdapter);
            picker.addOnItemChangedListener(AD_G_ThirdSplashActivity.this);
            picker.addScrollStateChangeListener(AD_G_ThirdSplashActivity.this);
            picker.scrollToPosition(5);
            picker.setItemTransitionTimeMillis(300);
            ScaleTransformer.Builder transformerBuilder = new ScaleTransformer.Builder();
            transformerBuilder.setMinScale(0.8f);
            picker.setItemTransformer(transformerBuilder.build());

            // A new receiver for connectivity broadcasts is registered on every resume and removed
            // in onPause.
            networkReceiver = new ConnectivityReceiver(this);
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, intentFilter);
        }
        @Override
        public void onPointerCaptureChanged(boolean hasCapture) {
        }
        @Override
        public void onDestroy() {
            super.onDestroy();

            // Ads are released only when the ads flag is "1".
            if (AdManager.adsEnabledFlag.equals("1"))
            {
                AdManager.getInstance(this).releaseAds();
            }

        }
        @Override
        public void onPause() {
            super.onPause();
            // Unregisters the receiver that the matching onResume registered.
            unregisterReceiver(networkReceiver);

        }

    }
