/*
 * Shows the page at AdManager.webLink in a WebView with JavaScript on, zoomed out to the page's
 * full width, with a back button that closes the screen. Links with http or https load inside the
 * WebView, and other schemes are passed to the system. Load errors appear as a toast.
 */
package ulike.hdvideoplayer.maxplayer.videodownloder.splashexit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdManager;
import ulike.hdvideoplayer.maxplayer.videodownloder.R;

public class AD_G_WebActivity extends AppCompatActivity
{
    public WebView webView;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_ad_activity_web);

        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Scale 1, overview mode and wide viewport together lay the page out at its own width and
        // shrink it to fit the screen; pinch zoom stays on while the on-screen zoom buttons are
        // hidden.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // Shows the WebView's error description in a short toast.
                Toast.makeText(AD_G_WebActivity.this,description,Toast.LENGTH_SHORT).show();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https pages stay inside the WebView. Any other scheme is handed to the
                // system as a VIEW intent, and the WebView does not load it. A scheme that no app
                // handles is dropped.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        AdManager.getInstance(this);
        // When webLink is null, nothing is loaded and the WebView stays empty.
        if (AdManager.webLink != null)
        {
            AdManager.getInstance(this);
            this.webView.loadUrl(AdManager.webLink);
        }

    }
}
