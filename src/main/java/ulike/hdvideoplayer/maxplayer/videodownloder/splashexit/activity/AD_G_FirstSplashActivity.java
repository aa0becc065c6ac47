/*
 * A first splash screen that shows a loader animation, logs the app's signing key hashes, and
 * passes the installed version code to loadSplashData from the ADS_SplashActivity base, which
 * replies through SplashCallback. An update or redirect reply opens a dialog that cannot be
 * cancelled, with a button that follows a link. A reload reply restarts this same screen.
 * Completion moves on to the second splash, unless needInternet is true and no network is
 * connected, in which case only a toast appears. The back key does nothing while this screen is
 * up.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ads.SplashCallback;

import com.pesonal.adsdk.ADS_SplashActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

import ulike.hdvideoplayer.maxplayer.videodownloder.R;

import util.AppUtils;

import com.bumptech.glide.Glide;

public class AD_G_FirstSplashActivity extends ADS_SplashActivity {



    public void onCreate(Bundle bundle) {
        // Window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.g_ad_activity_first_splash);
        logKeyHash();
        // getVersionCode supplies the installed version, or 0 if the package lookup fails. The
        // callback below receives whatever the base class reports.
        loadSplashData(this, getVersionCode(), new SplashCallback() {


            public void onUpdate(String link) {
                Log.e("my_log", "onUpdate: " + link);
                showUpdateDialog(link);
            }

            public void onRedirect(String link) {
                Log.e("my_log", "onRedirect: " + link);
                showInstallDialog(link);
            }

            // Extra data is only logged; nothing else reads it here.
            public void onExtraData(JSONObject extraData) {
                Log.e("my_log", "ongetExtradata: " + extraData.toString());
            }

            // Starts a fresh instance of this activity and finishes the current one, so the splash
            // flow runs again from onCreate.
            public void onReload() {
                startActivity(new Intent(AD_G_FirstSplashActivity.this, AD_G_FirstSplashActivity.class));
                AD_G_FirstSplashActivity.this.finish();
            }

            @Override
            public void onComplete() {
                // When the check fails, the method returns without moving on and the user stays on
                // this screen.
                if (needInternet && (!AppUtils.isNetworkConnected(AD_G_FirstSplashActivity.this))) {
                    Toast.makeText(AD_G_FirstSplashActivity.this, "Please enable internet connection to further proceed!", Toast.LENGTH_SHORT).show();
                    return;
                }
                proceedToSecondSplash(AD_G_FirstSplashActivity.this);
            }
        });

        Glide.with(this)
                .load(getResources().getDrawable(R.drawable.g_ad_splash_loader))
                .into((ImageView) findViewById(R.id.iv_loader));
    }


    /**
     * Reads versionCode from this package's PackageInfo and falls back to 0 when the package
     * cannot be found. For example, an installed versionCode of 12 is passed on as 12.
     */
    public int getVersionCode() {
        int versionCode;
        PackageManager packageManager = getPackageManager();
        try {
            versionCode = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 0;
        }
        return versionCode;
    }

    /**
     * For each signing certificate, hashes its bytes with the "SHA" (SHA-1) MessageDigest and logs
     * the Base64 text. Flag 0 is DEFAULT, which ends the text with a newline. Each kind of failure
     * is logged rather than thrown.
     */
    public final void logKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("dsity_hash key", new String(Base64.encode(md.digest(), 0)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("dsity_name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("dsity_no such algorithm", e.toString());
        } catch (Exception e) {
            Log.e("dsity_exception", e.toString());
        }
    }


    /**
     * A static entry point that forwards to openSecondSplash on the given activity.
     */
    public static void proceedToSecondSplash(AD_G_FirstSplashActivity activity) {
        activity.openSecondSplash();
    }

    /**
     * Left empty, so the back key cannot leave the splash.
     */
    public void onBackPressed() {

    }

    /**
     * finish() removes this splash, so pressing back on the second splash does not return here.
     */
    public final void openSecondSplash() {
        startActivity(new Intent(this, AD_G_SecondSplashActivity.class));
        finish();
    }

    /**
     * Because the dialog cannot be cancelled, back and outside touches do not close it. An
     * ActivityNotFoundException from openRedirectApp is caught and ignored, so the click then does
     * nothing.
     */
    public void showInstallDialog(String link) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(dialogView);
        TextView actionButton = dialogView.findViewById(R.id.update);
        ((TextView) dialogView.findViewById(R.id.txt_title)).setText("Install our new app now and enjoy");
        ((TextView) dialogView.findViewById(R.id.txt_decription)).setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
        actionButton.setText("Install Now");
        actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    openRedirectApp(AD_G_FirstSplashActivity.this);
                } catch (ActivityNotFoundException unused) {
                }
            }
        });
        // create() builds the dialog before show(); on older versions show() builds it itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        // Full width and wrapped height, set after show() together with a transparent background.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Reuses the install dialog layout with the description emptied and hidden. The button views
     * link with ACTION_VIEW, and if no app can handle it the click does nothing.
     */
    public void showUpdateDialog(String link) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.installnewappdialog, null);
        dialog.setContentView(dialogView);
        TextView actionButton = dialogView.findViewById(R.id.update);
        ((TextView) dialogView.findViewById(R.id.txt_title)).setText("Update our new app now and enjoy");
        TextView description = dialogView.findViewById(R.id.txt_decription);
        description.setText("");
        description.setVisibility(View.GONE);
        actionButton.setText("Update Now");
        actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    AD_G_FirstSplashActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException unused) {
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
