package ticketnew.android.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.h5.H5Activity;
import ticketnew.android.ui.offers.activity.OffersListActivity;
import ticketnew.android.ui.offers.url.OfferListUrls;

/** The region area's screens as the app starts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegionScreensTest {

    private Application application;

    @Before
    public void setUp() throws Exception {
        Field instance = AppInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        application = RuntimeEnvironment.getApplication();
        AppInfo.getInstance(application, "");
        RegionService.service = null;
    }

    /** Starts the activity the manifest gives for the intent's action. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) throws Exception {
        String name = application.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup().get();
    }

    private Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A main-frame GET of the url, as the WebView asks its client. */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private H5Activity webPage(String url) throws Exception {
        return start(new Intent(NavigationUrls.openUrlAction).putExtra("url", url).putExtra("title", "Help"));
    }

    @Test
    public void webPageLoadsWithProgressAndHandsAppLinksToTheNavigator() throws Exception {
        H5Activity page = webPage("https://m.cinema-booking.example/help-feedback.html");
        WebView webView = page.findViewById(R.id.webview);
        ProgressBar progress = page.findViewById(R.id.loading_progress);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertEquals("https://m.cinema-booking.example/help-feedback.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Help", ((TextView) page.findViewById(R.id.titlebar_title)).getText().toString());

        client.onPageStarted(webView, "https://m.cinema-booking.example/help-feedback.html", null);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        client.onPageFinished(webView, "https://m.cinema-booking.example/help-feedback.html");
        assertEquals(View.GONE, progress.getVisibility());

        assertTrue(client.shouldOverrideUrlLoading(webView, "partnerapp://partnerapps.example/offerlist?from=help"));
        Intent offers = nextStarted(page);
        assertEquals(NavigationUrls.offerListUrl, offers.getAction());
        assertEquals(OffersListActivity.class.getName(),
                application.getPackageManager().resolveActivity(offers, 0).activityInfo.name);
        client.shouldOverrideUrlLoading(webView, "https://m.cinema-booking.example/faq.html");
        assertEquals("https://m.cinema-booking.example/faq.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aMailtoLinkGoesToEmailAndAPageErrorEndsTheProgress() throws Exception {
        H5Activity page = webPage("https://m.cinema-booking.example/help-feedback.html");
        WebView webView = page.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        client.shouldOverrideUrlLoading(webView, "mailto:care@cinema-booking.example?subject=Refund");
        Intent mail = nextStarted(page);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("care@cinema-booking.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Refund", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        client.onPageStarted(webView, "https://m.cinema-booking.example/help-feedback.html", null);
        client.onReceivedError(webView, request("https://m.cinema-booking.example/help-feedback.html"),
                new WebResourceError() {
                    public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                    public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
                });
        assertEquals(View.GONE, page.findViewById(R.id.loading_progress).getVisibility());
    }

    @Test
    public void offerListOpensTheRegionsOfferPageInTheWebPage() throws Exception {
        RegionService.getInstance().setUserRegion(new RegionMo("2", "Bengaluru"));
        Activity offers = start(new Intent(NavigationUrls.offerListUrl));

        Intent page = nextStarted(offers);
        assertEquals(H5Activity.class.getName(),
                application.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        assertEquals("Offers", page.getStringExtra("title"));
        assertEquals(OfferListUrls.getUrl() + "2", page.getStringExtra("url"));
        assertTrue(offers.isFinishing());
    }
}
