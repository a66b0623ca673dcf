/*
 * Shows a partner offer page in a WebView for one minute, then moves on to region selection or
 * home. The config arrives as a serializable extra under KEY_PARTNER_CONFIG, and its offerUrl is
 * loaded as soon as the view is set up. A countdown timer and a skip listener both receive this
 * activity. navigate() cancels the timer and forwards the same extras bundle. A progress dialog is
 * shown from onCreate and at each page start, and is dismissed when a load finishes or fails.
 */
package ticketnew.android.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import ticketnew.android.biz.feedback.PartnerConfigResponse;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.commonui.component.activity.BaseActivity;
import ticketnew.android.ui.R;
import ticketnew.android.ui.region.RegionSelectionStore;

public class AdsActivity extends BaseActivity {

    /**
     * Countdown length in milliseconds: 60 * 1000 = 60 000 ms, ticking every 1000 ms.
     */
    long currentTime = 60 * 1000;
    TextView timerValue;
    private long endTime = 60 * 1000;
    private Bundle bundle;
    private CountDownTimer countdown;
    /**
     * An empty default, replaced by whatever the KEY_PARTNER_CONFIG extra holds whenever the
     * intent carries extras.
     */
    private PartnerConfigResponse partnerConfigResponse = new PartnerConfigResponse();
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        timerValue = (TextView) findViewById(R.id.timerValue);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            partnerConfigResponse = (PartnerConfigResponse) bundle.getSerializable("KEY_PARTNER_CONFIG");
        }
        // Shown before the first load is requested; AdsWebViewClient dismisses it when a load
        // finishes or fails.
        showProgressDialog();
        init();
        TextView adsSkip = (TextView) findViewById(R.id.adsSkip);
        adsSkip.setOnClickListener(new AdsClickListener(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setDomStorageEnabled(true);
        // The client keeps every navigation inside this WebView and ties the progress dialog to
        // page loads.
        webview.setWebViewClient(new AdsWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        // Cache and history are cleared before the load, so the offer page is fetched fresh each
        // time the activity opens.
        webview.clearCache(true);
        webview.clearHistory();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This setting exists only from API 21. It stops an https page from loading http
            // resources.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.loadUrl(partnerConfigResponse.offerUrl);
        // The countdown starts when the load is requested, not when the page finishes.
        startCountDownTimer();
    }

    /**
     * finish() only marks the activity to close, so the launches below still run. Cancelling and
     * nulling the timer stops further ticks, and onDestroy then skips its own cancel.
     */
    final void navigate() {
        finish();
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        // The extras bundle, which may be null, goes to the region list while no region has been
        // opened, and to home after that.
        if (!RegionSelectionStore.isRegionOpened(this)) {
            Navigator.launch(this, NavigationUrls.regionListUrl, bundle);
        } else {
            Navigator.launch(this, NavigationUrls.homeUrl, bundle);
        }
    }

    private void startCountDownTimer() {
        // The timer gets this activity, a 60 000 ms span and a 1000 ms interval, which gives about
        // 60 ticks.
        countdown = new AdsCountDownTimer(this, currentTime, 1000).start();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer when the activity is destroyed without navigate() having run first.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    private class AdsWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgressDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload and onReceivedHttpError are called only on API 23 and above. They end
            // the spinner so a failed load does not leave it on screen, while the countdown keeps
            // running.
            super.onReceivedError(view, request, error);
            dismissProgressDialog();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            dismissProgressDialog();
        }
    }
}
