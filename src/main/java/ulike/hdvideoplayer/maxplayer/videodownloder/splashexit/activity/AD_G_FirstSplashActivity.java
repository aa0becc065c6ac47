package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

/**
 * First splash. It sends this build's version code to loadSplashData, then shows an update or
 * install dialog, restarts itself, or continues to the second splash.
 */
public class AD_G_FirstSplashActivity extends ADS_SplashActivity {



    public void onCreate(Bundle bundle) {
        // Window features must be requested before content is set. 1 is Window.FEATURE_NO_TITLE,
        // and 1024 below is FLAG_FULLSCREEN.
        requestWindowFeature(1);
        super.onCreate(bundle);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.g_ad_activity_first_splash);
        logKeyHash();
        loadSplashData(this, getVersionCode(), new SplashCallback() {


            public void onUpdate(String str) {
                Log.e("my_log", "onUpdate: " + str);
                showUpdateDialog(str);
            }

            public void onRedirect(String str) {
                Log.e("my_log", "onRedirect: " + str);
                showInstallDialog(str);
            }

            public void onExtraData(JSONObject jSONObject) {
                Log.e("my_log", "ongetExtradata: " + jSONObject.toString());
            }

            // Starts a fresh copy of this screen and finishes the current one, so only one stays
            // on the stack.
            public void onReload() {
                startActivity(new Intent(AD_G_FirstSplashActivity.this, AD_G_FirstSplashActivity.class));
                AD_G_FirstSplashActivity.this.finish();
            }

            @Override
            public void onComplete() {
                // Offline with needInternet set, only a toast is shown. The splash stays, nothing
                // here retries, and back is ignored.
                if (needInternet && (!AppUtils.isNetworkConnected(AD_G_FirstSplashActivity.this))) {
                    Toast.makeText(AD_G_FirstSplashActivity.this, "Please enable internet connection to further proceed!", 0).show();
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
     * Returns 0 when the package lookup fails, and that 0 is sent to loadSplashData.
     */
    public int getVersionCode() {
        int i;
        PackageManager packageManager = getPackageManager();
        try {
            i = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            i = 0;
        }
        return i;
    }

    /**
     * Logs the Base64 of the SHA-1 digest of each signing certificate. 20 digest bytes give 28
     * characters, and flag 0 (DEFAULT) adds a trailing newline.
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


    public static void proceedToSecondSplash(AD_G_FirstSplashActivity g_ad_firstSplashActivity) {
        g_ad_firstSplashActivity.openSecondSplash();
    }

    public void onBackPressed() {

    }

    public final void openSecondSplash() {
        startActivity(new Intent(this, AD_G_SecondSplashActivity.class));
        finish();
    }

    public void showInstallDialog(String str) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View inflate = getLayoutInflater().inflate(R.layout.installnewappdialog, (ViewGroup) null);
        dialog.setContentView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.update);
        ((TextView) inflate.findViewById(R.id.txt_title)).setText("Install our new app now and enjoy");
        ((TextView) inflate.findViewById(R.id.txt_decription)).setText("We have transferred our server, so install our new app by clicking the button below to enjoy the new features of app.");
        textView.setText("Install Now");
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // If no app handles the redirect, the exception is ignored and the
                    // non-cancelable dialog stays up.
                    openRedirectApp(AD_G_FirstSplashActivity.this);
                } catch (ActivityNotFoundException unused) {
                }
            }
        });
        // Dialog.create() only exists from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height. This is set after show(),
        // together with a transparent background.
        window.setLayout(-1, -2);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showUpdateDialog(String str) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View inflate = getLayoutInflater().inflate(R.layout.installnewappdialog, (ViewGroup) null);
        dialog.setContentView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.update);
        ((TextView) inflate.findViewById(R.id.txt_title)).setText("Update our new app now and enjoy");
        TextView textView2 = (TextView) inflate.findViewById(R.id.txt_decription);
        textView2.setText("");
        textView2.setVisibility(View.GONE);
        textView.setText("Update Now");
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // The string is opened as a view URI. If nothing handles it, the dialog simply
                    // stays.
                    AD_G_FirstSplashActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                } catch (ActivityNotFoundException unused) {
                }
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(-1, -2);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }
}
