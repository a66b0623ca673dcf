/*
 * Shows a web page in a WebView, taking the title and page address from the intent extras "title"
 * and "url". WebClient decides where each tapped link goes and serves resource requests from
 * H5ResourceCache files when a local copy exists. A page start shows a progress bar and a loading
 * animation. ProgressChromeClient, page finish and load errors all feed updateProgress, which
 * hides both once progress reaches 100. onDestroy clears and destroys the WebView before the base
 * teardown.
 */
package ticketnew.android.ui.h5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.FileNotFoundException;

import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.business.navigation.UriHelper;
import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.ui.R;
import ticketnew.android.utils.LogUtils;
import ticketnew.android.web.util.H5ResourceCache;

public class H5Activity extends BaseCoordinatorActivity {

    private static final String TAG = H5Activity.class.getSimpleName();

    private ProgressBar progressBar;
    private ImageView webLoading;
    private WebView webView;
    /**
     * Filled from the intent extras in initContentView, and null when an extra is missing.
     */
    public String title;
    public String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initContentView(View contentView) {
        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setLeftButtonListener(new H5BackClickListener(this));

        progressBar = (ProgressBar) contentView.findViewById(R.id.loading_progress);
        webLoading = (ImageView) contentView.findViewById(R.id.web_loading);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        // Mixed content mode exists only from Lollipop, so older versions keep the WebView
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Any exception while reading the extras or starting the load is logged, and the activity
        // finishes instead of staying open.
        try {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            titlebar.setTitle(title);
            webView.loadUrl(url);
        } catch (Exception ex) {
            LogUtils.logError(TAG, ex.toString());
            super.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class WebClient extends WebViewClient {

        /**
         * Every path returns true, so the WebView never follows a link on its own and each branch
         * handles the navigation itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // links of type 6 are opened through the in-app navigator
                if (6 == UriHelper.resolveLinkType(url, H5Activity.this)) {
                    // After the navigator takes the link, the WebView stays on the current page.
                    Navigator.navigate(H5Activity.this, url);
                } else if (url.startsWith("mailto:")) {
                    MailTo mt = MailTo.parse(url);
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mt.getTo(), null));
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, mt.getTo());
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mt.getSubject());
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mt.getBody());
                    H5Activity.this.startActivity(emailIntent);
                    view.reload();
                    return true;
                } else {
                    // Any other link loads in this same WebView.
                    view.loadUrl(url);
                }
            } catch (Exception e) {
                // If link classification, mail parsing or starting the email activity throws, the
                // address is still loaded here as a plain page.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // pages and scripts of the downloaded web package are served from the local copy
            String url = request.getUrl().toString();
            H5ResourceCache cache = H5ResourceCache.getInstance();
            String extension = cache.getExtension(url);
            // A resource is served locally only when the cache accepts its extension and returns a
            // non-empty local path. Otherwise localPath stays empty and the request goes to the
            // network.
            String localPath = cache.isCacheable(url, extension) ? cache.getLocalPath(url) : "";
            if (!TextUtils.isEmpty(localPath)) {
                try {
                    // The local file is returned with the MIME type for its extension and UTF-8
                    // encoding.
                    return H5ResourceCache.buildWebResponse(localPath, cache.getMimeType(extension), "UTF-8");
                } catch (FileNotFoundException ex) {
                    // If the local file is missing, the error is logged and the request falls
                    // through to default network loading.
                    LogUtils.logError(TAG, ex.toString());
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs on every page start, so following a link inside the page shows the indicators
            // again after they were hidden.
            showProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Forcing 100 hides the indicators even if the chrome client never reported full
            // progress.
            updateProgress(100);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors also force 100, so a failed load does not leave the animation running. These
            // overloads are only called on API 23 and later.
            updateProgress(100);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            updateProgress(100);
        }
    }

    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Forwards WebView load progress, from 0 to 100, to the progress bar.
            updateProgress(newProgress);
        }

    }

    /**
     * Sets the bar value. At 100 or more it hides both the bar and the animation; lower values
     * leave visibility alone, and only showProgress makes them visible again.
     */
    private void updateProgress(int newProgress) {
        progressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
            webLoading.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        webLoading.setVisibility(View.VISIBLE);
        // Takes the frame animation from the statemanager_loading drawable, sets it on the image
        // and starts it each time a page starts.
        AnimationDrawable mAnimLoading = (AnimationDrawable) getResources().getDrawable(R.drawable.statemanager_loading);
        webLoading.setImageDrawable(mAnimLoading);
        mAnimLoading.start();
    }

    @Override
    protected void onDestroy() {
        // Loads an empty address, clears the history and the cache (including disk files), then
        // destroys the WebView. Exceptions are ignored so that super.onDestroy still runs.
        try {
            webView.loadUrl("");
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        }catch (Exception ex){

        }
        super.onDestroy();
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    public void onEventListener(String eventCode, View hostView) {

    }
}
